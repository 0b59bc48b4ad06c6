/*
 * Contract for writing one named field per call, with int, long, boolean and object overloads;
 * each add returns a context, so calls can be chained.
 */
package app.json.encoding;

import com.google.firebase.encoders.FieldDescriptor;

import java.io.IOException;

/** Context an object encoder writes named fields into. */
public interface ObjectEncoderContext {
    ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException;

    ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException;

    ObjectEncoderContext add(FieldDescriptor field, boolean value) throws IOException;

    ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException;
}
