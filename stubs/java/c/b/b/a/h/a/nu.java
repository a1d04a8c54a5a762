package c.b.b.a.h.a;

/** Stand-in for the mobile ads SDK (stubs/, no network):  the initialisation status used when initialisation is unavailable. */
public final class nu {
	public final ou settings;

	public nu(ou settings) {
		this.settings = settings;
	}
}
