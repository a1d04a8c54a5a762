package c.b.d.s;

import c.b.d.l.d0;
import c.b.d.l.n;
import c.b.d.l.o;

import java.util.Set;

/**
 * Shared factory instance; every call builds a new d_2 but reuses the one process-wide e_2
 * registry.
 */
public final class a_2 implements o {
  public static final a_2 a = new a_2();

  @Override
  public final Object a(n container) {
    Set<f_2> libraries = ((d0)container).b(f_2.class);
    // Double-checked lazy creation of the shared registry
    e_2 registry = e_2.b;
    if (registry == null) {
      synchronized (e_2.class) {
        // Re-read under the lock so two threads racing past the first check still end up sharing
        // one registry.
        registry = e_2.b;
        if (registry == null) {
          registry = new e_2();
          e_2.b = registry;
        }
      }
    }
    return new d_2(libraries, registry);
  }
}
