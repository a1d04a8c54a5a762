package c.b.d.s;

import android.content.Context;

import c.b.d.l.d0;
import c.b.d.l.n;
import c.b.d.l.o;

public final class b_2 implements o {
  public final String a;
  public final g b;

  @Override
  public final Object a(n container) {
    String libName = this.a;
    d0 containerImpl = (d0)container;

    // Whatever b returns for the container's Context becomes the version; a null result makes c_2
    // throw NullPointerException.
    String version = b.a((Context)containerImpl.a(Context.class));

    return new c_2(libName, version);
  }

  public b_2(String libraryName, g versionProvider) {
    this.a = libraryName;
    this.b = versionProvider;
  }
}
