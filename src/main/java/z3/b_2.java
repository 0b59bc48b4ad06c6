package z3;

import android.app.Activity;
import android.view.View;

/**
 * Click listener of the complete overlay's close view and button: finishes the activity c.
 */
public final class b_2 implements View.OnClickListener {
    public final int b;
    public final Object c;

    public b_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override
    public final void onClick(View view) {
        ((Activity) this.c).finish();
    }
}
