package c.b.b.a.a;

/** Stand-in for the mobile ads SDK (stubs/, no network):  a load error; b is its code. */
public final class j {
	public final int b;

	public j(int code) {
		this.b = code;
	}
}
