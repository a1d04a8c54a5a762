package c.b.b.a.f;

/** Stand-in for the mobile ads SDK (stubs/, no network):  a wrapper around one object. */
public final class b_2<T> {
	public final T value;

	public b_2(T value) {
		this.value = value;
	}
}
