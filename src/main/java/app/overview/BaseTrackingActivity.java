/*
 * Shared base for the tracking screens. It creates the record and tag data-access objects on first
 * use, runs loaders on new threads after calling postRefresh, and sets a reload flag when a child
 * screen returns reporting a change. needsReload gates reloadIfNeeded, so a loader runs once and
 * then not again until the flag is set. When billing is ready it starts an in-app product query,
 * and after a layout is set it tints the progress bar.
 */
package app.overview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;

import billing.BillingCallable;
import billing.BillingClientCore;
import billing.BillingRunnable;

import app.data.MasturbationDao;
import app.data.TagDao;
import norvetec.einano.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

@SuppressLint("Registered")
public class BaseTrackingActivity extends BaseActivity {
	
	public static final int DEFAULT_FILTER = 0;
    public long startTime = 0;
	public long endTime = 0;
    /**
     * Starts true so the first reloadIfNeeded call loads.
     */
    public boolean needsReload = true;
    /**
     * Set together with needsReload whenever a returning screen reports a change.
     */
    public boolean dataChanged = false;
    public long selectedDate;
    public MasturbationDao masturbationDao;
    public TagDao tagDao;
	
    // Builds ten entries; the first ones carry a tag and, if totalCount > 0, its share in percent.
    public static ArrayList buildTagStats(int totalCount, ArrayList stats) {
        // Example: with totalCount 20 and a stats entry whose count is 5, that entry's percentage
        // is 5 * 100 / 20 = 25.0; with totalCount 0 the entries hold only the tag. Slots past the
        // size of stats stay as empty maps, and a stats entry without a tag makes requireNonNull
        // throw.
        ArrayList tagsList = new ArrayList();
        int i = 0;
        while (i < 10) {
            HashMap tagStat = new HashMap();
            if (i < stats.size()) {
                if (i < stats.size()) {
                    Object tag = ((Map) stats.get(i)).get("tag");
                    Objects.requireNonNull(tag);
                    tagStat.put("tag", tag);
                    if (totalCount > 0) {
                        tagStat.put("percentage", ((Integer) ((Map) stats.get(i)).get("count")).intValue() * 100.0F / totalCount);
                    }
                }
            }
            tagsList.add(tagStat);
            i++;
        }
        tagsList.size();
        return tagsList;
    }
	
	/**
	 * Created on the first call and cached, so later calls return the same instance.
	 */
	public final MasturbationDao getMasturbationDao() {
		if (masturbationDao == null) {
			masturbationDao = new MasturbationDao(hostActivity);
		}
		return masturbationDao;
	}
	
    public final TagDao getTagDao() {
		if (tagDao == null) {
			tagDao = new TagDao(hostActivity);
		}
		return tagDao;
	}
	
	/**
	 * Loads the screen's data on a worker thread, behind the progress frame, when it needs a reload.
	 */
	public final void reloadIfNeeded(Runnable loader) {
		// The flag is cleared before the thread starts, so a second call made while loading does
		// nothing.
		if (needsReload) {
			needsReload = false;
			postRefresh();
			new Thread(loader).start();
		}
	}

	/**
	 * Calls postRefresh, then runs a ShareImageTask of kind 4 for the view and title on a new
	 * thread and returns at once.
	 */
	public final void runAsync(View view, String title) {
        Objects.toString(view);
        postRefresh();
        new Thread(new ShareImageTask(this, view, title, 4)).start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Objects.toString(data);
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK leave the reload flags untouched.
		if (RESULT_OK != resultCode) {
			return;
		}
        // Request codes 12289 and 12290 take the same action: a true CHANGE extra marks the data
        // for reload. OpenRecordListener uses 12290.
        if (requestCode != 12289) {
            if (requestCode == 12290 && data != null && data.getBooleanExtra("sampledev.intent.extra.CHANGE", false)) {
                needsReload = true;
                dataChanged = true;
            }
        } else if (data != null && data.getBooleanExtra("sampledev.intent.extra.CHANGE", false)) {
            needsReload = true;
            dataChanged = true;
        }
	}

    @Override
	public void onBillingReady() {
		String sku = getString(R.string.sku_ads_removal_option);
		// Set once a product id and a billing client exist; otherwise the stored premium flag is
		// cleared below.
		boolean queryProductDetailsAsync = false;
		if (!(sku == null || "".equals(sku) || this.billingClient == null)) {
			BillingClientCore billingClient = this.billingClient;
            f1.c_2 listener = new f1.c_2(this, sku);
            // When the query cannot be started, the listener is called at once. On a null return
            // from executeAsync, the client's current result is passed to the listener instead.
            if (!billingClient.isReady()) {
                listener.c(f2.a0_2.j, zzu.zzl());
            } else if (TextUtils.isEmpty("inapp")) {
                zzb.zzo("BillingClient", "Please provide a valid product type.");
                listener.c(f2.a0_2.e, zzu.zzl());
            } else if (billingClient.executeAsync(new BillingCallable(billingClient, "inapp", listener, 0), 30000L, new BillingRunnable(listener, 0), billingClient.handler()) == null) {
                listener.c(billingClient.currentResult(), zzu.zzl());
            }
			queryProductDetailsAsync = true;
		}
		// without a product id or billing client the purchase is treated as not made
		if (!queryProductDetailsAsync) {
			Context context = this.hostActivity;
			// Without a context nothing is stored, but checkPremiumStatus still runs.
			if (context != null) {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
				prefs.edit().putBoolean(context.getString(R.string.key_premium_upgrade_purchased), false).apply();
			}
			checkPremiumStatus();
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		ProgressBar progressBar = findViewById(R.id.progress_bar);
		// Layouts without a progress_bar are skipped. SRC_IN makes only the drawn pixels take on
		// colorSecondary.
		if (progressBar != null) {
			progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this.hostActivity, R.color.colorSecondary), PorterDuff.Mode.SRC_IN);
		}
	}
}
