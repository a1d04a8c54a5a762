package c.b.b.a.h.a;

import android.content.Context;

/** Stand-in for the mobile ads SDK (stubs/, no network):  the settings manager that MainActivity's set-up block runs through. */
public final class ou {
	static final ou instance = new ou();
	public final Object b = new Object();
	public final Delegate c_4 = new Delegate();
	public boolean d;
	public boolean e;
	public final Object f = new Object();
	public nu g;

	public static ou a() {
		return instance;
	}

	/** The SDK's version string. */
	public String b() {
		return "stub-1.0";
	}

	public void c(Context context) {
	}

	/** What the set-up block hands its initialisation to. */
	public static final class Delegate {
		public void F2(f60 adapter) {
		}

		public void i() {
		}

		public void m1(String applicationId, c.b.b.a.f.b_2<?> wrapper) {
		}
	}
}
