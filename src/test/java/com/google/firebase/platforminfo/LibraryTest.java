/*
 * JUnit tests for the platform-info types. One test builds a DefaultUserAgentPublisher from a
 * ComponentRuntime holding two versions and checks the user agent before and after an entry is
 * added to the shared registrar. The other builds a version through LibraryVersionFactory,
 * compares it with a hand-made one, and checks that a null version is rejected.
 */
package com.google.firebase.platforminfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;

/** The library versions and user-agent publisher, as the README's example uses them. */
public class LibraryTest {

	@After
	public void tearDown() {
		// The registrar is a process-wide static that persists between tests, so entries one test
		// adds would show up in the next without this clear; it stays null until a factory has
		// run.
		if (GlobalLibraryVersionRegistrar.INSTANCE != null) {
			GlobalLibraryVersionRegistrar.INSTANCE.infos.clear();
		}
	}

	@Test
	public void publisherJoinsTheContainersVersionsThenTheRegisteredOnes() {
		ComponentRuntime container = new ComponentRuntime(Runnable::run, Collections.emptyList(),
				Component.intoSet(new AutoValue_LibraryVersion("app", "1.0"), LibraryVersion.class),
				Component.intoSet(new AutoValue_LibraryVersion("shell", "2.1"), LibraryVersion.class));
		UserAgentPublisher publisher = (UserAgentPublisher) DefaultUserAgentPublisherFactory.INSTANCE.create(container);
		// The container's set gives its versions in its own order.
		assertEquals("shell/2.1 app/1.0", publisher.getUserAgent());
		// The entry is added after the publisher exists; getUserAgent reads the registrar on every
		// call, so the new entry is appended after a space.
		GlobalLibraryVersionRegistrar.INSTANCE.infos.add(new AutoValue_LibraryVersion("sdk", "35"));
		assertEquals("shell/2.1 app/1.0 sdk/35", publisher.getUserAgent());
	}

	@Test
	public void versionFromAnExtractor() {
		ComponentRuntime container = new ComponentRuntime(Runnable::run, Collections.emptyList());
		// The extractor lambda ignores its context and returns "35", so the factory's result
		// depends only on the name given here.
		AutoValue_LibraryVersion version = (AutoValue_LibraryVersion) new LibraryVersionFactory("sdk", context -> "35").create(container);
		AutoValue_LibraryVersion same = new AutoValue_LibraryVersion("sdk", "35");
		assertEquals(same, version);
		assertEquals(same.hashCode(), version.hashCode());
		assertEquals("LibraryVersion{libraryName=sdk, version=35}", version.toString());
		// A null version from the extractor reaches the constructor's version check, which throws.
		assertThrows(NullPointerException.class, () -> new LibraryVersionFactory("sdk", context -> null).create(container));
	}
}
