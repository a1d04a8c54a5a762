/*
 * Immutable name and version pair whose constructor rejects null for either string, so equals,
 * hashCode and toString can all be built from those two strings alone. Equality reads the other
 * object through the LibraryVersion accessors, so any LibraryVersion with the same two strings
 * compares equal.
 */
package com.google.firebase.platforminfo;

import javax.annotation.Nonnull;

public final class AutoValue_LibraryVersion extends LibraryVersion {
    public final String libraryName;
    public final String version;

    /**
     * Both values must be non-null, which lets equals, hashCode and toString use them without null
     * checks.
     */
    public AutoValue_LibraryVersion(String libraryName, String version) {
        // The name is checked first, so when both arguments are null the exception reports
        // libraryName.
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        } else {
            this.libraryName = libraryName;
            if (version == null) {
                throw new NullPointerException("Null version");
            } else {
                this.version = version;
            }
        }
    }

    @Override
    @Nonnull
    public String getLibraryName() {
        return this.libraryName;
    }

    @Override
    @Nonnull
    public String getVersion() {
        return this.version;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof LibraryVersion)) {
            return false;
        } else {
            // The cast is safe after the instanceof check; comparison uses the other side's
            // getters rather than its fields.
            LibraryVersion other = (LibraryVersion)o;
            return this.libraryName.equals(other.getLibraryName()) && this.version.equals(other.getVersion());
        }
    }

    @Override
    public int hashCode() {
        // Only the two strings feed the hash, matching what equals compares, so equal values hash
        // alike.
        int h = 1;
        // Each field is folded in by multiplying by 1000003 and then xor-ing its hash, with int
        // overflow simply wrapping; the name is mixed in before the version.
        h *= 1000003;
        h ^= this.libraryName.hashCode();
        h *= 1000003;
        h ^= this.version.hashCode();
        return h;
    }

    @Override
    public String toString() {
        // 55 is only the builder's starting capacity and it grows for longer strings; for sdk and
        // 35 the result is LibraryVersion{libraryName=sdk, version=35}.
        StringBuilder builder = (new StringBuilder(55)).append("LibraryVersion{libraryName=").append(this.libraryName).append(", version=");
        return builder.append(this.version).append("}").toString();
    }
}
