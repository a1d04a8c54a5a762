package c.b.d.l;

/** Stand-in for the component container library (stubs/): a factory of one component. */
public interface o {
  Object a(n container);
}
