package app.json.encoding;

import java.io.IOException;
import java.io.Writer;

/**
 * Encodes an object using the registered {@link ObjectEncoder} and {@link ValueEncoder} against it.
 *
 * <p>Collections and arrays are written as arrays. Maps provide keys (currently, only strings are supported) and values for every entry they contain.
 */
public final class JsonEncoder implements DataEncoder {
	
	public final EncoderConfig config;
	
	public JsonEncoder(EncoderConfig config) {
		this.config = config;
	}
	
	/**
	 * Encodes the given object as JSON to the Writer and flushes it.
	 *
	 * @throws IOException if there is a problem writing to the Writer.
	 */
	public void encode(Object toEncode, Writer out) throws IOException {
        EncoderConfig config = this.config;
		// A new writer is built per call. The encoder maps are passed by reference, so
		// registrations made later still apply.
		JsonDataWriter writer = new JsonDataWriter(out, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNulls);
		writer.encodeValue(toEncode);
		// Checked before flushing so an inactive writer never flushes.
		writer.ensureActive();
		writer.jsonWriter.flush();
	}
}
