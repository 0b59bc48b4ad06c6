/*
 * Keeps the activity as a Context so data-access subclasses can open the database.
 */
package app.data;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public class DaoBase {
    public Context context;

    public DaoBase(FragmentActivity fragment) {
        this.context = fragment;
    }
}
