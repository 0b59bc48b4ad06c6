package m4;

import java.io.IOException;

/** Writes the fields of an object of type T into an {@link e} context. */
public interface d_2<T> {
    void encode(Object obj, Object ctx) throws IOException;
}
