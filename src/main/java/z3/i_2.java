package z3;

import android.app.Activity;
import android.view.View;

/**
 * Click listener of the complete overlay's button: finishes the activity c.
 */
public final class i_2 implements View.OnClickListener {
    public final int b;
    public final Object c;

    public i_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override
    public final void onClick(View view) {
        ((Activity) this.c).finish();
    }
}
