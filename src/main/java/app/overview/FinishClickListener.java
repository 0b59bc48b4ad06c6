package app.overview;

import android.app.Activity;
import android.view.View;

/**
 * Click listener of the complete overlay's close view and button: finishes the activity.
 */
public final class FinishClickListener implements View.OnClickListener {
    public final int mode;
    public final Object activity;

    public FinishClickListener(Object activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ((Activity) this.activity).finish();
    }
}
