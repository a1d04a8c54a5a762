package com.google.firebase.platforminfo;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class LibraryVersionFactory implements ComponentFactory<Object> {
  public final String libraryName;
  public final VersionExtractor versionExtractor;

  @Override
  public final Object create(ComponentContainer container) {
    // Whatever versionExtractor returns for the container's Context becomes the version; a null
    // result makes AutoValue_LibraryVersion throw NullPointerException.
    String version = versionExtractor.extract(container.get(Context.class));

    return new AutoValue_LibraryVersion(libraryName, version);
  }

  public LibraryVersionFactory(String libraryName, VersionExtractor versionExtractor) {
    this.libraryName = libraryName;
    this.versionExtractor = versionExtractor;
  }
}
