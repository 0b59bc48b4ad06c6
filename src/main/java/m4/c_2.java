package m4;

/** Describes one named field of an encoded object; {@link #a} is its name. */
public final class c_2 {
    public final String a;

    public c_2(String name) {
        this.a = name;
    }
}
