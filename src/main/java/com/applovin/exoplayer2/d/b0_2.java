package com.applovin.exoplayer2.d;

import java.util.List;
import java.util.Map;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.overview.TrackedDataAdapter;

/**
 * Adds one chip per tag row b to the chip group c of a day list row, on the UI thread.
 */
public final class b0_2 implements Runnable {
    public final TrackedDataAdapter a;
    public final Object b;
    public final Object c;
    public final int d;

    public b0_2(TrackedDataAdapter adapter, Object obj, Object obj2, int i) {
        this.a = adapter;
        this.b = obj;
        this.c = obj2;
        this.d = i;
    }

    @Override
    public final void run() {
        a.activity.runOnUiThread(() -> {
            ChipGroup chipGroup = (ChipGroup) this.c;
            if (chipGroup.getTag() != this.b) {
                return;
            }
            for (Map<String, Object> tag : (List<Map<String, Object>>) this.b) {
                Chip chip = new Chip(a.activity);
                chip.setText((String) tag.get("tag"));
                chip.setClickable(false);
                chipGroup.addView(chip);
            }
        });
    }
}
