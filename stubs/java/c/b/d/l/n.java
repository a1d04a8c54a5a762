package c.b.d.l;

/** Stand-in for the component container library (stubs/): the container type. */
public interface n {
}
