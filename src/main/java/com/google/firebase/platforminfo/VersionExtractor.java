package com.google.firebase.platforminfo;

import android.content.Context;

/**
 * Reads a library's version from the app's Context; LibraryVersionFactory turns the answer into an
 * AutoValue_LibraryVersion.
 */
public interface VersionExtractor {
  String extract(Context context);
}
