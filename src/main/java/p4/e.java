package p4;

import m4.c_2;

/** Field descriptors of a map entry. */
public final class e {
    public static final c_2 g = new c_2("key");
    public static final c_2 h = new c_2("value");

    private e() {
    }
}
