/*
 * Focuses the time input and asks for the soft keyboard on it, so a tap on the unit label acts
 * like a tap on the field.
 */
package app.widget;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import norvetec.einano.ui.MasturbationActivity;

/**
 * Click listener of the time unit label: focuses the time field and shows the keyboard.
 */
public final class TimeUnitClickListener implements View.OnClickListener {
    public final MasturbationActivity activity;
    public final int mode;

    public TimeUnitClickListener(MasturbationActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // Focus comes first, because showSoftInput acts on a view that holds focus.
        activity.timeUsedInput.requestFocus();
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null; then only the focus change happens.
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(activity.timeUsedInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
