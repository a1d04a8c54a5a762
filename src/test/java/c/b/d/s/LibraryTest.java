package c.b.d.s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import c.b.d.l.d0;

import org.junit.After;
import org.junit.Test;

/** The library versions and user-agent publisher, as the README's example uses them. */
public class LibraryTest {

	@After
	public void tearDown() {
		if (e_2.b != null) {
			e_2.b.a.clear();
		}
	}

	@Test
	public void publisherJoinsTheContainersVersionsThenTheRegisteredOnes() {
		d0 container = new d0(new c_2("app", "1.0"), new c_2("shell", "2.1"));
		h publisher = (h) a_2.a.a(container);
		assertEquals("app/1.0 shell/2.1", publisher.a());
		e_2.b.a.add(new c_2("sdk", "35"));
		assertEquals("app/1.0 shell/2.1 sdk/35", publisher.a());
	}

	@Test
	public void versionFromAnExtractor() {
		d0 container = new d0();
		c_2 version = (c_2) new b_2("sdk", context -> "35").a(container);
		c_2 same = new c_2("sdk", "35");
		assertEquals(same, version);
		assertEquals(same.hashCode(), version.hashCode());
		assertEquals("LibraryVersion{libraryName=sdk, version=35}", version.toString());
		assertThrows(NullPointerException.class, () -> new b_2("sdk", context -> null).a(container));
	}
}
