package c.b.d.l;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the component container library (stubs/): holds the objects it was given, in
 * order; a(type) gives the first of that type, b(type) the set of all of them.
 */
public final class d0 implements n {
  final List<Object> components;

  public d0(Object... components) {
    this.components = Arrays.asList(components);
  }

  public <T> T a(Class<T> type) {
    for (Object component : components) {
      if (type.isInstance(component)) {
        return type.cast(component);
      }
    }
    return null;
  }

  public <T> Set<T> b(Class<T> type) {
    Set<T> found = new LinkedHashSet<>();
    for (Object component : components) {
      if (type.isInstance(component)) {
        found.add(type.cast(component));
      }
    }
    return found;
  }
}
