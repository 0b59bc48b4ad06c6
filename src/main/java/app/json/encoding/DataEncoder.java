package app.json.encoding;

import java.io.IOException;
import java.io.Writer;

/** Encodes an object as data to a Writer. */
public interface DataEncoder {
    void encode(Object o, Writer writer) throws IOException;
}
