package app.json.encoding;

import java.io.IOException;

/** Context a value encoder writes one bare value into. */
public interface ValueEncoderContext {
    ValueEncoderContext add(String value) throws IOException;

    ValueEncoderContext add(boolean value) throws IOException;
}
