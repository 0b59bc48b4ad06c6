/*
 * Holds the lookup tables and options that a JSON writer reads: one map from class to object
 * encoder, one from class to value encoder, a flag for skipping nulls and a fallback encoder. The
 * constructor files String, Boolean and Date as value encoders. Registering a class through
 * registerEncoder drops any value encoder for it, so a class added through these paths sits in
 * only one of the two maps.
 */
package app.json.encoding;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A {@link EncoderRegistry} implementation for the JsonEncoder. It stores
 * registered {@link ObjectEncoder} and {@link ValueEncoder} against their class type.
 */
public final class EncoderConfig implements EncoderRegistry {
	
	/**
	 * Kind 0 throws an EncodingException for any object it is given, so a type that no other rule
	 * matches fails instead of being written.
	 */
	public static final MapEntryEncoder defaultEncoder = new MapEntryEncoder(0);
    public static final StringEncoder stringEncoder = new StringEncoder();
    public static final BooleanEncoder booleanEncoder = new BooleanEncoder();
    public static final DateEncoder dateEncoder = new DateEncoder();
    public final HashMap objectEncoders = new HashMap();
    public final HashMap valueEncoders = new HashMap();
    /**
     * When true, null field and map-entry values are left out entirely; when false they are
     * written as a name followed by JSON null.
     */
    public boolean ignoreNulls = false;
    public MapEntryEncoder fallbackEncoder = EncoderConfig.defaultEncoder;
    
    public EncoderConfig() {
        this.valueEncoders.put(String.class, stringEncoder);
        this.objectEncoders.remove(String.class);
        this.valueEncoders.put(Boolean.class, booleanEncoder);
        this.objectEncoders.remove(Boolean.class);
        this.valueEncoders.put(Date.class, dateEncoder);
        this.objectEncoders.remove(Date.class);
    }

    @Override
    public EncoderRegistry registerEncoder(Class clazz, ObjectEncoder e) {
        this.objectEncoders.put(clazz, e);
        // Returns this so that registrations can be chained.
        this.valueEncoders.remove(clazz);
        return this;
    }
	
	/** Writes dates as ISO 8601 timestamps in UTC. */
	public static final class DateEncoder implements ValueEncoder {
        /**
         * Shared by every date encode. The pattern writes a literal Z, which is only correct
         * because the zone is set to UTC below, e.g. the epoch becomes 1970-01-01T00:00:00.000Z.
         */
        public static final SimpleDateFormat format;

        static {
            format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
		public void encode(Object obj, Object ctx) throws IOException {
			Date date = (Date) obj;
			ValueEncoderContext context = (ValueEncoderContext) ctx;
			context.add(format.format(date));
		}
	}
}
