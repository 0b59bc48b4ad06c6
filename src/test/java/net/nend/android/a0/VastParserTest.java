/*
 * Feeds VAST XML strings to a_2 and checks the fields it fills and the single error code it keeps.
 * It also covers its static time, macro and type helpers and the HTTP request that c_2.a sends.
 * The fixtures nest: LINEAR sits in the first Creative, which has a sequence attribute, and the
 * second Creative holds a companion. VAST wraps the InLine ad in version 3.0, so each case changes
 * one spot with String.replace.
 */
package net.nend.android.a0;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class VastParserTest {

    static final String LINEAR = "<Linear skipOffset=\"00:00:05\"><TrackingEvents>"
            + "<Tracking event=\"pause\">http://pause</Tracking>"
            + "<Tracking event=\"progress\" offset=\"00:01:10\">http://progress</Tracking></TrackingEvents>"
            + "<VideoClicks><ClickThrough>http://click</ClickThrough></VideoClicks>"
            + "<MediaFiles><MediaFile> http://video.mp4 </MediaFile></MediaFiles>"
            + "<Icons><Icon><IconClicks><IconClickThrough>http://icon</IconClickThrough></IconClicks></Icon></Icons></Linear>";
    static final String INLINE = "<InLine><AdTitle>Title</AdTitle><Advertiser>Adv</Advertiser>"
            + "<Error>http://err?c=[ERRORCODE]</Error><Impression>http://imp</Impression><Creatives>"
            + "<Creative sequence=\"1\">" + LINEAR + "</Creative><Creative><CompanionAds><Companion>"
            + "<IFrameResource>http://frame</IFrameResource><CompanionClickThrough>http://cct</CompanionClickThrough>"
            + "</Companion></CompanionAds></Creative></Creatives></InLine>";
    static final String VAST = "<VAST version=\"3.0\"><Ad>" + INLINE + "</Ad></VAST>";

    /**
     * Follows a.a().a() down to the integer code of the error the built object kept.
     */
    private static int error(String xml) {
        return new a_2(xml).a.a().a();
    }

    @Test
    public void parsesAnInlineAd() {
        a_2 ad = new a_2(VAST);
        assertEquals(d_2.NONE, ad.a.a());
        // The MediaFile text is trimmed of its surrounding spaces. 70 is the progress offset
        // 00:01:10 in seconds (60 + 10), and 5 is the skipOffset 00:00:05.
        assertEquals("http://video.mp4", ad.b_4);
        assertEquals("http://icon", ad.f);
        assertEquals("http://click", ad.c);
        assertEquals("http://cct", ad.d);
        assertEquals("http://frame", ad.e_3);
        assertEquals(70, ad.g);
        assertEquals(5, ad.h);
        assertEquals("Title", ad.i);
        assertEquals("", ad.k);
        // The error URL is kept as written, with its [ERRORCODE] macro still unfilled.
        assertEquals("http://err?c=[ERRORCODE]", ad.l);
        assertEquals("http://pause", ad.n);
        assertNull(ad.o);
    }

    @Test
    public void keepsTheFirstError() {
        assertEquals(101, error("<VAST version=\"3.0\">"));
        // A version of "3" gets the same code as "2.0", not the result of a valid document.
        assertEquals(102, error(VAST.replace("3.0", "3")));
        assertEquals(102, error("<VAST version=\"2.0\"/>"));
        assertEquals(900, error("<Other/>"));
        assertEquals(303, error("<VAST version=\"3.0\"><Ad/></VAST>"));
        // An empty Ad placed in front of the full one gives the same code as a document holding
        // only an empty Ad.
        assertEquals(303, error(VAST.replace("<Ad>", "<Ad></Ad><Ad>")));
        assertEquals(302, error(VAST.replace("<Ad>", "<Ad><InLine/>")));
        assertEquals(303, error("<VAST version=\"3.0\"><Ad><InLine/></Ad></VAST>"));
        assertEquals(300, error(VAST.replace(" sequence=\"1\"", "")));
        assertEquals(400, error(VAST.replace("<Creative sequence=\"1\">", "<Creative sequence=\"1\"/><Creative>")));
        assertEquals(401, error(VAST.replace("<MediaFile> http://video.mp4 </MediaFile>", "")));
        assertEquals(403, error(VAST.replace(" http://video.mp4 ", "")));
        // Removing only the icon click URL is enough to make the whole ad fail.
        assertEquals(303, error(VAST.replace("http://icon", "")));
        assertEquals(600, error(VAST.replace("<IFrameResource>http://frame</IFrameResource><CompanionClickThrough>http://cct</CompanionClickThrough>", "")
                .replace("<Companion>", "").replace("</Companion>", "")));

        a_2 plain = new a_2(VAST.replace(" skipOffset=\"00:00:05\"", "").replace(" offset=\"00:01:10\"", "")
                .replace("event=\"progress\"", "event=\"start\""));
        assertEquals(-1, plain.g);
        assertEquals(-1, plain.h);
        assertNull(plain.q);

        // Two errors are recorded here, and the first one is the one reported.
        c_2 errors = new c_2();
        errors.a(d_2.FILE_NOT_FOUND);
        errors.a(d_2.GENERAL_LINEAR_ERROR);
        assertEquals(d_2.FILE_NOT_FOUND, errors.a());
    }

    @Test
    public void staticHelpers() throws Exception {
        // 01:02:03 is 1 × 3600 + 2 × 60 + 3 = 3723 seconds; empty text and a percentage skipOffset
        // both give -1.
        assertEquals(3723, a_2.b("01:02:03"));
        assertEquals(-1, a_2.b(""));
        assertEquals(-1, new a_2(VAST.replace("00:00:05", "10%")).h);
        assertEquals(a_2.c_2.MRAID, a_2.d("MRAID"));
        assertThrows(JSONException.class, () -> a_2.d("vast"));
        // Filling [ERRORCODE] blanks other bracketed macros such as [FOO][BAR] but leaves
        // [TIMESPENTVIEWING]; with an empty code the template comes back unchanged.
        assertEquals("e=303&t=&v=[TIMESPENTVIEWING]",
                a_2.a(a_2.d_2.ERRORCODE, "e=[ERRORCODE]&t=[FOO][BAR]&v=[TIMESPENTVIEWING]", "303"));
        assertEquals("e=[ERRORCODE]&t=[FOO]", a_2.a(a_2.d_2.ERRORCODE, "e=[ERRORCODE]&t=[FOO]", ""));
        // The one-argument form strips [A] but keeps [TIMESPENTVIEWING] and the empty brackets.
        assertEquals("x[TIMESPENTVIEWING][]", a_2.a("[A]x[TIMESPENTVIEWING][A][]"));
    }

    @Test
    public void sendsTheErrorUrl() throws Exception {
        BlockingQueue<String> requests = new ArrayBlockingQueue<>(1);
        // Port 0 lets the system pick a free port, which is read back through getAddress. The
        // handler answers 204 with no body (length -1) and queues one line per request.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            c_2.a(RuntimeEnvironment.getApplication(),
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/err?c=[ERRORCODE]&x=[FOO]", d_2.CANNOT_FIND_MEDIAFILE);
            // poll returns null after ten seconds without a request, which fails the check. The
            // expected query shows CANNOT_FIND_MEDIAFILE filled in as 403 and [FOO] blanked.
            assertEquals("GET /err?c=403&x=", requests.poll(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }
}
