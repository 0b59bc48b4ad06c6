package app.json.encoding;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;
import java.util.Map;

/**
 * A {@link ObjectEncoder} whose behaviour depends on its kind: kind 0 rejects every object as having
 * no registered encoder, any other kind writes the key and value of a {@link Map.Entry}.
 */
public final class MapEntryEncoder implements ObjectEncoder {
	
	public static final FieldDescriptor KEY = FieldDescriptor.of("key");
	public static final FieldDescriptor VALUE = FieldDescriptor.of("value");
	
	public final int kind;
	
	public MapEntryEncoder(int kind) {
		this.kind = kind;
	}
	
	/**
	 * {@inheritDoc}
	 *
	 * @throws EncodingException always, when the kind is 0.
	 */
	@Override
	public void encode(Object obj, Object ctx) throws IOException {
		switch(this.kind){
			// Kind 0 is the fallback for objects no other rule handles, so it always throws.
			case 0:
                ObjectEncoderContext encoderContext = (ObjectEncoderContext)ctx;
                throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
			default:
				// Any other kind expects a Map.Entry; other types throw ClassCastException. Key
				// and value become two named fields.
				Map.Entry entry = (Map.Entry) obj;
                ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext)ctx;
                objectEncoderContext.add(KEY, entry.getKey());
                objectEncoderContext.add(VALUE, entry.getValue());
		}
	}
}
