package m4;

import java.io.IOException;

/** Context an object encoder writes named fields into. */
public interface e {
    e a(c_2 field, int value) throws IOException;

    e e(c_2 field, long value) throws IOException;

    e f(c_2 field, boolean value) throws IOException;

    e b(c_2 field, Object value) throws IOException;
}
