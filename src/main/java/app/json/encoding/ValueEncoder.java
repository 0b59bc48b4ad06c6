package app.json.encoding;

import java.io.IOException;

/** Writes an object of type T as one bare value into a {@link ValueEncoderContext}. */
public interface ValueEncoder<T> {
    void encode(Object obj, Object ctx) throws IOException;
}
