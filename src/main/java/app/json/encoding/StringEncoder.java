package app.json.encoding;

import java.io.IOException;

import m4.g_2;

/** A {@link m4.f_2} for {@link String strings}. */
public final class StringEncoder implements m4.f_2 {
	
	@Override
	public void encode(Object obj, Object ctx) throws IOException {
		// Written as a bare JSON string value, never wrapped in an object.
		String str = (String) obj;
        g_2 context = (g_2)ctx;
        context.c(str);
	}
}
