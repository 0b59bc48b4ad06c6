/*
 * Streams a Java object graph as JSON through an Android JsonWriter. encodeValue chooses the form
 * by type in a fixed order: null, Number, arrays (byte arrays as Base64), collections,
 * string-keyed maps, a registered object encoder, a registered value encoder, enums by name, then
 * the fallback. Encoders call back into this same instance through the add methods, which write a
 * field name and then its value, so nesting follows the recursion of encodeValue. Object encoders
 * run between the beginObject and endObject written here, so they only have to add fields.
 */
package app.json.encoding;

import android.util.Base64;
import android.util.JsonWriter;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class JsonDataWriter implements ObjectEncoderContext, ValueEncoderContext {
	
	public final JsonWriter jsonWriter;
	public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
	public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
	public final ObjectEncoder<Object> fallbackEncoder;
	public final boolean skipNulls;
	/**
	 * Checked by ensureActive before most writes; while it is false, those writes throw
	 * IllegalStateException.
	 */
	public boolean active = true;
	
	public JsonDataWriter(Writer out, HashMap objectEncoders, HashMap valueEncoders,
				   MapEntryEncoder fallbackEncoder, boolean skipNulls) {
		this.jsonWriter = new JsonWriter(out);
		this.objectEncoders = objectEncoders;
		this.valueEncoders = valueEncoders;
		this.fallbackEncoder = fallbackEncoder;
		this.skipNulls = skipNulls;
	}
	
	@Override
	public ObjectEncoderContext add(FieldDescriptor c, int data) throws IOException {
		String name = c.getName();
		ensureActive();
		// The name must be written before the value, because JsonWriter expects a name for each
		// value inside an object.
		jsonWriter.name(name);
		ensureActive();
		jsonWriter.value(data);
		return this;
	}
	
	@Override
	public ObjectEncoderContext add(FieldDescriptor c, long data) throws IOException {
		String name = c.getName();
		ensureActive();
		jsonWriter.name(name);
		ensureActive();
		jsonWriter.value(data);
		return this;
	}
	
	@Override
	public ObjectEncoderContext add(FieldDescriptor c, boolean data) throws IOException {
		String name = c.getName();
		ensureActive();
		jsonWriter.name(name);
		ensureActive();
		jsonWriter.value(data);
		return this;
	}
	
	@Override
	public ObjectEncoderContext add(FieldDescriptor c, Object data) throws IOException {
		// Object values go through encodeNamedValue, so the null-skipping rule and the type
		// dispatch both apply to them.
		return encodeNamedValue(data, c.getName());
	}
	
	@Override
	public ValueEncoderContext add(String v) throws IOException {
		ensureActive();
		jsonWriter.value(v);
		return this;
	}
	
	@Override
	public ValueEncoderContext add(boolean v) throws IOException {
		ensureActive();
		jsonWriter.value(v);
		return this;
	}
	
	/**
	 * The order of the checks matters: a Map is always written as an object even if an encoder is
	 * registered for its class, and a registered encoder for an enum class wins over writing the
	 * enum's name.
	 */
	public JsonDataWriter encodeValue(Object object) throws IOException {
		if (object == null) {
			jsonWriter.nullValue();
			return this;
		}
		if (object instanceof Number) {
			jsonWriter.value((Number) object);
			return this;
		}
		if (object.getClass().isArray()) {
			// byte arrays are written as a Base64 string
			if (object instanceof byte[]) {
				byte[] bytes = (byte[]) object;
				ensureActive();
				// NO_WRAP keeps the Base64 text on one line, e.g. the bytes {1,2,3} become "AQID".
				jsonWriter.value(Base64.encodeToString(bytes, Base64.NO_WRAP));
				return this;
			}
			jsonWriter.beginArray();
			if (object instanceof int[]) {
				for (int i : (int[]) object) {
					jsonWriter.value(i);
				}
			} else if (object instanceof long[]) {
				for (long l : (long[]) object) {
					ensureActive();
					jsonWriter.value(l);
				}
			} else if (object instanceof double[]) {
				for (double d : (double[]) object) {
					jsonWriter.value(d);
				}
			} else if (object instanceof boolean[]) {
				for (boolean b : (boolean[]) object) {
					jsonWriter.value(b);
				}
			} else if (object instanceof Number[]) {
				// Boxed number arrays recurse, so their null elements become JSON null.
				for (Number objectArrayElement : (Number[]) object) {
					encodeValue(objectArrayElement);
				}
			} else {
				for (Object objectArrayElement2 : (Object[]) object) {
					encodeValue(objectArrayElement2);
				}
			}
			jsonWriter.endArray();
			return this;
		}
		if (object instanceof Collection) {
			jsonWriter.beginArray();
			Iterator it = ((Collection) object).iterator();
			while (it.hasNext()) {
				encodeValue(it.next());
			}
			jsonWriter.endArray();
			return this;
		}
		if (object instanceof Map) {
			jsonWriter.beginObject();
			Iterator it2 = ((Map) object).entrySet().iterator();
			while (it2.hasNext()) {
				Map.Entry<?, ?> entry = (Map.Entry) it2.next();
				Object key = entry.getKey();
				try {
					// A non-String key makes this cast fail, and the exception is rethrown as an
					// EncodingException that names the key and its class.
					encodeNamedValue(entry.getValue(), (String) key);
				} catch (ClassCastException e) {
					String message = String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass());
					throw new EncodingException(message, e);
				}
			}
			jsonWriter.endObject();
			return this;
		}
		// The lookup uses the exact runtime class, so a subclass of a registered class is not
		// matched here.
		ObjectEncoder objectEncoderContext = (ObjectEncoder) this.objectEncoders.get(object.getClass());
		if (objectEncoderContext != null) {
			jsonWriter.beginObject();
			objectEncoderContext.encode(object, this);
			jsonWriter.endObject();
			return this;
		}
		ValueEncoder valueEncoderContext = (ValueEncoder) this.valueEncoders.get(object.getClass());
		if (valueEncoderContext != null) {
			valueEncoderContext.encode(object, this);
			return this;
		}
		if (object instanceof Enum) {
			String name = ((Enum) object).name();
			ensureActive();
			jsonWriter.value(name);
			return this;
		}
		// Reached by any type that no earlier rule matched; with the default config the fallback
		// throws after the object has been opened.
		ObjectEncoder fallbackEncoderContext = fallbackEncoder;
		jsonWriter.beginObject();
		fallbackEncoderContext.encode(object, this);
		jsonWriter.endObject();
		return this;
	}
	
	public void ensureActive() throws IOException {
		if (!active) {
			throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
		}
	}
	
	public JsonDataWriter encodeNamedValue(Object value, String name) throws IOException {
		// With skipNulls, a null value writes neither name nor value, e.g. entries a=null and b=1
		// give {"b":1}; without it the same entries give {"a":null,"b":1}.
		if (skipNulls) {
			if (value == null) {
				return this;
			}
			ensureActive();
			jsonWriter.name(name);
			return encodeValue(value);
		}
		ensureActive();
		jsonWriter.name(name);
		if (value == null) {
			jsonWriter.nullValue();
			return this;
		}
		return encodeValue(value);
	}
}
