package app.json.encoding;

import java.io.IOException;

/** A {@link ValueEncoder} for {@link String strings}. */
public final class StringEncoder implements ValueEncoder {
	
	@Override
	public void encode(Object obj, Object ctx) throws IOException {
		// Written as a bare JSON string value, never wrapped in an object.
		String str = (String) obj;
        ValueEncoderContext context = (ValueEncoderContext)ctx;
        context.add(str);
	}
}
