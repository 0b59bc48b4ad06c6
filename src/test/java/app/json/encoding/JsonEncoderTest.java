/*
 * Exercises JsonEncoder through a helper that writes one value into a StringWriter under a given
 * EncoderConfig. The cases cover plain maps, lists, arrays and scalars, and how registered
 * encoders rank against the built-in handling of collections. They also cover how ignoreNulls
 * drops null fields and the EncodingException messages for non-String map keys and for types with
 * no encoder.
 */
package app.json.encoding;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;

import java.io.StringWriter;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JsonEncoderTest {

    enum Kind { RED }

    private static String json(EncoderConfig config, Object value) throws Exception {
        StringWriter out = new StringWriter();
        new JsonEncoder(config).encode(value, out);
        return out.toString();
    }

    @Test
    public void encodesAMap() throws Exception {
        // A LinkedHashMap keeps insertion order, so the expected text can fix the key order a, b,
        // c.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("a", 1);
        map.put("b", "x");
        map.put("c", Arrays.asList(true, null));
        assertEquals("{\"a\":1,\"b\":\"x\",\"c\":[true,null]}", json(new EncoderConfig(), map));
    }

    @Test
    public void encodesEveryValueKind() throws Exception {
        Object[] values = {null, 2.5, 7L, new Date(1234567890123L), Kind.RED, new byte[] {1, 2, 3},
                new byte[60], new int[] {1}, new long[] {2}, new double[] {1.5}, new boolean[] {false},
                new Integer[] {3, null}, new String[] {"s"}, Collections.emptySet()};
        // Dates come out as UTC ISO-8601 with milliseconds and enums as their name. Byte arrays
        // become Base64, so {1,2,3} gives "AQID" and 60 zero bytes give 60 / 3 × 4 = 80 'A'
        // characters with no line breaks. Boxed arrays keep their null elements.
        assertEquals("[null,2.5,7,\"2009-02-13T23:31:30.123Z\",\"RED\",\"AQID\",\"" + "A".repeat(80)
                + "\",[1],[2],[1.5],[false],[3,null],[\"s\"],[]]", json(new EncoderConfig(), values));
    }

    @Test
    public void registeredEncodersFollowTheDispatchOrder() throws Exception {
        EncoderConfig config = new EncoderConfig();
        // The "s" field holds a String, so it is encoded by the String encoder registered below
        // and appears as {"len":1} rather than "q".
        config.registerEncoder(StringBuilder.class, (o, ctx) -> ((ObjectEncoderContext) ctx)
                .add(FieldDescriptor.of("i"), 1).add(FieldDescriptor.of("l"), 2L).add(FieldDescriptor.of("f"), true)
                .add(FieldDescriptor.of("s"), o.toString()).add(FieldDescriptor.of("n"), null));
        config.registerEncoder(String.class,
                (o, ctx) -> ((ObjectEncoderContext) ctx).add(FieldDescriptor.of("len"), (Object) ((String) o).length()));
        config.registerEncoder(Kind.class, (o, ctx) -> ((ObjectEncoderContext) ctx).add(FieldDescriptor.of("kind"), (Object) 0));
        // This encoder throws if reached, so the expected [1] for the list shows that collections
        // are handled before any registered encoder is looked up.
        config.registerEncoder(ArrayList.class, (o, ctx) -> { throw new AssertionError("collections come first"); });
        config.registerEncoder(SimpleEntry.class, new MapEntryEncoder(1));
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("sb", new StringBuilder("q"));
        map.put("str", "abc");
        map.put("enum", Kind.RED);
        map.put("list", new ArrayList<>(Arrays.asList(1)));
        map.put("entry", new SimpleEntry<>("k", 5));
        map.put("null", null);
        // The enum and the entry key also go through their registered encoders, while the null map
        // value is still written as null because ignoreNulls is off.
        assertEquals("{\"sb\":{\"i\":1,\"l\":2,\"f\":true,\"s\":{\"len\":1},\"n\":null},\"str\":{\"len\":3},"
                + "\"enum\":{\"kind\":0},\"list\":[1],\"entry\":{\"key\":{\"len\":1},\"value\":5},\"null\":null}",
                json(config, map));

        // With ignoreNulls set, the "n" field added with a null value is left out entirely rather
        // than written as null.
        config.ignoreNulls = true;
        assertEquals("{\"i\":1,\"l\":2,\"f\":true,\"s\":{\"len\":1}}", json(config, new StringBuilder("q")));
    }

    @Test
    public void rejectsWhatItCannotEncode() {
        EncodingException key = assertThrows(EncodingException.class,
                () -> json(new EncoderConfig(), Collections.singletonMap(7, "x")));
        assertTrue(key.getMessage(), key.getMessage().startsWith("Only String keys are currently supported in maps, got 7"));
        EncodingException type = assertThrows(EncodingException.class,
                () -> json(new EncoderConfig(), Collections.singletonList(new Object())));
        assertEquals("Couldn't find encoder for type java.lang.Object", type.getMessage());
    }
}
