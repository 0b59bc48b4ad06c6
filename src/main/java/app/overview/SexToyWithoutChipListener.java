package app.overview;

import android.widget.CompoundButton;

import norvetec.einano.ui.MasturbationActivity;

/**
 * Listener for the sex toy "without" chip.
 * Checking it unchecks the "with" chip.
 */
public final class SexToyWithoutChipListener
        implements CompoundButton.OnCheckedChangeListener {

    /**
     * Activity.
     */
    public final MasturbationActivity activity;

    /**
     * Constructor.
     *
     * @param a Activity.
     */
    public SexToyWithoutChipListener(final MasturbationActivity a) {
        this.activity = a;
    }

    /**
     * Key value action.
     *
     * @param compoundButton Button
     * @param isChecked      Check status
     */
    @Override
    public void onCheckedChanged(
            final CompoundButton compoundButton,
            final boolean isChecked) {
        // Recolors this chip for either state before touching its partner.
        MasturbationActivity.updateChipColors(activity,
                activity.sexToyWithoutChip,
                isChecked);

        // Only checking clears the partner, so both may end up unchecked but never both checked.
        // The partner's listener then runs with false and only recolors.
        if (isChecked) {
            activity.sexToyWithChip.setChecked(false);
        }
    }

}
