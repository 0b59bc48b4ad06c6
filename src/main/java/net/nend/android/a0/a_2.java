/*
 * Parses a VAST XML string once in the constructor and copies media, click-through, tracking,
 * timing and text values into final fields. Most getters repeat the same walk from the parsed
 * document through the single InLine element to its creatives. From there they reach either the
 * Linear node of the creative with sequence "1" or the first Companion. Every failure along the
 * way is reported to the holder a, which keeps only its first code, so the call order in the
 * constructor decides which error is seen. Static helpers turn HH:mm:ss offsets into seconds,
 * check ad type names, and fill or strip bracketed URL macros.
 */
package net.nend.android.a0;

import android.os.Build;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

/**
 * Parses a VAST 3.0 response; the first problem found is recorded in {@link #a}.
 */
public class a_2 {

    /** Ad types accepted by {@link #d(String)}. */
    public static final ArrayList<c_2> u = new ArrayList<c_2>() {
        {
            // The list holds both nested enum constants, so d(String) accepts VAST and MRAID.
            // Removing one here rejects it without changing the enum.
            add(c_2.VAST);
            add(c_2.MRAID);
        }
    };
    public final String b_4; // media file
    public final String f; // icon click-through
    public final String c; // video click-through
    public final String d; // companion click-through
    public final String e_3; // companion iframe resource
    public final int g; // progress offset in seconds
    public final int h; // skip offset in seconds
    public final String i; // ad title
    public final String j; // advertiser
    public final String k; // description
    public final String l; // error
    public final String m; // impression
    public final String n; // pause tracking
    public final String o; // skip tracking
    public final String p; // complete tracking
    public final String q; // progress tracking
    public final String s; // video click tracking
    public final String t; // companion click tracking
    public final String r; // companion tracking event

    /**
     * This is fully qualified because the nested enum c_2 below shadows the top-level c_2 inside
     * this class. Every getter shares this one holder.
     */
    public net.nend.android.a0.c_2 a = new net.nend.android.a0.c_2();

    public a_2(String xmlString) {
        // Parsing must run first so that parse and version errors are recorded before any getter
        // can record a structural one. Example: version "2.0" records
        // VAST_VERSION_OF_RESPONSE_NOT_SUPPORTED, and any error the getters report afterwards is
        // dropped.
        net.nend.android.x.b_2 vast = e(xmlString);
        b_4 = s(vast);
        f = l(vast);
        c = c(vast);
        d = g(vast);
        e_3 = i(vast);
        g = t(vast);
        h = n(vast);
        i = o(vast);
        j = b(vast);
        k = a(vast);
        l = j(vast);
        m = k(vast);
        // These four differ only in the event name. A missing event gives null, not the empty
        // string the other text fields use.
        n = a(vast, e.PAUSE);
        o = a(vast, e.SKIP);
        p = a(vast, e.COMPLETE);
        q = a(vast, e.PROGRESS);
        s = p(vast);
        t = q(vast);
        r = d(vast);

        b();
    }

    /** Returns the placeholder text of a macro, e.g. "[ERRORCODE]". */
    private static String a(d_2 macro) {
        return "[" + macro.toString() + "]";
    }

    private void b() {
    }

    private net.nend.android.x.b_2 e(String xmlString) {
        net.nend.android.x.b_2 vast = new net.nend.android.x.b_2(xmlString);
        // Each parse status maps to one error code, and only a clean parse goes on to the version
        // check. The document is returned even on failure, so the getters still run on it.
        switch (vast.a()) {
            case PARSE_CONFIGURATION_EXCEPTION:
                a.a(net.nend.android.a0.d_2.XML_PARSING_ERROR);
                break;
            case SAX_EXCEPTION:
                a.a(net.nend.android.a0.d_2.VAST_SCHEMA_VALIDATION_ERROR);
                break;
            case NONE:
                // When no VAST element exists, m has already recorded UNDEFINED_ERROR, so the
                // version error here is dropped.
                if (!m(vast)) {
                    a.a(net.nend.android.a0.d_2.VAST_VERSION_OF_RESPONSE_NOT_SUPPORTED);
                }
                break;
            default:
                a.a(net.nend.android.a0.d_2.UNDEFINED_ERROR);
                break;
        }
        return vast;
    }

