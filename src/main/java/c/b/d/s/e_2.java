package c.b.d.s;

import java.util.HashSet;
import java.util.Set;

public class e_2 {

	// Shared instance, created lazily by a_2
	public static volatile e_2 b;

	{
		// Registered entries; d_2 locks on this set while reading it.
		a = new HashSet<>();
	}

	public final Set<f_2> a;
}
