package c.b.b.a.h.a;

/** Stand-in for the mobile ads SDK (stubs/, no network):  the flag reader; d.c.a(flag) answers the flag's value. */
public final class zr {
	public static final zr d = new zr();
	public final Reader c = new Reader();

	public static final class Reader {
		public <T> T a(qv<T> flag) {
			return flag.value;
		}
	}
}
