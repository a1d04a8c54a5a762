package c.b.d.s;

import com.google.auto.value.AutoValue;

import javax.annotation.Nonnull;

/**
 * Name and version pair; c_2 implements both accessors and rejects null for either.
 */
@AutoValue
public abstract class f_2 {
    @Nonnull
    public abstract String a();

    @Nonnull
    public abstract String b();
}
