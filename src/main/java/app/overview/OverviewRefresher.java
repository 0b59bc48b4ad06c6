/*
 * Reads every stored session dated from 0 up to the current time through the activity's
 * masturbation DAO. It folds them in one pass into midnight-keyed day entries, weekday tallies,
 * time-of-day buckets, a duration summary, and with/without figures for orgasm, porn and sex toy.
 * A second pass turns the day entries into a seven-day rolling index, and a raw SQL query counts
 * tags. All of this runs in run() on the calling thread. An anonymous Runnable posted with
 * runOnUiThread then writes the results into the activity's views and finally calls
 * activity.refreshView(). The day walk assumes sessions arrive newest first.
 */
package app.overview;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.TextView;

import app.data.MasturbationDbHelper;
import app.data.TagDao;
import norvetec.einano.R;
import norvetec.einano.ui.OverviewActivity;
import norvetec.einano.ui.widget.LineGraphView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import util.DateFormatter;

/**
 * Collects all data from database and updates the view elements with fetched results
 */
public final class OverviewRefresher implements Runnable {

    /**
     * Reference to OverviewActivity.
     */
    public final OverviewActivity activity;

    /**
     * New instance of OverviewRefresher.
     * @param activity Reference to OverviewActivity
     */
    public OverviewRefresher(OverviewActivity activity) {
        // Supplies the DAOs, string resources and views used both by run() and by the UI Runnable
        // it posts.
        this.activity = activity;
    }

