package c.b.b.a.h.a;

/** Stand-in for the mobile ads SDK (stubs/, no network):  a flag with its value. */
public final class qv<T> {
	public final T value;

	public qv(T value) {
		this.value = value;
	}
}
