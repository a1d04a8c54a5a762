package c.b.b.a.h.a;

import android.content.Context;

/** Stand-in for the mobile ads SDK (stubs/, no network):  the adapter registry the set-up block creates once. */
public final class b60 {
	public static b60 b;

	public void a(Context context, String applicationId) {
	}
}
