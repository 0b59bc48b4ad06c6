package norvetec.einano.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Locale;

import app.overview.BaseTrackingActivity;
import app.overview.OverviewRefresher;
import app.overview.PeriodClickListener;
import norvetec.einano.R;

/**
 * Statistics of all records up to now, in sections that can each be shared.
 */
public class OverviewActivity extends BaseTrackingActivity {

    /** Count of sessions with orgasm. */
    public TextView withCountText;

    /** Count of sessions without orgasm. */
    public TextView withoutCountText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overview);
        setupToolbar();
        setupBackArrow();
        setTitle(R.string.overview);
        withCountText = findViewById(R.id.overview_session_with_count);
        withoutCountText = findViewById(R.id.overview_session_without_count);
        setUpSection(R.id.overview_card_last_day, R.string.last_day);
        setUpSection(R.id.overview_card_biorhythm, R.string.biorhythm);
        setUpSection(R.id.overview_card_sessions, R.string.sessions);
        setUpSection(R.id.overview_card_time_used, R.string.time_used);
        setUpSection(R.id.overview_card_top_tags, R.string.top_tags);
        setUpSection(R.id.overview_card_time_of_day, R.string.time_of_day);
        setUpSection(R.id.overview_card_orgasm, R.string.orgasm);
        setUpSection(R.id.overview_card_porn, R.string.porn);
        setUpSection(R.id.overview_card_sex_toy, R.string.sex_toy);
    }

    @Override
    public final void onResume() {
        super.onResume();
        reloadIfNeeded(new OverviewRefresher(this));
    }

    /**
     * Titles a section and lets its share button share it.
     */
    private void setUpSection(int sectionId, int titleRes) {
        View section = findViewById(sectionId);
        ((TextView) section.findViewById(R.id.overview_header_title)).setText(titleRes);
        section.findViewById(R.id.overview_header_share)
                .setOnClickListener(new PeriodClickListener(this, section, titleRes));
    }

    /**
     * Shares a drawn copy of a section.
     *
     * @param view  The section
     * @param title Text sent with it
     */
    public final void showDetail(View view, String title) {
        runAsync(view, title);
    }

    /**
     * Fills an item row.
     */
    public static void bindItem(View item, int iconRes, String label, String value, String unit) {
        ((ImageView) item.findViewById(R.id.overview_item_icon)).setImageResource(iconRes);
        ((TextView) item.findViewById(R.id.overview_item_label)).setText(label);
        ((TextView) item.findViewById(R.id.overview_item_value)).setText(value);
        ((TextView) item.findViewById(R.id.overview_item_unit)).setText(unit);
    }

    /**
     * Sizes a weekday's bars: with and without orgasm, stacked, against the scale max.
     */
    public static void bindBarGraph(View bar, int max, int with, int without) {
        setWeight(bar.findViewById(R.id.bar_graph_with), with);
        setWeight(bar.findViewById(R.id.bar_graph_without), without);
        setWeight(bar.findViewById(R.id.bar_graph_space), max - with - without);
    }

    private static void setWeight(View view, float weight) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.weight = weight;
        view.setLayoutParams(params);
    }

    /**
     * Fills the "with" item of a with/without statistic: its percentage and average minutes.
     */
    public static void bindWithItem(OverviewActivity activity, int id, int iconRes,
                                    HashMap<String, HashMap<String, Object>> stats) {
        HashMap<String, Object> with = stats.get("with");
        bindItem(
                activity.findViewById(id),
                iconRes,
                activity.getString(R.string.with),
                String.format(Locale.getDefault(), "%.1f", (float) with.get("percentage")).replace("NaN", "0.0") + "\n" + String.format(Locale.getDefault(), "%.1f", (float) with.get("time_used_average")).replace("NaN", "0.0"),
                "%\nmin (avg)"
        );
    }
}
