package app.overview;

import android.widget.CompoundButton;

import norvetec.einano.ui.MasturbationActivity;

/**
 * Listener for the orgasm "with" chip.
 * Keeps the "without" chip in the opposite state.
 */
public final class OrgasmWithChipListener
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
    public OrgasmWithChipListener(final MasturbationActivity a) {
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
                activity.orgasmWithChip,
                isChecked);
         // Always sets the partner to the opposite state. The partner's listener echoes back, but
         // setChecked notifies only on a change, so the loop stops.
         activity.orgasmWithoutChip.setChecked(
                 !isChecked);
    }
}
