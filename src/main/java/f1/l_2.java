package f1;

import java.util.ArrayList;

import norvetec.einano.ui.TrackedDataActivity;

/**
 * Puts the loaded rows c into the day list of the activity b and shows them.
 */
public final class l_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public l_2(int i, Object obj, Object obj2) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override
    public final void run() {
        TrackedDataActivity activity = (TrackedDataActivity) this.b;
        activity.records.clear();
        activity.records.addAll((ArrayList) this.c);
        activity.adapter.notifyDataSetChanged();
        activity.refreshView();
    }
}
