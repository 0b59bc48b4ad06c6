package app.json.encoding;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import m4.g_2;

/**
 * A {@link n4.b_2} implementation for the JsonEncoder. It stores
 * registered {@link m4.d_2} and {@link m4.f_2} against their class type.
 */
public final class EncoderConfig implements n4.b_2 {
	
	/**
	 * The default fallback is kind 0, which rejects any object nothing else matched.
	 */
	public static final MapEntryEncoder defaultEncoder = new MapEntryEncoder(0);
    public static final StringEncoder stringEncoder = new StringEncoder();
    public static final BooleanEncoder booleanEncoder = new BooleanEncoder();
    public static final DateEncoder dateEncoder = new DateEncoder();
    public final HashMap objectEncoders = new HashMap();
    public final HashMap valueEncoders = new HashMap();
    public boolean ignoreNulls = false;
    public MapEntryEncoder fallbackEncoder = EncoderConfig.defaultEncoder;
    
    /**
     * A class is kept in at most one map. A value registration drops any object encoder for that
     * class.
     */
    public EncoderConfig() {
        this.valueEncoders.put(String.class, stringEncoder);
        this.objectEncoders.remove(String.class);
        this.valueEncoders.put(Boolean.class, booleanEncoder);
        this.objectEncoders.remove(Boolean.class);
        this.valueEncoders.put(Date.class, dateEncoder);
        this.objectEncoders.remove(Date.class);
    }

    @Override
    public n4.b_2 a(Class clazz, m4.d_2 e) {
        // An object registration drops a value encoder for the same class, so the later call wins.
        // It returns this for chaining.
        this.objectEncoders.put(clazz, e);
        this.valueEncoders.remove(clazz);
        return this;
    }
	
	/** Writes dates as ISO 8601 timestamps in UTC. */
	public static final class DateEncoder implements m4.f_2 {
        public static final SimpleDateFormat format;

        static {
            // Locale.US keeps digits ASCII. The literal 'Z' is only correct because the zone is
            // set to UTC below.
            format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
		public void encode(Object obj, Object ctx) throws IOException {
			Date date = (Date) obj;
			g_2 context = (g_2) ctx;
			context.c(format.format(date));
		}
	}
}
