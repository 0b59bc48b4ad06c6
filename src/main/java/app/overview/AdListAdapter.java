package app.overview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * An adapter class for populating ad views into RecyclerViews.
 *
 */
public abstract class AdListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Context.
     */
    public Context context;
    /**
     * LayoutInflater for inflating the XML layout.
     */
    public LayoutInflater inflater;
    /**
     * AdMob ad view.
     */
    public AdView adView;

    /**
     * The view holder for RecyclerView of ads.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Constructor.
         *
         * @param rootView The main view of the container
         */
        public ViewHolder(final View rootView) {
            super(rootView);
        }
    }

    /**
     * Instantiates AdListAdapter.
     *
     * @param c Context
     */
    public AdListAdapter(final androidx.fragment.app.FragmentActivity c) {
        // The list created here is not kept anywhere.
        new ArrayList<>();
        context = c;
        // getSystemService returns Object, hence the cast. The inflater is bound to the context
        // passed in.
        inflater = (LayoutInflater)
                c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

}
