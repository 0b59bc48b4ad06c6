package app.overview;

import android.widget.CompoundButton;

import norvetec.einano.ui.MasturbationActivity;

/**
 * Listener for the orgasm "without" chip.
 * Keeps the "with" chip in the opposite state.
 */
public final class OrgasmWithoutChipListener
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
    public OrgasmWithoutChipListener(final MasturbationActivity a) {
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
        MasturbationActivity.updateChipColors(activity,
                activity.orgasmWithoutChip,
                isChecked);
        // Always sets the partner to the opposite state. The partner's listener echoes back, but
        // setChecked notifies only on a change, so the loop stops.
        activity.orgasmWithChip.setChecked(
                !isChecked);

     }
}
