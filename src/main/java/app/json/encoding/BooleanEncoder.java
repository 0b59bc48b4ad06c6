package app.json.encoding;

import java.io.IOException;

import m4.g_2;

/** A {@link m4.f_2} for {@link Boolean booleans}. */
public final class BooleanEncoder implements m4.f_2 {
	
	@Override
	public void encode(Object obj, Object ctx) throws IOException {
		// Written as a bare JSON boolean; a null would fail unboxing here.
		Boolean bool = (Boolean) obj;
        g_2 context = (g_2)ctx;
        context.d(bool);
	}
}
