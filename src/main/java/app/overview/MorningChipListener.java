package app.overview;

import android.widget.CompoundButton;

import norvetec.einano.ui.MasturbationActivity;

/**
 * Listener for the morning chip.
 * Checking it unchecks the other time-of-day chips.
 */
public final class MorningChipListener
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
    public MorningChipListener(final MasturbationActivity a) {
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
        // Recolors this chip for either state before touching the others.
        MasturbationActivity.updateChipColors(activity,
                activity.morningChip,
                isChecked);
        // Only checking clears the rest, so at most one time-of-day chip is checked and unchecking
        // leaves none. Each cleared chip's listener only recolors.
        if (isChecked) {
            activity.dayChip.setChecked(false);
            activity.eveningChip.setChecked(false);
            activity.nightChip.setChecked(false);
        }
    }
}
