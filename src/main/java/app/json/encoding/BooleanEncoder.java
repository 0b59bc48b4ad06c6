package app.json.encoding;

import java.io.IOException;

/** A {@link ValueEncoder} for {@link Boolean booleans}. */
public final class BooleanEncoder implements ValueEncoder {
	
	@Override
	public void encode(Object obj, Object ctx) throws IOException {
		// Written as a bare JSON boolean; a null would fail unboxing here.
		Boolean bool = (Boolean) obj;
        ValueEncoderContext context = (ValueEncoderContext)ctx;
        context.add(bool);
	}
}
