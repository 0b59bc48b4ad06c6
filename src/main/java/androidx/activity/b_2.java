package androidx.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.overview.BaseActivity;

import norvetec.einano.R;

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
            // Unlisted values of b land here and cast c to BaseActivity.
            default:
                {
                    AppCompatActivity activity = (BaseActivity) this.c;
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
