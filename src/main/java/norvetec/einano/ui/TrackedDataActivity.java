/*
 * Day screen: reads inclusive time bounds from the intent, titles itself with the start, and binds
 * a RecyclerView to TrackedDataAdapter. Each resume reloads through ScreenActionRunnable action
 * 14, which queries records within the bounds and either fills records or finishes the screen when
 * none are found. The adapter's adView is resumed, paused and destroyed along with the activity.
 * finish always reports dataChanged back to the starter.
 */
package norvetec.einano.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Map;

import app.overview.BaseTrackingActivity;
import app.overview.ScreenActionRunnable;
import app.overview.TrackedDataAdapter;
import norvetec.einano.R;
import util.DateFormatter;

/**
 * The records of one day, from startTime to endTime.
 */
public class TrackedDataActivity extends BaseTrackingActivity {

    /** Records of the period, newest first. */
    public final ArrayList<Map<String, Object>> records = new ArrayList<>();

    public TrackedDataAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracked_data);
        setupToolbar();
        setupBackArrow();
        Intent intent = getIntent();
        // Missing extras fall back to 0.
        startTime = intent.getLongExtra("sampledev.intent.extra.START_TIME", 0L);
        endTime = intent.getLongExtra("sampledev.intent.extra.END_TIME", 0L);
        setTitle(DateFormatter.format(startTime));
        adapter = new TrackedDataAdapter(this, this);
        RecyclerView list = findViewById(R.id.tracked_data_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // adView may be null, so each lifecycle call checks it first.
        if (adapter.adView != null) {
            adapter.adView.resume();
        }
        reloadIfNeeded(new ScreenActionRunnable(this, 14));
    }

    @Override
    public final void onPause() {
        // Paused before super.onPause, mirroring the resume after super.onResume.
        if (adapter.adView != null) {
            adapter.adView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        if (adapter.adView != null) {
            adapter.adView.destroy();
            // Nulled after destroy, so later lifecycle calls skip the destroyed view.
            adapter.adView = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPremiumPurchased() {
        // Either outcome of the premium check re-binds every row.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onPremiumNotPurchased() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Shares a drawn copy of a row.
     *
     * @param view  The row
     * @param title Text sent with it
     */
    public final void showDetail(View view, String title) {
        runAsync(view, title);
    }

    @Override
    public final void finish() {
        Intent intent = new Intent();
        // The CHANGE extra carries dataChanged to the activity that started this one for result.
        // It is also sent when action 14 finishes the screen because the day has no records.
        intent.putExtra("sampledev.intent.extra.CHANGE", dataChanged);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
