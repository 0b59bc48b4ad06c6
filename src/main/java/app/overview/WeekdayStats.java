package app.overview;

import java.util.ArrayList;
import java.util.Map;

/**
 * Collects masturbation counts in total and for each weekday, separated by orgasm status.
 */
public final class WeekdayStats extends ArrayList<Map<String, Integer>> {

    /**
     * New instance of WeekdayStats.
     */
    public WeekdayStats() {
        super();
        // Order matters: index 0 holds the totals, then indexes 1 to 7 follow Calendar.DAY_OF_WEEK
        // from Sunday to Saturday.
        add(new TotalCounts());
        add(new SundayCounts());
        add(new MondayCounts());
        add(new TuesdayCounts());
        add(new WednesdayCounts());
        add(new ThursdayCounts());
        add(new FridayCounts());
        add(new SaturdayCounts());
    }

}
