/*
 * Replaces the activity's records with the loaded list, then notifies the adapter and refreshes
 * the view. It is posted through runOnUiThread by the day query.
 */
package app.overview;

import java.util.ArrayList;

import norvetec.einano.ui.TrackedDataActivity;

/**
 * Puts the loaded rows into the day list of the activity and shows them.
 */
public final class ShowRecordsTask implements Runnable {
    public final int mode;
    public final Object activity;
    public final Object records;

    public ShowRecordsTask(int mode, Object activity, Object records) {
        this.mode = mode;
        this.activity = activity;
        this.records = records;
    }

    @Override
    public final void run() {
        TrackedDataActivity activity = (TrackedDataActivity) this.activity;
        // clear followed by addAll keeps the same list object and only swaps its contents.
        activity.records.clear();
        activity.records.addAll((ArrayList) this.records);
        activity.adapter.notifyDataSetChanged();
        activity.refreshView();
    }
}
