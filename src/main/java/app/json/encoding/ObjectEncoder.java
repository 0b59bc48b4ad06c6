package app.json.encoding;

import java.io.IOException;

/** Writes the fields of an object of type T into an {@link ObjectEncoderContext}. */
public interface ObjectEncoder<T> {
    void encode(Object obj, Object ctx) throws IOException;
}
