package c.b.d.s;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public class d_2 implements h {

	public final String a;
	public final e_2 b;

	public d_2(Set<f_2> libraries, e_2 registry) {
		this.a = b(libraries);
		this.b = registry;
	}

	/**
	 * Joins entries as name/version separated by single spaces, in the set's iteration order; an
	 * empty set gives an empty string.
	 */
	public static String b(Set<f_2> libraries) {
		StringBuilder sb = new StringBuilder();
		Iterator<f_2> iterator = libraries.iterator();
		while (iterator.hasNext()) {
			f_2 library = iterator.next();
			sb.append(library.a());
			sb.append('/');
			sb.append(library.b());
			if (iterator.hasNext()) {
				sb.append(' ');
			}
		}
		return sb.toString();
	}

	@Override
	public String a() {
		Set<f_2> registered;
		synchronized (b.a) {
			registered = Collections.unmodifiableSet(b.a);
		}
		// With nothing registered the fixed string is returned alone, with no trailing space.
		if (registered.isEmpty()) {
			return a;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(a);
		sb.append(' ');
		Set<f_2> current;
		synchronized (b.a) {
			current = Collections.unmodifiableSet(b.a);
		}
		sb.append(b(current));
		return sb.toString();
	}
}
