package views;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

/**
 * A Runnable on calendar cell views, picked by action: 5 makes the date view bold (today), 6 hides
 * both views (a day without records).
 */
public final class ViewRunnable implements Runnable {
    public final int action;
    public final Object view;
    public final Object other;

    public ViewRunnable(int action, Object view, Object other) {
        this.action = action;
        this.view = view;
        this.other = other;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 5:
                ((TextView) this.view).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                return;
            case 6:
                ((View) this.view).setVisibility(View.INVISIBLE);
                ((View) this.other).setVisibility(View.INVISIBLE);
                return;
            default:
                return;
        }
    }
}
