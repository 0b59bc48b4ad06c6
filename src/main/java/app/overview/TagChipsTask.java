/*
 * Posts chip creation to the activity's UI thread, so run itself may be called from any thread. On
 * the UI thread it adds one non-clickable chip per map to the group, labelled with the map's "tag"
 * value.
 */
package app.overview;

import java.util.List;
import java.util.Map;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

/**
 * Adds one chip per tag row to the chip group of a day list row, on the UI thread.
 */
public final class TagChipsTask implements Runnable {
    public final TrackedDataAdapter adapter;
    public final Object tags;
    public final Object chipGroup;
    public final int mode;

    public TagChipsTask(TrackedDataAdapter adapter, Object tags, Object chipGroup, int mode) {
        this.adapter = adapter;
        this.tags = tags;
        this.chipGroup = chipGroup;
        this.mode = mode;
    }

    @Override
    public final void run() {
        adapter.activity.runOnUiThread(() -> {
            ChipGroup chipGroup = (ChipGroup) this.chipGroup;
            // Identity check, not equals: if the group's tag is no longer this exact list object,
            // nothing is added.
            if (chipGroup.getTag() != this.tags) {
                return;
            }
            for (Map<String, Object> tag : (List<Map<String, Object>>) this.tags) {
                Chip chip = new Chip(adapter.activity);
                chip.setText((String) tag.get("tag"));
                chip.setClickable(false);
                chipGroup.addView(chip);
            }
        });
    }
}
