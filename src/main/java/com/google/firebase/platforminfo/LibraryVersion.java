package com.google.firebase.platforminfo;

import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;

/**
 * Name and version pair; AutoValue_LibraryVersion implements both accessors and rejects null for
 * either.
 */
@AutoValue
public abstract class LibraryVersion {
    @Nonnull
    public abstract String getLibraryName();

    @Nonnull
    public abstract String getVersion();
}
