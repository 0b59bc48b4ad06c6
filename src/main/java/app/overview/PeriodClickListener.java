package app.overview;

import android.view.View;

import norvetec.einano.R;
import norvetec.einano.ui.OverviewActivity;

/**
 * Period item click listener.
 */
public final class PeriodClickListener
        implements View.OnClickListener {

    /**
     * Activity.
     */
    public final OverviewActivity activity;
    /**
     * Period view.
     */
    public final View view;

    /**
     * Period text resource string.
     */
    public final int periodRes;

    /**
     * Constructor.
     *
     * @param a Activity
     * @param v Period view
     * @param p Period text resource string
     */
    public PeriodClickListener(final OverviewActivity a, final View v,
                        final int p) {
        this.activity = a;
        this.view = v;
        this.periodRes = p;
    }

    /**
     * Click listener.
     *
     * @param view View
     */
    @Override
    public void onClick(final View view) {

        // Uses the view stored at construction rather than the clicked one. The title has the
        // shape "<all_period text> | <period text>".
        activity.showDetail(this.view,
                activity.getString(R.string.all_period)
                        + " | "
                        + activity.getString(periodRes));
     }
}
