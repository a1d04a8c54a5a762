package c.b.d.s;

/**
 * Publishes the user-agent string of the registered library versions.
 */
public interface h {
  String a();
}