    /** Only VAST 3.0 is supported. */
    private boolean m(net.nend.android.x.b_2 vast) {
        List<net.nend.android.x.c_2> vastNodeList = vast.a("VAST");
        if (!vastNodeList.isEmpty()) {
            net.nend.android.x.c_2 vastNode = vastNodeList.get(0);
            String version = vastNode.a("version");
            // The match is exact: "3.0" passes, while "3", "3.0.0" or a missing attribute fail.
            // Calling equals on the literal also copes with a null attribute.
            return "3.0".equals(version);
        }
        a.a(net.nend.android.a0.d_2.UNDEFINED_ERROR);
        return false;
    }

    private net.nend.android.x.c_2 e(net.nend.android.x.b_2 vast) {
        List<net.nend.android.x.c_2> inLineNodes = vast.a("VAST/Ad");
        // Exactly one Ad is required. Zero Ads, or two or more, fall through to the NO_ADS error
        // below and return null.
        if (inLineNodes.size() == 1) {
            List<net.nend.android.x.c_2> inLineNodeList = inLineNodes.get(0).b("InLine");
            if (!inLineNodeList.isEmpty()) {
                if (inLineNodeList.size() == 1) {
                    return inLineNodeList.get(0);
                } else {
                    // Two or more InLine elements record WRAPPER_LIMIT_REACHED, and the NO_ADS
                    // call below is then dropped because a code is already set.
                    a.a(net.nend.android.a0.d_2.WRAPPER_LIMIT_REACHED);
                }
            }
        }
        // If no inLine tag is found / or two or more exist
        a.a(net.nend.android.a0.d_2.NO_ADS_VAST_RESPONSE_AFTER_ONE_OR_MORE_WRAPPERS);
        return null;
    }

    private List<net.nend.android.x.c_2> f(net.nend.android.x.b_2 vast) {
        net.nend.android.x.c_2 inLine = e(vast);
        if (inLine != null) {
            List<net.nend.android.x.c_2> creativeNodeList = inLine.b("Creatives/Creative");
            if (!creativeNodeList.isEmpty()) {
                return creativeNodeList;
            }
        }
        // If no creative tag is found
        a.a(net.nend.android.a0.d_2.NO_ADS_VAST_RESPONSE_AFTER_ONE_OR_MORE_WRAPPERS);
        // This returns an empty list rather than null, so callers can loop without a check.
        return new ArrayList<>();
    }

    /** Returns the Linear node of the creative with sequence "1". */
    private net.nend.android.x.c_2 r(net.nend.android.x.b_2 vast) {
        List<net.nend.android.x.c_2> creativeList = f(vast);
        for (net.nend.android.x.c_2 creative : creativeList) {
            // Only a creative whose sequence attribute is exactly "1" is considered; creatives
            // without that attribute are skipped.
            if (!"1".equals(creative.a("sequence"))) {
                continue;
            }
            List<net.nend.android.x.c_2> linearList = creative.b("Linear");
            if (!linearList.isEmpty()) {
                return linearList.get(0);
            }
            // A sequence "1" creative without a Linear stops the search. The linear error is
            // recorded, and the wrapper error after the loop is dropped.
            a.a(net.nend.android.a0.d_2.GENERAL_LINEAR_ERROR);
            break;
        }
        // This is reached when no creative has sequence "1", including when the creative list is
        // empty.
        a.a(net.nend.android.a0.d_2.GENERAL_WRAPPER_ERROR);
        return null;
    }

