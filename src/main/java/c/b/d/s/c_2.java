package c.b.d.s;

import javax.annotation.Nonnull;

public final class c_2 extends f_2 {
    public final String a;
    public final String b;

    /**
     * Both values must be non-null, which lets equals, hashCode and toString use them without null
     * checks.
     */
    public c_2(String libraryName, String version) {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        } else {
            this.a = libraryName;
            if (version == null) {
                throw new NullPointerException("Null version");
            } else {
                this.b = version;
            }
        }
    }

    @Override
    @Nonnull
    public String a() {
        return this.a;
    }

    @Override
    @Nonnull
    public String b() {
        return this.b;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof f_2)) {
            return false;
        } else {
            f_2 other = (f_2)o;
            return this.a.equals(other.a()) && this.b.equals(other.b());
        }
    }

    @Override
    public int hashCode() {
        // Only the two strings feed the hash, matching what equals compares, so equal values hash
        // alike.
        int h = 1;
        h *= 1000003;
        h ^= this.a.hashCode();
        h *= 1000003;
        h ^= this.b.hashCode();
        return h;
    }

    @Override
    public String toString() {
        StringBuilder builder = (new StringBuilder(55)).append("LibraryVersion{libraryName=").append(this.a).append(", version=");
        return builder.append(this.b).append("}").toString();
    }
}
