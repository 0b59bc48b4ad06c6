package app.overview;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import norvetec.einano.R;

/**
 * A Runnable whose case is picked by action and acts on target. target must be of the type that
 * case casts to, or run throws ClassCastException.
 */
public final class HideProgressRunnable implements Runnable {
    public final int action;
    public final Object target;

    public HideProgressRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            // Unlisted values of action land here and cast target to BaseActivity.
            default:
                {
                    AppCompatActivity activity = (BaseActivity) this.target;
                    View progressFrame = activity.findViewById(R.id.progress_bar_frame);
                    if (progressFrame != null) {
                        // GONE, so the frame stops taking up layout space. A missing view is
                        // skipped.
                        progressFrame.setVisibility(View.GONE);
                    }
                    return;
                }
        }
    }
}
