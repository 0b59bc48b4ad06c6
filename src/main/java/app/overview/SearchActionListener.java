package app.overview;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import norvetec.einano.ui.MasturbationActivity;

import java.util.Objects;

/**
* Editor action listener for the tag input.
* Adds the entered tag, or moves the focus down when the input is empty.
*/
public final class SearchActionListener
implements TextView.OnEditorActionListener {

    /**
     * Activity.
     */
    public final MasturbationActivity activity;

    /**
     * Constructor.
     * @param a Activity.
     */
    public SearchActionListener(final MasturbationActivity a) {
        this.activity = a;
    }

    /**
     * Editor action.
     * @param textView Text view
     * @param actionId Action ID
     * @param keyEvent Key event.
     * @return Whether the action was handled
     */
    @Override
    public boolean onEditorAction(final TextView textView,
    final int actionId,
    final KeyEvent keyEvent) {
        // Only the Done action is consumed. Other actions return false so default editor handling
        // continues.
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            final String tag =
                    textView.getText().toString();

            // Text is not trimmed, so input of only spaces is still added as a tag.
            if (!tag.isEmpty()) {
               activity.addTag(tag);
            } else {
                // Empty input moves focus to the next focusable view below, if there is one.
                final View nextView =
                        textView
                                .focusSearch(View.FOCUS_DOWN);
                Objects.toString(nextView);
                if (nextView != null) {
                    nextView.requestFocus();
                }
            }
            // Reports the action handled even when no view took focus.
            return true;
        } else {
            return false;
        }
    }
}
