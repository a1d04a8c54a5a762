package c.b.b.a.h.a;

import android.content.Context;

/** Stand-in for the mobile ads SDK (stubs/, no network):  the flags; n3 tells whether initialisation is available. */
public final class yv {
	public static final qv<Boolean> n3 = new qv<>(Boolean.TRUE);

	public static void c(Context context) {
	}
}
