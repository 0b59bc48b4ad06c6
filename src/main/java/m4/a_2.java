package m4;

import java.io.IOException;
import java.io.Writer;

/** Encodes an object as data to a Writer. */
public interface a_2 {
    void a(Object o, Writer writer) throws IOException;
}
