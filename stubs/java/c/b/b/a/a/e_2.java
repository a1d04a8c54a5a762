package c.b.b.a.a;

/** Stand-in for the mobile ads SDK (stubs/, no network):  an ad request, made from its builder. */
public final class e_2 {
	public e_2(a_2 builder) {
	}

	public static final class a_2 {
	}
}
