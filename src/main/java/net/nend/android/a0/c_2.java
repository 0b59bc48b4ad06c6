/*
 * Keeps the first error code set after NONE and ignores later ones. The static a fills an error
 * URL's ERRORCODE macro with the code's number before passing it on.
 */
package net.nend.android.a0;

import android.content.Context;

import net.nend.android.w.k_2;

/**
 * Keeps the first VAST error code that was set.
 */
public class c_2 {

    private d_2 a = d_2.NONE;

    public void a(d_2 error) {
        if (a == d_2.NONE) {
            a = error;
            k_2.b("VAST Error Code: " + error.a());
        } else {
            k_2.a("Already set VAST Error Code.");
        }
    }

    public d_2 a() {
        return a;
    }

    public static void a(Context context, String url, d_2 error) {
        new net.nend.android.p.b_2()
                .a(context, a_2.a(a_2.d_2.ERRORCODE, url, Integer.toString(error.a())), net.nend.android.p.b_2.f_2.ERROR);
    }
}
