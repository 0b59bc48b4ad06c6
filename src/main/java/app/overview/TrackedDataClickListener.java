package app.overview;

import android.view.View;

import norvetec.einano.R;
import util.DateFormatter;

/**
 * Click listener for tracked data items.
 */
public final class TrackedDataClickListener
        implements View.OnClickListener {

    /**
     * Adapter.
     */
    public final TrackedDataAdapter owner;
    /**
     * Item view.
     */
    public final View view;

    /**
     * Date.
     */
    public final long timestamp;

    /**
     * Tag.
     */
    public final String label;

    /**
     * Constructor.
     *
     * @param o Adapter
     * @param v Item view
     * @param t Timestamp
     * @param l Label
     */
    public TrackedDataClickListener(final TrackedDataAdapter o,
                             final View v,
                             final long t,
                             final String l) {
        owner = o;
        this.view = v;
        this.timestamp = t;
        label = l;
    }

    /**
     * Click listener.
     *
     * @param view View
     */
    @Override
    public void onClick(final View view) {
        // Passes the stored item view. The label follows the formatted date with no separator,
        // giving "<date><label> | <tracked_data text>".
        owner.activity.showDetail(this.view,
                DateFormatter.format(timestamp)
                        + label
                        + " | "
                        + owner.activity
                        .getString(R.string.tracked_data));
    }
}
