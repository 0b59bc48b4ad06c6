/*
 * Sets a cell's two count labels to the given strings and hides the marker view of any count equal
 * to "0". The whole orgasm view is then made visible. Counts are compared as text, so only the
 * exact string "0" hides a marker.
 */
package cells;

import android.view.View;
import android.widget.TextView;

/**
 * Shows a calendar cell's counts of sessions with and without orgasm; a zero count's mark is
 * hidden.
 */
public final class OrgasmCountUpdater implements Runnable {
    public final View orgasmView;
    public final View markView;
    public final View nonMarkView;
    public final String markCount;
    public final TextView markCountView;
    public final String nonMarkCount;
    public final TextView nonMarkCountView;

    public OrgasmCountUpdater(View orgasmView, View markView, View nonMarkView, String markCount,
                              TextView markCountView, String nonMarkCount, TextView nonMarkCountView) {
        this.orgasmView = orgasmView;
        this.markView = markView;
        this.nonMarkView = nonMarkView;
        this.markCount = markCount;
        this.markCountView = markCountView;
        this.nonMarkCount = nonMarkCount;
        this.nonMarkCountView = nonMarkCountView;
    }

    @Override
    public void run() {
        markCountView.setText(markCount);
        // GONE rather than INVISIBLE, so a hidden marker gives up its space.
        markView.setVisibility("0".equals(markCount) ? View.GONE : View.VISIBLE);
        nonMarkCountView.setText(nonMarkCount);
        nonMarkView.setVisibility("0".equals(nonMarkCount) ? View.GONE : View.VISIBLE);
        // The container becomes visible last, after both labels are set.
        orgasmView.setVisibility(View.VISIBLE);
    }
}
