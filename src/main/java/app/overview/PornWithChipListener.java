package app.overview;

import android.widget.CompoundButton;

import norvetec.einano.ui.MasturbationActivity;

/**
 * Listener for the porn "with" chip.
 * Checking it unchecks the "without" chip.
 */
public final class PornWithChipListener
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
    public PornWithChipListener(final MasturbationActivity a) {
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
        MasturbationActivity.updateChipColors(activity, activity.pornWithChip,
                isChecked);

        // Only checking clears the partner, so both may end up unchecked but never both checked.
        // The partner's listener then only recolors.
        if (isChecked) {
            activity.pornWithoutChip.setChecked(false);
        }
    }
}
