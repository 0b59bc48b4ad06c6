package m4;

import java.io.IOException;

/** Context a value encoder writes one bare value into. */
public interface g_2 {
    g_2 c(String value) throws IOException;

    g_2 d(boolean value) throws IOException;
}
