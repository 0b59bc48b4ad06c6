package app.overview;

import android.view.View;
import android.widget.AdapterView;

import norvetec.einano.ui.MasturbationActivity;

/**
 * Class for suggestion clicks.
 */
public final class SuggestionClickListener
        implements AdapterView.OnItemClickListener {

    /**
     * Activity.
     */
    public final MasturbationActivity activity;

    /**
     * Constructor.
     *
     * @param a Activity.
     */
    public SuggestionClickListener(final MasturbationActivity a) {
        this.activity = a;
    }

    /**
     * Suggestion action.
     *
     * @param adapterView Adapter view
     * @param view        Clicked view.
     * @param i           Position.
     * @param l           Row id.
     */
    @Override
    public void onItemClick(final AdapterView<?> adapterView,
                            final View view, final int i,
                            final long l) {
        // The cast assumes the adapter holds Strings. Any other item type throws
        // ClassCastException here.
        final String tag =
                (String) adapterView.getItemAtPosition(i);

        // The chosen suggestion is added as a tag unchanged.
        activity.addTag(tag);
    }
}
