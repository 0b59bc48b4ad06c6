package androidx.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.appcompat.widget.n1_2;
import androidx.emoji2.text.n_2;

import app.overview.BaseActivity;

import norvetec.einano.R;

import f1.o_2;

import java.nio.MappedByteBuffer;

/**
 * A Runnable whose action is picked by b, with c as its target. c must be of the type that case
 * casts to, or run throws ClassCastException.
 */
public final class b_2 implements Runnable {
    public final int b;
    public final Object c;

    public b_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                ((ComponentActivity) this.c).invalidateOptionsMenu();
                return;
            case 1:
                ((OnBackPressedDispatcher) this.c).b();
                return;
            case 2:
                ((n1_2) this.c).a();
                return;
            case 3:
                {
                    // Loads the emoji font and passes the resulting metadata to the callback.
                    androidx.emoji2.text.l_2.b_2 loader = (androidx.emoji2.text.l_2.b_2) this.c;
                    // Loading is skipped when h is already null, checked under the lock on d.
                    synchronized (loader.d) {
                        if (loader.h == null) {
                            return;
                        }
                    }
                    try {
                        l0.m_2 font = loader.d();
                        int resultCode = font.e;
                        if (resultCode == 2) {
                            synchronized (loader.d) {
                            }
                        }
                        // Any nonzero result, including 2, throws and is reported through the
                        // catch below.
                        if (resultCode != 0) {
                            throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                        }
                        n_2 repo;
                        // Each trace begin is paired with b() in a finally, so both nested
                        // sections close even when loading fails.
                        try {
                            k0.j_2.a_2.a("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                            Context context = loader.a;
                            Typeface typeface = g0.e.a.b(context, new l0.m_2[]{font}, 0);
                            MappedByteBuffer buffer = g0.m_2.e(loader.a, font.a);
                            // A missing buffer or a missing typeface ends the load as a failure.
                            if (buffer == null || typeface == null) {
                                throw new RuntimeException("Unable to open file.");
                            }
                            try {
                                k0.j_2.a_2.a("EmojiCompat.MetadataRepo.create");
                                repo = new n_2(typeface, androidx.emoji2.text.m_2.a(buffer));
                            } finally {
                                k0.j_2.a_2.b();
                            }
                        } finally {
                            k0.j_2.a_2.b();
                        }
                        // h is read again under the lock rather than reused from the first check;
                        // when it is null, the repo is dropped.
                        synchronized (loader.d) {
                            androidx.emoji2.text.f_2.h_2 callback = loader.h;
                            if (callback != null) {
                                callback.b(repo);
                            }
                        }
                        // b() runs on both the success path and the failure path.
                        loader.b();
                    } catch (Throwable th) {
                        synchronized (loader.d) {
                            androidx.emoji2.text.f_2.h_2 callback = loader.h;
                            if (callback != null) {
                                callback.a(th);
                            }
                        }
                        loader.b();
                    }
                    return;
                }
            case 4:
                ((o_2) this.c).getClass();
                throw null;
            case 5:
                com.applovin.exoplayer2.m.a.i_2.a((com.applovin.exoplayer2.m.a.i_2) this.c);
                return;
            case 6:
                ((com.applovin.exoplayer2.ui.f_2) this.c).b();
                return;
            case 7:
                {
                    r2.j_2 target = (r2.j_2) this.c;
                    target.d.l(new j4.a_2(target, 7));
                    return;
                }
            case 8:
                ((z3.f_2) this.c).t(true);
                return;
            case 9:
                {
                    // t gets the new popup state before it is stored in j, so t still sees the
                    // previous j.
                    z3.n_2 delegate = (z3.n_2) this.c;
                    boolean popupShowing = delegate.e.isPopupShowing();
                    delegate.t(popupShowing);
                    delegate.j = popupShowing;
                    return;
                }
            case 10:
                ((com.google.android.material.timepicker.a_2) this.c).a();
                return;
            // Unlisted values of b land here and cast c to BaseActivity.
            default:
                {
                    f.h_2 activity = (BaseActivity) this.c;
                    View findViewById = activity.findViewById(R.id.progress_bar_frame);
                    if (findViewById != null) {
                        // 8 is View.GONE, so the frame stops taking up layout space. A missing
                        // view is skipped.
                        findViewById.setVisibility(8);
                    }
                    return;
                }
        }
    }
}
