/*
 * Shows a long toast on the activity and replaces any earlier one. run() cancels the toast stored
 * on the activity. Then, only while hostActivity is non-null, it makes a new toast and stores it
 * so the next task can cancel it.
 */
package app.overview;

import android.widget.Toast;

/**
 * Task for showing toast message.
 */
public final class ShowToastTask implements Runnable {

    /**
     * Activity.
     */
    public final BaseActivity activity;
    /**
     * Message.
     */
    public final CharSequence message;
    /**
     * Toast duration.
     */
    public final int duration;

    /**
     * Constructor.
     *
     * @param owner Activity
     * @param text  Message
     */
    public ShowToastTask(final BaseActivity owner, final String text) {
        this.activity = owner;
        this.message = text;
        this.duration = Toast.LENGTH_LONG;
    }

    /**
     * Runnable task.
     */
    @Override
    public void run() {
        if (activity.toast != null) {
            activity.toast.cancel();
        }
        // BaseActivity.onDestroy sets hostActivity to null, so after destruction no new toast is
        // made.
        if (activity.hostActivity != null) {
            activity.toast =
                    Toast.makeText(activity.hostActivity,
                    message, duration);

            activity.toast.show();
        }
    }
}
