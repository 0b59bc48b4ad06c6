package views;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

/**
 * A Runnable on calendar cell views, picked by a: 5 makes the date view b bold (today), 6 hides
 * the views b and c (a day without records).
 */
public final class ViewRunnable implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public ViewRunnable(int i, Object obj, Object obj2) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 5:
                ((TextView) this.b).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                return;
            case 6:
                ((View) this.b).setVisibility(View.INVISIBLE);
                ((View) this.c).setVisibility(View.INVISIBLE);
                return;
            default:
                return;
        }
    }
}
