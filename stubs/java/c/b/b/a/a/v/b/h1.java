package c.b.b.a.a.v.b;

import android.util.Log;

/** Stand-in for the mobile ads SDK (stubs/, no network):  the SDK's logger. */
public final class h1 {
	public static void g(String message) {
		Log.i("Ads", message);
	}

	public static void k(String message, Throwable error) {
		Log.w("Ads", message, error);
	}
}