    /** Returns the first Companion node of the first creative that has CompanionAds. */
    private net.nend.android.x.c_2 h(net.nend.android.x.b_2 vast) {
        List<net.nend.android.x.c_2> creativeList = f(vast);
        for (net.nend.android.x.c_2 creative : creativeList) {
            // Creatives without CompanionAds are skipped. The first CompanionAds found decides the
            // result, even if a later one has a Companion.
            List<net.nend.android.x.c_2> companionAdsList = creative.b("CompanionAds");
            if (!companionAdsList.isEmpty()) {
                List<net.nend.android.x.c_2> companionList = companionAdsList.get(0).b("Companion");
                if (!companionList.isEmpty()) {
                    return companionList.get(0);
                } else {
                    a.a(net.nend.android.a0.d_2.GENERAL_COMPANIONADS_ERROR);
                    return null;
                }
            }
        }
        // When there are no CompanionAds at all, this returns null without recording anything, so
        // the companion getters just return empty strings.
        return null;
    }

    private String s(net.nend.android.x.b_2 vast) {
        String url = "";
        net.nend.android.x.c_2 linear = r(vast);
        if (linear != null) {
            List<net.nend.android.x.c_2> mediaFileList = linear.b("MediaFiles/MediaFile");
            // Only the first MediaFile is used. An empty list records FILE_NOT_FOUND, which then
            // wins over CANNOT_FIND_MEDIAFILE below.
            if (!mediaFileList.isEmpty()) {
                url = mediaFileList.get(0).a();
            } else {
                a.a(net.nend.android.a0.d_2.FILE_NOT_FOUND);
            }
        }
        // This also covers a null linear and a MediaFile with empty text. The call is dropped when
        // an earlier error, such as the one r recorded, is already set.
        if (TextUtils.isEmpty(url)) {
            a.a(net.nend.android.a0.d_2.CANNOT_FIND_MEDIAFILE);
        }
        return url;
    }

    private String l(net.nend.android.x.b_2 vast) {
        String iconClickThrough = "";
        net.nend.android.x.c_2 linear = r(vast);
        if (linear != null) {
            List<net.nend.android.x.c_2> iconList = linear.b("Icons/Icon");
            if (!iconList.isEmpty()) {
                iconClickThrough = iconList.get(0).c("IconClicks/IconClickThrough");
            }
        }
        // The value goes through c(String), so a Linear without an icon click-through records the
        // NO_ADS error, just as a missing video click-through does.
        return c(iconClickThrough);
    }

    private String c(net.nend.android.x.b_2 vast) {
        net.nend.android.x.c_2 linear = r(vast);
        String videoClickThrough = "";
        if (linear != null) {
            videoClickThrough = linear.c("VideoClicks/ClickThrough");
        }
        return c(videoClickThrough);
    }

    private String g(net.nend.android.x.b_2 vast) {
        net.nend.android.x.c_2 companion = h(vast);
        if (companion != null) {
            return companion.c("CompanionClickThrough");
        }
        return "";
    }

    private String i(net.nend.android.x.b_2 vast) {
        net.nend.android.x.c_2 companion = h(vast);
        if (companion != null) {
            return companion.c("IFrameResource");
        }
        return "";
    }

    private int t(net.nend.android.x.b_2 vast) {
        net.nend.android.x.c_2 linear = r(vast);
        if (linear != null) {
            List<net.nend.android.x.c_2> trackingNodes = linear.b("TrackingEvents/Tracking");
            for (net.nend.android.x.c_2 trackingNode : trackingNodes) {
                // The first Tracking with event "progress" gives the offset. For example, offset
                // "00:00:10" yields 10, and no such event yields -1.
                if ("progress".equals(trackingNode.a("event"))) {
                    return b(trackingNode.a("offset"));
                }
            }
        }
        return -1;
    }

    /** Records an error when a click-through is missing. */
    private String c(String url) {
        // A null url also counts as missing and comes back unchanged.
        if (TextUtils.isEmpty(url)) {
            a.a(net.nend.android.a0.d_2.NO_ADS_VAST_RESPONSE_AFTER_ONE_OR_MORE_WRAPPERS);
        }
        return url;
    }