    /**
     * Collects all data from database
     */
    @Override
    public final void run() {

        // get all masturbations
        ArrayList<Map<String, Object>> masturbations = this.activity.getMasturbationDao().findByFilter(
                "date >= ? AND date <= ?",
                new String[]{Long.toString(0), Long.toString(System.currentTimeMillis())}
        );

        // get masturbation count
        int count = masturbations.size();

        // array with all days containing the orgasm status
        LongSparseArray<Map<String, Object>> days = new LongSparseArray<>();

        // starting with today as first day
        Calendar day = Calendar.getInstance();
        // Truncating to local midnight fixes the key format of days; the biorhythm pass and the UI
        // code truncate the same way, so their lookups hit the same keys.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);

        // today always gets a zero entry in advance
        days.put(day.getTimeInMillis(), (Map<String, Object>) new DayEntry());

        // prepare default data

        WeekdayStats weekdays = new WeekdayStats();
        // Each two-element list holds the sum of positive durations at index 0 and the number of
        // sessions with a positive duration at index 1, for one time-of-day bucket; dividing index
        // 0 by index 1 after the loop gives their mean.
        ArrayList<Integer> median_morning = new ArrayList<>();
        median_morning.add(0);
        median_morning.add(0);
        ArrayList<Integer> median_day = new ArrayList<>();
        median_day.add(0);
        median_day.add(0);
        ArrayList<Integer> median_evening = new ArrayList<>();
        median_evening.add(0);
        median_evening.add(0);
        ArrayList<Integer> median_night = new ArrayList<>();
        median_night.add(0);
        median_night.add(0);
        // These stats objects start with zeroed keys whose boxed types match the int and float
        // casts used below; a key of another type would throw ClassCastException on its first
        // cast.
        TimeUsedSummary time_used = new TimeUsedSummary();
        OrgasmStats orgasm = new OrgasmStats();
        PornStats porn = new PornStats();
        SexToyStats sex_toy = new SexToyStats();

        // Session counts per time_of_day code; unlike the duration sums, these include sessions
        // whose time_used is zero.
        int morning = 0;
        int afternoon = 0;
        int evening = 0;
        int night = 0;

        // go through masturbations
        for (Map<String, Object> masturbation : masturbations) {
            // The date is unboxed as a long in epoch milliseconds and drives both the day walk
            // and, through start_date, the weekday lookup.
            long date = (long) masturbation.get("date");
            Calendar start_date = Calendar.getInstance();
            start_date.setTimeInMillis(date);

            // time used for this masturbation
            int time_used_entry = (int) masturbation.get("time_used");
            // Only positive durations reach the summary, so its count can be lower than the number
            // of sessions, and total, longest and shortest ignore zero entries.
            if (time_used_entry > 0) {
                time_used.put("count", (int) time_used.get("count") + 1);
                time_used.put("total", (int) time_used.get("total") + time_used_entry);
                if (time_used_entry > (int) time_used.get("longest")) {
                    time_used.put("longest", time_used_entry);
                }
                // Shortest starts at 0, which the first check treats as unset. Durations 12, then
                // 5, then 9 move it 0 to 12 to 5 and leave it at 5, while longest goes 0 to 12 and
                // stays there.
                if ((int) time_used.get("shortest") == 0 || time_used_entry < (int) time_used.get("shortest")) {
                    time_used.put("shortest", time_used_entry);
                }
            }

            // check if there are any missing days between actual day and the day of the masturbation
            // This walks day back from its current position to the session date, adding an
            // EmptyDay for each skipped midnight. day is not reset between sessions. The loop ends
            // at the first midnight not after the session date, the session's own day, so sessions
            // are expected newest first.
            while (day.getTimeInMillis() > date) {
                // Example with today's midnight T and a session at T minus 1.5 days: T is greater,
                // so today's existing DayEntry is kept and day moves to T-1d. T-1d is still
                // greater, so an EmptyDay is added and day moves to T-2d. That is not greater, so
                // the loop stops on the session's own day. A session exactly at midnight leaves
                // day on that midnight.
                if (days.get(day.getTimeInMillis()) == null) {
                    days.put(day.getTimeInMillis(), new EmptyDay());
                }
                // Adding to DAY_OF_MONTH keeps the midnight time of day and rolls across month and
                // year boundaries, so the keys stay aligned.
                day.add(Calendar.DAY_OF_MONTH, -1);
            }

            // insert the orgasm
            // A stored orgasm value of 0 is counted under "with". Any other value is counted under
            // "without".
            if ((int) masturbation.get("orgasm") == 0) {
                // The session's own day has no entry yet unless it is today or an earlier session
                // created one. The first counted session creates an OrgasmDay holding 1, and each
                // further one adds 1 to whatever entry is there, including an EmptyDay, DayEntry
                // or NoOrgasmDay starting at 0.
                if (days.get(day.getTimeInMillis()) == null) {
                    days.put(day.getTimeInMillis(), new OrgasmDay());
                } else {
                    days.get(day.getTimeInMillis()).put(
                            "orgasm", (int) days.get(day.getTimeInMillis()).get("orgasm") + 1
                    );
                }
                // Index 0 is the overall tally. Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7
                // for Saturday, matching the order in which WeekdayStats adds its Sunday to
                // Saturday entries at indexes 1 to 7.
                weekdays.get(0).put("with", weekdays.get(0).get("with") + 1);
                weekdays.get(start_date.get(Calendar.DAY_OF_WEEK)).put(
                        "with", weekdays.get(start_date.get(Calendar.DAY_OF_WEEK)).get("with") + 1
                );
                // The duration sums take only positive durations, so time_used_count can end below
                // count for the same bucket.
                orgasm.get("with").put("count", (int) orgasm.get("with").get("count") + 1);
                if (time_used_entry > 0) {
                    orgasm.get("with").put("time_used", (int) orgasm.get("with").get("time_used") + time_used_entry);
                    orgasm.get("with").put("time_used_count", (int) orgasm.get("with").get("time_used_count") + 1);
                }
            } else {
                // A session tallied under "without" only ensures its day has an entry with orgasm
                // 0; an existing entry keeps its value, so these sessions never change a day's
                // orgasm count.
                if (days.get(day.getTimeInMillis()) == null) {
                    days.put(day.getTimeInMillis(), new NoOrgasmDay());
                }
                weekdays.get(0).put("without", weekdays.get(0).get("without") + 1);
                weekdays.get(start_date.get(Calendar.DAY_OF_WEEK)).put(
                        "without", weekdays.get(start_date.get(Calendar.DAY_OF_WEEK)).get("without") + 1
                );
                orgasm.get("without").put("count", (int) orgasm.get("without").get("count") + 1);
                if (time_used_entry > 0) {
                    orgasm.get("without").put("time_used", (int) orgasm.get("without").get("time_used") + time_used_entry);
                    orgasm.get("without").put("time_used_count", (int) orgasm.get("without").get("time_used_count") + 1);
                }
            }

            // add time of day
            switch ((int) masturbation.get("time_of_day")) {
                case 1:
                    morning++;
                    if (time_used_entry > 0) {
                        median_morning.set(0, median_morning.get(0) + time_used_entry);
                        median_morning.set(1, median_morning.get(1) + 1);
                    }
                    break;
                case 2:
                    afternoon++;
                    if (time_used_entry > 0) {
                        median_day.set(0,  median_day.get(0) + time_used_entry);
                        median_day.set(1,  median_day.get(1) + 1);
                    }
                    break;
                case 3:
                    evening++;
                    if (time_used_entry > 0) {
                        median_evening.set(0, median_evening.get(0) + time_used_entry);
                        median_evening.set(1, median_evening.get(1) + 1);
                    }
                    break;
                case 4:
                    night++;
                    if (time_used_entry > 0) {
                        median_night.set(0, median_night.get(0) + time_used_entry);
                        median_night.set(1, median_night.get(1) + 1);
                    }
                    break;
            }

            // add porn or not porn
            switch ((int) masturbation.get("porn")) {
                case 1:
                    porn.get("with").put("count", (int) porn.get("with").get("count") + 1);
                    if (time_used_entry > 0) {
                        porn.get("with").put("time_used", (int) porn.get("with").get("time_used") + time_used_entry);
                        porn.get("with").put("time_used_count", (int) porn.get("with").get("time_used_count") + 1);
                    }
                    break;
                case 2:
                    porn.get("without").put("count", (int) porn.get("without").get("count") + 1);
                    if (time_used_entry > 0) {
                        porn.get("without").put("time_used", (int) porn.get("without").get("time_used") + time_used_entry);
                        porn.get("without").put("time_used_count", (int) porn.get("without").get("time_used_count") + 1);
                    }
                    break;
            }

            // add sex toy or not sex toy
            switch ((int) masturbation.get("sex_toy")) {
                case 1:
                    sex_toy.get("with").put("count", (int) sex_toy.get("with").get("count") + 1);
                    if (time_used_entry > 0) {
                        sex_toy.get("with").put("time_used", (int) sex_toy.get("with").get("time_used") + time_used_entry);
                        sex_toy.get("with").put("time_used_count", (int) sex_toy.get("with").get("time_used_count") + 1);
                    }
                    break;
                case 2:
                    sex_toy.get("without").put("count", (int) sex_toy.get("without").get("count") + 1);
                    if (time_used_entry > 0) {
                        sex_toy.get("without").put("time_used", (int) sex_toy.get("without").get("time_used") + time_used_entry);
                        sex_toy.get("without").put("time_used_count", (int) sex_toy.get("without").get("time_used_count") + 1);
                    }
                    break;
            }

        }

        // Every share divides by count, the number of sessions; with no sessions this is 0f/0f,
        // which gives NaN in float arithmetic and is shown as 0.0 later. Example: 3 morning
        // sessions out of 12 give 3 * 100 / 12 = 25.0.
        float percentage_morning = ((float) morning * 100) / (float) count;
        // A bucket with no timed sessions divides 0 by 0 and also yields NaN; a sum of 30 over 2
        // timed sessions gives 15.0.
        float median_morning_value = (float) median_morning.get(0) / (float) median_morning.get(1);
        float percentage_day = ((float) afternoon * 100) / (float) count;
        float median_day_value = (float) median_day.get(0) / (float) median_day.get(1);
        float percentage_evening = ((float) evening * 100) / (float) count;
        float median_evening_value = (float) median_evening.get(0) / (float) median_evening.get(1);
        float percentage_night = ((float) night * 100) / (float) count;
        float median_night_value = (float) median_night.get(0) / (float) median_night.get(1);

        // calculate biorhythm, starting again with today
        day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        int last7sum;
        float biorhythm;

        // Each round sums orgasm over the day at day and the six days before it, stores sum / 7 as
        // that day's index, and moves one day back. Rounds stop when the starting day has no
        // entry. Because the first pass filled every day from today back to the oldest session's
        // day, this happens just before that oldest day. Missing days inside a window, which lie
        // before the oldest day, count as 0.
        while (true) {
            last7sum = 0;
            // go through last 7 days
            for (int i = 0; i < 7; i++) {
                Map<String, Object> d = days.get(day.getTimeInMillis());
                if (d != null) {
                    last7sum += (int) d.get("orgasm");
                } else if (i == 0) {
                    // The value -1 marks a window whose first day has no entry and ends the outer
                    // loop; missing days later in the window are simply skipped.
                    last7sum = -1;
                    break;
                }
                day.add(Calendar.DAY_OF_MONTH, -1);
            }
            // With no sessions, only today's DayEntry exists, so the first round stores index 0
            // for today and the second round stops at once.
            if (last7sum < 0) {
                break;
            }
            // The inner loop moved day back seven days, so adding seven returns it to the window's
            // first day. Example: orgasm counts of 1 today and 2 yesterday, with zeros before,
            // give today an index of 3 / 7, about 0.43.
            day.add(Calendar.DAY_OF_MONTH, 7);
            // The integer sum is divided by a float 7, so a sum of 3 gives about 0.4286 instead of
            // an integer 0.
            biorhythm = last7sum / (float) 7;
            // This is the entry found at i == 0, so get cannot return null here.
            days.get(day.getTimeInMillis()).put("index", biorhythm);
            // The next window starts one day earlier, so every day from today back to the oldest
            // session's day receives its own index.
            day.add(Calendar.DAY_OF_MONTH, -1);
        }

        // Divides the sum of positive durations by their count; with no timed sessions it is 0f/0f
        // and so NaN.
        time_used.put("average", (float) (int) time_used.get("total") / (float) (int) time_used.get("count"));
        // Percentages for orgasm, porn and sex toy use the total session count as denominator.
        // Each time_used_average divides only by that bucket's time_used_count, so either can be
        // NaN when its denominator is 0. Example: 4 sessions with orgasm out of 10 give 40.0.
        orgasm.get("with").put("percentage", ((float) (int) orgasm.get("with").get("count") * 100) / (float) count);
        orgasm.get("with").put("time_used_average", (float) (int) orgasm.get("with").get("time_used") / (float) (int) orgasm.get("with").get("time_used_count"));
        orgasm.get("without").put("percentage", ((float) (int) orgasm.get("without").get("count") * 100) / (float) count);
        orgasm.get("without").put("time_used_average", (float) (int) orgasm.get("without").get("time_used") / (float) (int) orgasm.get("without").get("time_used_count"));
        porn.get("with").put("percentage", ((float) (int) porn.get("with").get("count") * 100) / (float) count);
        porn.get("with").put("time_used_average", (float) (int) porn.get("with").get("time_used") / (float) (int) porn.get("with").get("time_used_count"));
        porn.get("without").put("percentage", ((float) (int) porn.get("without").get("count") * 100) / (float) count);
        porn.get("without").put("time_used_average", (float) (int) porn.get("without").get("time_used") / (float) (int) porn.get("without").get("time_used_count"));
        sex_toy.get("with").put("percentage", ((float) (int) sex_toy.get("with").get("count") * 100) / (float) count);
        sex_toy.get("with").put("time_used_average", (float) (int) sex_toy.get("with").get("time_used") / (float) (int) sex_toy.get("with").get("time_used_count"));
        sex_toy.get("without").put("percentage", ((float) (int) sex_toy.get("without").get("count") * 100) / (float) count);
        sex_toy.get("without").put("time_used_average", (float) (int) sex_toy.get("without").get("time_used") / (float) (int) sex_toy.get("without").get("time_used_count"));

        // get all tag counts
        TagDao tagDao = this.activity.getTagDao();
        ArrayList<Map<String, Object>> tags = new ArrayList<>();
        // The helper instance is taken from the tag DAO's context, and the read runs inside a
        // transaction on the writable database.
        SQLiteDatabase db = MasturbationDbHelper.getInstance(tagDao.context).getWritableDatabase();
        db.beginTransaction();
        try {
            // The join keeps tags of sessions dated from 0 to now, and count(tag) gives the number
            // of joined rows per tag. Groups are ordered by that count, highest first, then by
            // date descending.
            Cursor cursor = db.rawQuery(
                    "SELECT *, count(tag) AS count FROM tags INNER JOIN masturbations ON tags.masturbation_id = masturbations._id WHERE (date >= ? AND date <= ?) GROUP BY tag ORDER BY count DESC, date DESC",
                    new String[]{Long.toString(0L), Long.toString(System.currentTimeMillis())}
            );
            // An empty result leaves tags empty; otherwise each row is built by the DAO's mapRow
            // and extended with its count column.
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    HashMap<String, Object> row = tagDao.mapRow(cursor);
                    row.put("count", cursor.getInt(cursor.getColumnIndexOrThrow("count")));
                    tags.add(row);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // endTransaction runs on both the normal and the exception path.
            db.endTransaction();
        }
        // buildTagStats receives the session count along with the tag rows. The UI code below
        // reads indexes 0 to 9 of its result and hides a slot whose map is empty.
        ArrayList<Map<String, Object>> top_tags = BaseTrackingActivity.buildTagStats(count, tags);

        // These copies are for the anonymous Runnable, which can only capture final or effectively
        // final locals.
        float final_percentage_morning = percentage_morning;
        float final_median_morning_value = median_morning_value;
        float final_percentage_day = percentage_day;
        float final_median_day_value = median_day_value;
        float final_percentage_evening = percentage_evening;
        float final_median_evening_value = median_evening_value;
        float final_percentage_night = percentage_night;
        float final_median_night_value = median_night_value;

        // All view access happens inside this Runnable on the UI thread. It reads the collections
        // built above, which run() no longer changes after posting.
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // set last day
                        long first_day;
                        int diff;
                        String days_ago;
                        // These placeholders remain when there are no sessions, and days_ago is
                        // then set to an empty string.
                        String days_val = "---";
                        String date = "---";
                        if (count > 0) {
                            int j = 0;
                            // Walks the list from the front until it finds a session dated no
                            // later than now. If none qualifies, the walk ends at the list's end
                            // and the last session's date is used. Given the query's upper bound
                            // of now, the first session normally qualifies.
                            while (true) {
                                first_day = (long) masturbations.get(j).get("date");
                                j++;
                                if (count <= j || first_day <= System.currentTimeMillis()) {
                                    break;
                                }
                            }
                            date = DateFormatter.format(first_day);
                            Calendar today = Calendar.getInstance();
                            today.set(Calendar.HOUR_OF_DAY, 0);
                            today.set(Calendar.MINUTE, 0);
                            today.set(Calendar.SECOND, 0);
                            today.set(Calendar.MILLISECOND, 0);
                            // Counts whole days from today's midnight back to the session time,
                            // truncated toward zero. A session yesterday at 18:00 is 6 hours back,
                            // giving 0; one two days ago at 08:00 is 40 hours back, giving 1. A
                            // session later today gives a small negative quotient that truncates
                            // to 0.
                            diff = (int) ((today.getTimeInMillis() - first_day) / 1000 / 60 / 60 / 24);
                            // A diff above one takes the days_ago string. One or less takes
                            // day_ago.
                            if (diff > 1) {
                                days_ago = activity.getString(R.string.days_ago);
                            } else {
                                days_ago = activity.getString(R.string.day_ago);
                            }
                            days_val = String.valueOf(diff);
                        } else {
                            days_ago = "";
                        }
                        OverviewActivity.bindItem(
                                activity.findViewById(R.id.overview_section_last_day),
                                R.drawable.outline_today_white_24,
                                date,
                                days_val,
                                days_ago
                        );
                        // index biorhythm
                        Calendar current_day = Calendar.getInstance();
                        current_day.set(Calendar.HOUR_OF_DAY, 0);
                        current_day.set(Calendar.MINUTE, 0);
                        current_day.set(Calendar.SECOND, 0);
                        current_day.set(Calendar.MILLISECOND, 0);
                        // Today always has an entry: the DayEntry added in run(), whose index the
                        // first biorhythm round overwrites. Ceil of the value times 100, divided
                        // by 100, rounds up to two decimals, so 3/7 = 0.42857 becomes ceil(42.857)
                        // / 100 = 0.43.
                        float ai = (float) days.get(current_day.getTimeInMillis()).get("index");
                        double ch = Math.ceil(ai * 100) / 100;
                        OverviewActivity.bindItem(
                                activity.findViewById(R.id.overview_section_biorhythm_index),
                                R.drawable.round_show_chart_white_24,
                                activity.getString(R.string.index),
                                String.format(Locale.getDefault(), "%.2f", (float) ch).replace("NaN", "0.00"),
                                "(last 7 days)"
                        );

                        // biorhythm line graph
                        LineGraphView homelineGraphView = activity.findViewById(R.id.overview_section_biorhythm_line_graph);
                        // Seven samples are taken one week apart, starting today: today, 7 days
                        // ago, and so on back to 42 days ago, one per loop pass.
                        ArrayList<Float> values = new ArrayList<Float>();
                        int i = 0;
                        while (values.size() < 7) {
                            i++;
                            long date_time = current_day.getTimeInMillis();
                            // Each pass defaults to scale_0 and the switch overrides it. Today
                            // labels scale_6, each older week labels one slot lower, and the
                            // seventh sample falls through to scale_0.
                            TextView scale = activity.findViewById(R.id.overview_session_biorhythm_line_graph_scale_0);
                            switch (i) {
                                case 1:
                                    scale = activity.findViewById(R.id.overview_session_biorhythm_line_graph_scale_6);
                                    break;
                                case 2:
                                    scale = activity.findViewById(R.id.overview_session_biorhythm_line_graph_scale_5);
                                    break;
                                case 3:
                                    scale = activity.findViewById(R.id.overview_session_biorhythm_line_graph_scale_4);
                                    break;
                                case 4:
                                    scale = activity.findViewById(R.id.overview_session_biorhythm_line_graph_scale_3);
                                    break;
                                case 5:
                                    scale = activity.findViewById(R.id.overview_session_biorhythm_line_graph_scale_2);
                                    break;
                                case 6:
                                    scale = activity.findViewById(R.id.overview_session_biorhythm_line_graph_scale_1);
                                    break;
                            }
                            Calendar c = Calendar.getInstance();
                            c.setTimeInMillis(date_time);
                            String mon = "";
                            // MONTH is zero-based, so 0 is January; with the zero-padded day of
                            // month, a label reads like Mar.05.
                            switch (c.get(Calendar.MONTH)) {
                                case 0:
                                    mon = "Jan";
                                    break;
                                case 1:
                                    mon = "Feb";
                                    break;
                                case 2:
                                    mon = "Mar";
                                    break;
                                case 3:
                                    mon = "Apr";
                                    break;
                                case 4:
                                    mon = "May";
                                    break;
                                case 5:
                                    mon = "Jun";
                                    break;
                                case 6:
                                    mon = "Jul";
                                    break;
                                case 7:
                                    mon = "Aug";
                                    break;
                                case 8:
                                    mon = "Sep";
                                    break;
                                case 9:
                                    mon = "Oct";
                                    break;
                                case 10:
                                    mon = "Nov";
                                    break;
                                case 11:
                                    mon = "Dec";
                                    break;
                            }
                            scale.setText(mon + "." + String.format(Locale.getDefault(), "%02d", c.get(Calendar.DAY_OF_MONTH)));
                            float biorhythm = 0;
                            // A sampled day with no entry, older than the oldest session, plots as
                            // 0.
                            if (days.get(date_time) != null) {
                                biorhythm = (float) days.get(date_time).get("index");
                            }
                            values.add(biorhythm);
                            current_day.add(Calendar.DAY_OF_MONTH, -7);
                        }

                        // The graph list receives the samples reversed, oldest week first. Its
                        // maximum starts at 1 and is raised to the ceiling of any larger sample. A
                        // top sample of 1.29 sets it to 2, while exactly 1.0 keeps it at 1. The
                        // top and center labels then show max and max / 2, here 2.00 and 1.00.
                        homelineGraphView.maxValue = 1;
                        homelineGraphView.values.clear();
                        homelineGraphView.values.addAll(values);
                        Collections.reverse(homelineGraphView.values);
                        for (int j = 0; j < values.size(); j++) {
                            if (homelineGraphView.maxValue < values.get(j)) {
                                homelineGraphView.maxValue = (int) Math.ceil(values.get(j));
                            }
                        }
                        // Requests a redraw so the new values and maximum take effect.
                        homelineGraphView.invalidate();
                        int max = homelineGraphView.maxValue;
                        ((TextView) activity.findViewById(R.id.overview_section_biorhythm_index_top)).setText(
                                String.format(Locale.getDefault(), "%.2f", (float) max)
                        );
                        ((TextView) activity.findViewById(R.id.overview_section_biorhythm_index_center)).setText(
                                String.format(Locale.getDefault(), "%.2f", (float) max / 2)
                        );

                        // sessions bar graph
                        activity.withCountText.setText(String.valueOf(weekdays.get(0).get("with")));
                        activity.withoutCountText.setText(String.valueOf(weekdays.get(0).get("without")));
                        // mm becomes the busiest weekday's total of with plus without over indexes
                        // 1 to 7, leaving out the overall tally at index 0.
                        int mm = 0;
                        for (int j = 1; j < weekdays.size(); j++) {
                            Map<String, Integer> d = weekdays.get(j);
                            int sum = d.get("with") + d.get("without");
                            if (mm < sum) {
                                mm = sum;
                            }
                        }
                        // The scale top is at least 4 and is otherwise rounded up to a multiple of
                        // 4, so every quarter label is a whole number. A busiest day of 9 gives r
                        // = 1 and mm = 12, labelled 0, 3, 6, 9 and 12. A busiest day of 2 becomes
                        // 4, labelled 0, 1, 2, 3 and 4.
                        if (4 > mm) {
                            mm = 4;
                        } else {
                            int r = mm % 4;
                            if (r > 0) {
                                mm = mm - r + 4;
                            }
                        }
                        ((TextView) activity.findViewById(R.id.overview_session_bar_graph_scale_0)).setText(String.valueOf(0));
                        ((TextView) activity.findViewById(R.id.overview_session_bar_graph_scale_1)).setText(String.valueOf(mm / 4));
                        ((TextView) activity.findViewById(R.id.overview_session_bar_graph_scale_2)).setText(String.valueOf(mm / 2));
                        ((TextView) activity.findViewById(R.id.overview_session_bar_graph_scale_3)).setText(String.valueOf(mm * 3 / 4));
                        ((TextView) activity.findViewById(R.id.overview_session_bar_graph_scale_4)).setText(String.valueOf(mm));
                        // Every bar shares the top mm, so bar heights compare across days; indexes
                        // 1 to 7 run Sunday to Saturday as Calendar.DAY_OF_WEEK set them.
                        OverviewActivity.bindBarGraph(
                                activity.findViewById(R.id.overview_session_bar_graph_sun),
                                mm,
                                weekdays.get(1).get("with"),
                                weekdays.get(1).get("without")
                        );
                        OverviewActivity.bindBarGraph(
                                activity.findViewById(R.id.overview_session_bar_graph_mon),
                                mm,
                                weekdays.get(2).get("with"),
                                weekdays.get(2).get("without")
                        );
                        OverviewActivity.bindBarGraph(
                                activity.findViewById(R.id.overview_session_bar_graph_tue),
                                mm,
                                weekdays.get(3).get("with"),
                                weekdays.get(3).get("without")
                        );
                        OverviewActivity.bindBarGraph(
                                activity.findViewById(R.id.overview_session_bar_graph_wed),
                                mm,
                                weekdays.get(4).get("with"),
                                weekdays.get(4).get("without")
                        );
                        OverviewActivity.bindBarGraph(
                                activity.findViewById(R.id.overview_session_bar_graph_thu),
                                mm,
                                weekdays.get(5).get("with"),
                                weekdays.get(5).get("without")
                        );
                        OverviewActivity.bindBarGraph(
                                activity.findViewById(R.id.overview_session_bar_graph_fri),
                                mm,
                                weekdays.get(6).get("with"),
                                weekdays.get(6).get("without")
                        );
                        OverviewActivity.bindBarGraph(
                                activity.findViewById(R.id.overview_session_bar_graph_sat),
                                mm,
                                weekdays.get(7).get("with"),
                                weekdays.get(7).get("without")
                        );

                        // time used
                        ((TextView) activity.findViewById(R.id.overview_section_time_used_average)).setText(
                                String.format(Locale.getDefault(), "%.1f", time_used.get("average")).replace("NaN", "0.0")
                        );
                        ((TextView) activity.findViewById(R.id.overview_section_time_used_longest)).setText(
                                String.valueOf(time_used.get("longest"))
                        );
                        ((TextView) activity.findViewById(R.id.overview_section_time_used_shortest)).setText(
                                String.valueOf(time_used.get("shortest"))
                        );

                        // most used tags (top 10)
                        Map<String, Object> tag;
                        // Ten fixed slots are filled from top_tags by position, with the switch
                        // mapping each index to its view and a numbered icon. A slot whose view is
                        // not found ends the loop, and a slot whose map is empty is hidden.
                        for (int pp = 0; pp < 10; pp++) {
                            View view = null;
                            int resid = 0;
                            switch (pp) {
                                case 0:
                                    view = activity.findViewById(R.id.overview_section_top_tags_item_1);
                                    resid = R.drawable.round_numeric_1_circle_white_24;
                                    break;
                                case 1:
                                    view = activity.findViewById(R.id.overview_section_top_tags_item_2);
                                    resid = R.drawable.round_numeric_2_circle_white_24;
                                    break;
                                case 2:
                                    view = activity.findViewById(R.id.overview_section_top_tags_item_3);
                                    resid = R.drawable.round_numeric_3_circle_white_24;
                                    break;
                                case 3:
                                    view = activity.findViewById(R.id.overview_section_top_tags_item_4);
                                    resid = R.drawable.round_numeric_4_circle_white_24;
                                    break;
                                case 4:
                                    view = activity.findViewById(R.id.overview_section_top_tags_item_5);
                                    resid = R.drawable.round_numeric_5_circle_white_24;
                                    break;
                                case 5:
                                    view = activity.findViewById(R.id.overview_section_top_tags_item_6);
                                    resid = R.drawable.round_numeric_6_circle_white_24;
                                    break;
                                case 6:
                                    view = activity.findViewById(R.id.overview_section_top_tags_item_7);
                                    resid = R.drawable.round_numeric_7_circle_white_24;
                                    break;
                                case 7:
                                    view = activity.findViewById(R.id.overview_section_top_tags_item_8);
                                    resid = R.drawable.round_numeric_8_circle_white_24;
                                    break;
                                case 8:
                                    view = activity.findViewById(R.id.overview_section_top_tags_item_9);
                                    resid = R.drawable.round_numeric_9_circle_white_24;
                                    break;
                                case 9:
                                    view = activity.findViewById(R.id.overview_section_top_tags_item_10);
                                    resid = R.drawable.round_numeric_10_circle_white_24;
                                    break;
                            }
                            if (view != null) {
                                // The percentage entry is unboxed with a float cast, so it has to
                                // be stored as a Float; another boxed type throws
                                // ClassCastException.
                                tag = top_tags.get(pp);
                                if (tag.size() == 0) {
                                    view.setVisibility(View.GONE);
                                } else {
                                    view.setVisibility(View.VISIBLE);
                                    OverviewActivity.bindItem(
                                            view,
                                            resid,
                                            (String) tag.get("tag"),
                                            String.format(Locale.getDefault(), "%.1f", (float) tag.get("percentage")),
                                            "%"
                                    );
                                }
                            } else {
                                break;
                            }
                        }

                        // time of day
                        OverviewActivity.bindItem(
                                activity.findViewById(R.id.overview_section_time_of_day_item_morning),
                                R.drawable.round_morning_white_24,
                                activity.getString(R.string.morning),
                                String.format(Locale.getDefault(), "%.1f", final_percentage_morning).replace("NaN", "0.0") + "\n" + String.format(Locale.getDefault(), "%.1f", final_median_morning_value).replace("NaN", "0.0"),
                                "%\nmin (avg)"
                        );
                        // The day item shows the afternoon bucket. Each time-of-day item stacks
                        // the percentage and the mean of positive durations on two lines, matching
                        // the two-line unit text, with NaN shown as 0.0.
                        OverviewActivity.bindItem(
                                activity.findViewById(R.id.overview_section_time_of_day_item_day),
                                R.drawable.round_day_white_24,
                                activity.getString(R.string.day),
                                String.format(Locale.getDefault(), "%.1f", final_percentage_day).replace("NaN", "0.0") + "\n" + String.format(Locale.getDefault(), "%.1f", final_median_day_value).replace("NaN", "0.0"),
                                "%\nmin (avg)"
                        );
                        OverviewActivity.bindItem(
                                activity.findViewById(R.id.overview_section_time_of_day_item_evening),
                                R.drawable.round_evening_white_24,
                                activity.getString(R.string.evening),
                                String.format(Locale.getDefault(), "%.1f", final_percentage_evening).replace("NaN", "0.0") + "\n" + String.format(Locale.getDefault(), "%.1f", final_median_evening_value).replace("NaN", "0.0"),
                                "%\nmin (avg)"
                        );
                        OverviewActivity.bindItem(
                                activity.findViewById(R.id.overview_section_time_of_day_item_night),
                                R.drawable.round_night_white_24,
                                activity.getString(R.string.night),
                                String.format(Locale.getDefault(), "%.1f", final_percentage_night).replace("NaN", "0.0") + "\n" + String.format(Locale.getDefault(), "%.1f", final_median_night_value).replace("NaN", "0.0"),
                                "%\nmin (avg)"
                        );

                        // orgasm
                        OverviewActivity.bindWithItem(activity, R.id.overview_section_orgasm_item_with, R.drawable.round_favorite_white_24, orgasm);
                        // The with item was bound by bindWithItem from the whole orgasm map, while
                        // the without item is formatted here from its percentage and
                        // time_used_average.
                        OverviewActivity.bindItem(
                                activity.findViewById(R.id.overview_section_orgasm_item_without),
                                R.drawable.round_favorite_border_white_24,
                                activity.getString(R.string.without),
                                String.format(Locale.getDefault(), "%.1f", (float) orgasm.get("without").get("percentage")).replace("NaN", "0.0") + "\n" + String.format(Locale.getDefault(), "%.1f", (float) orgasm.get("without").get("time_used_average")).replace("NaN", "0.0"),
                                "%\nmin (avg)"
                        );

                        // porn
                        OverviewActivity.bindItem(
                                activity.findViewById(R.id.overview_section_porn_item_with),
                                R.drawable.round_xxx_video_white_24,
                                activity.getString(R.string.with),
                                String.format(Locale.getDefault(), "%.1f", porn.get("with").get("percentage")).replace("NaN", "0.0") + "\n" + String.format(Locale.getDefault(), "%.1f", porn.get("with").get("time_used_average")).replace("NaN", "0.0"),
                                "%\nmin (avg)"
                        );
                        // Uses the same two-line layout as the with item above, reading the porn
                        // map completed after the session loop.
                        OverviewActivity.bindItem(
                                activity.findViewById(R.id.overview_section_porn_item_without),
                                R.drawable.round_xxx_video_off_white_24,
                                activity.getString(R.string.without),
                                String.format(Locale.getDefault(), "%.1f", porn.get("without").get("percentage")).replace("NaN", "0.0") + "\n" + String.format(Locale.getDefault(), "%.1f", porn.get("without").get("time_used_average")).replace("NaN", "0.0"),
                                "%\nmin (avg)"
                        );

                        // sex toy
                        OverviewActivity.bindWithItem(activity, R.id.overview_section_sex_toy_item_with, R.drawable.round_sex_toy_white_24, sex_toy);
                        // Uses the same two-line format for sessions tallied under sex toy code 2.
                        OverviewActivity.bindItem(
                                activity.findViewById(R.id.overview_section_sex_toy_item_without),
                                R.drawable.round_sex_toy_off_white_24,
                                activity.getString(R.string.without),
                                String.format(Locale.getDefault(), "%.1f", (float) sex_toy.get("without").get("percentage")).replace("NaN", "0.0") + "\n" + String.format(Locale.getDefault(), "%.1f", (float) sex_toy.get("without").get("time_used_average")).replace("NaN", "0.0"),
                                "%\nmin (avg)"
                        );

                        // Called only after every section above has been bound.
                        activity.refreshView();
                    }
                }
        );
    }

}
