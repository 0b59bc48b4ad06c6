package m4;

import java.io.IOException;

/** Writes an object of type T as one bare value into a {@link g_2} context. */
public interface f_2<T> {
    void encode(Object obj, Object ctx) throws IOException;
}
