package app.data;

import android.content.Context;

import androidx.fragment.app.p_2;

public class DaoBase {
    /**
     * MasturbationDao and TagDao pass this to MasturbationDbHelper.getInstance to reach the shared
     * database.
     */
    public Context context;

    public DaoBase(p_2 fragment) {
        this.context = fragment;
    }
}