    /** Converts "HH:mm:ss" into seconds, or returns -1. */
    public static int b(String time) {
        if (!TextUtils.isEmpty(time)) {
            // java.time is available only at API 26+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // ISO_LOCAL_TIME also accepts a fraction, and toSecondOfDay drops it, so
                // "00:00:05.9" gives 5. An unparseable value ends at -1 after the stack trace.
                try {
                    return LocalTime.parse(time, DateTimeFormatter.ISO_LOCAL_TIME).toSecondOfDay();
                } catch (DateTimeParseException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // SimpleDateFormat reads only the leading HH:mm:ss, so "00:00:05.9" gives 5
                    // here as well.
                    Date date = new SimpleDateFormat("HH:mm:ss", Locale.ROOT).parse(time);
                    if (date != null) {
                        // Calendar and the formatter both use the default time zone, so the fields
                        // read back are the ones parsed. For example, "01:02:03" gives 3600 + 120
                        // + 3 = 3723.
                        Calendar c = Calendar.getInstance();
                        c.setTime(date);
                        int hour = c.get(Calendar.HOUR_OF_DAY) * 60 * 60;
                        int minute = c.get(Calendar.MINUTE) * 60;
                        int second = c.get(Calendar.SECOND);
                        return hour + minute + second;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return -1;
    }

    private int n(net.nend.android.x.b_2 vast) {
        net.nend.android.x.c_2 linear = r(vast);
        if (linear != null) {
            // A missing or empty skipOffset, or the percentage form such as "10%", yields -1 from
            // b.
            return b(linear.a("skipOffset"));
        }
        return -1;
    }

    private String o(net.nend.android.x.b_2 vast) {
        String adTitle = "";
        net.nend.android.x.c_2 inLine = e(vast);
        if (inLine != null) {
            List<net.nend.android.x.c_2> adTitleNodes = inLine.b("AdTitle");
            if (!adTitleNodes.isEmpty()) {
                adTitle = adTitleNodes.get(0).a();
            }
        }
        // Empty or null node text becomes "", so title, advertiser and description are never null.
        return TextUtils.isEmpty(adTitle) ? "" : adTitle;
    }

    private String b(net.nend.android.x.b_2 vast) {
        String advertiser = "";
        net.nend.android.x.c_2 inLine = e(vast);
        if (inLine != null) {
            List<net.nend.android.x.c_2> advertiserNodes = inLine.b("Advertiser");
            if (!advertiserNodes.isEmpty()) {
                advertiser = advertiserNodes.get(0).a();
            }
        }
        return TextUtils.isEmpty(advertiser) ? "" : advertiser;
    }

    private String a(net.nend.android.x.b_2 vast) {
        String description = "";
        net.nend.android.x.c_2 inLine = e(vast);
        if (inLine != null) {
            List<net.nend.android.x.c_2> descriptionNode = inLine.b("Description");
            if (!descriptionNode.isEmpty()) {
                description = descriptionNode.get(0).a();
            }
        }
        return TextUtils.isEmpty(description) ? "" : description;
    }

    private String j(net.nend.android.x.b_2 vast) {
        net.nend.android.x.c_2 inLine = e(vast);
        if (inLine != null) {
            List<net.nend.android.x.c_2> errorNodes = inLine.b("Error");
            if (!errorNodes.isEmpty()) {
                // Unlike the title fields, error and impression text is returned exactly as the
                // node gives it, with no mapping of empty to "".
                return errorNodes.get(0).a();
            }
        }
        return "";
    }

    private String k(net.nend.android.x.b_2 vast) {
        net.nend.android.x.c_2 inLine = e(vast);
        if (inLine != null) {
            List<net.nend.android.x.c_2> impressionNodes = inLine.b("Impression");
            if (!impressionNodes.isEmpty()) {
                return impressionNodes.get(0).a();
            }
        }
        return "";
    }

    private String a(net.nend.android.x.b_2 vast, e event) {
        net.nend.android.x.c_2 linear = r(vast);
        if (linear != null) {
            List<net.nend.android.x.c_2> trackingNodes = linear.b("TrackingEvents/Tracking");
            for (net.nend.android.x.c_2 trackingNode : trackingNodes) {
                // Locale.ROOT keeps the match independent of locale, so SKIP becomes "skip" even
                // under a Turkish default locale, where plain toLowerCase gives a dotless i.
                if (event.toString().toLowerCase(Locale.ROOT).equals(trackingNode.a("event"))) {
                    return trackingNode.a();
                }
            }
        }
        return null;
    }

    private String p(net.nend.android.x.b_2 vast) {
        net.nend.android.x.c_2 linear = r(vast);
        if (linear != null) {
            return linear.c("VideoClicks/ClickTracking");
        }
        return "";
    }

    private String q(net.nend.android.x.b_2 vast) {
        net.nend.android.x.c_2 companion = h(vast);
        if (companion != null) {
            return companion.c("CompanionClickTracking");
        }
        return "";
    }

    private String d(net.nend.android.x.b_2 vast) {
        net.nend.android.x.c_2 companion = h(vast);
        if (companion != null) {
            List<net.nend.android.x.c_2> trackingNodes = companion.b("TrackingEvents/Tracking");
            if (!trackingNodes.isEmpty()) {
                // Only the first companion Tracking is taken, whatever its event attribute is.
                return trackingNodes.get(0).a();
            }
        }
        return "";
    }

    public static c_2 d(String adType) throws JSONException {
        c_2 value;
        try {
            // valueOf is case-sensitive, so "vast" is rejected. A null adType is not caught here
            // and escapes as a NullPointerException.
            value = c_2.valueOf(adType);
        } catch (IllegalArgumentException e) {
            throw new JSONException("Unknown adType " + adType + ".");
        }
        if (!u.contains(value)) {
            throw new JSONException("Unknown adType " + adType + ".");
        }
        return value;
    }

    /** Replaces the given macro with a value and drops unknown macros. */
    public static String a(d_2 macro, String src, String value) {
        // Example: macro ERRORCODE, src "e?c=[ERRORCODE]&x=[FOO]" and value "405" give
        // "e?c=405&x=". An empty value returns src unchanged, with every bracket token still in
        // place.
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(value)) {
            return src;
        }
        return a(src.replace(a(macro), value));
    }

    /** Removes every bracketed token that is not a known macro. */
    public static String a(String src) {
        if (!TextUtils.isEmpty(src)) {
            // The lazy .+? stops at the first closing bracket, so "[A][B]" gives two matches
            // rather than one.
            Pattern p = Pattern.compile("\\[.+?]");
            Matcher matcher = p.matcher(src);
            while (matcher.find()) {
                String matchText = matcher.group();
                // Matching runs over the original text while src is rewritten. replace removes
                // every copy of an unknown token at once, and known tokens such as
                // "[TIMESPENTVIEWING]" are kept.
                if (!a().contains(matchText)) {
                    src = src.replace(matchText, "");
                }
            }
        }
        return src;
    }

    private static List<String> a() {
        ArrayList<String> macroTokens = new ArrayList<>();
        // This gives "[TIMESPENTVIEWING]" and "[ERRORCODE]", the only bracket tokens a(String)
        // keeps.
        for (d_2 m : d_2.values()) {
            macroTokens.add(a(m));
        }
        return macroTokens;
    }

    /**
     * Inside this class, d_2 means this macro enum and not the package-level
     * net.nend.android.a0.d_2, which is why the error codes are written fully qualified.
     */
    public enum d_2 {
        TIMESPENTVIEWING,
        ERRORCODE
    }

    /**
     * This shadows the package-level c_2, so the unqualified c_2 in u and d(String) refers to this
     * enum.
     */
    public enum c_2 {
        VAST,
        MRAID
    }

    /**
     * Each constant name, lowercased, must equal a Tracking event attribute value; for example,
     * COMPLETE matches "complete".
     */
    public enum e {
        PAUSE,
        SKIP,
        COMPLETE,
        PROGRESS
    }
}
