package app.json.encoding;

/** Registry of encoders by class. */
public interface EncoderRegistry {
    EncoderRegistry registerEncoder(Class<?> clazz, ObjectEncoder<?> encoder);
}
