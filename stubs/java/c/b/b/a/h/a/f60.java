package c.b.b.a.h.a;

/** Stand-in for the mobile ads SDK (stubs/, no network):  the adapter handed to the settings manager. */
public final class f60 {
}
