package c.b.b.a.a;

/** Stand-in for the mobile ads SDK (stubs/, no network):  the ad listener base: clicked, closed, failed, impression, loaded, opened. */
public abstract class c_2 {
	public void L() {
	}

	public void b() {
	}

	public void c(j error) {
	}

	public void d() {
	}

	public void e() {
	}

	public void f() {
	}
}
