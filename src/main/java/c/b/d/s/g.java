package c.b.d.s;

import android.content.Context;

/**
 * Reads a library's version from the app's Context; b_2 turns the answer into a c_2.
 */
public interface g {
  String a(Context context);
}
