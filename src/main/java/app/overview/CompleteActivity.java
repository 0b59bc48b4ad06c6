/*
 * Adds a completion overlay to the tracking screens. setContentView wires the overlay's close and
 * confirm buttons. showCompleteMessage fills in the text, calls postRefresh and schedules
 * ScreenActionRunnable with kind 12 for 500 ms later. The premium callbacks hide or show a
 * medium-rectangle ad inside the overlay, and that ad view is paused, resumed and destroyed
 * together with the activity.
 */
package app.overview;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.ads.AdBannerFactory;
import norvetec.einano.R;

@SuppressLint("Registered")
public class CompleteActivity extends BaseTrackingActivity {
	
	public static final int DEFAULT_ID = 0;
    public View completeView;
    public AdView adView2;
	
	public final void showCompleteMessage(String message) {
		View completeView = this.completeView;
		// Before setContentView there is no overlay, so the call does nothing.
		if (completeView == null) {
			return;
		}
		((TextView) completeView.findViewById(R.id.complete_message)).setText(message);
		// Keeps the soft keyboard hidden while the overlay is shown.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		postRefresh();
		new Handler().postDelayed(new ScreenActionRunnable(this, 12), 500L);
	}
	
	/**
	 * Hides the progress frame that showCompleteMessage showed, before the overlay fades in.
	 */
	public final void setUpCompleteView() {
		refreshView();
	}
	
	@Override
	public final void onDestroy() {
		if (this.adView2 != null) {
			this.adView2.destroy();
			// Set to null so that a later onPremiumNotPurchased creates a fresh banner rather than
			// reusing a destroyed one.
			this.adView2 = null;
		}
		super.onDestroy();
	}
	
	@Override
	public final void onPause() {
		if (this.adView2 != null) {
			this.adView2.pause();
		}
		super.onPause();
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		if (this.adView2 != null) {
			this.adView2.resume();
		}
	}
	
	@Override
	public void onPremiumPurchased() {
        View adsView;
		if (this.completeView == null) {
			return;
		}
		adsView = this.completeView.findViewById(R.id.complete_ads);
		if (adsView != null) {
			adsView.setVisibility(View.GONE);
		}
	}
	
    @Override
	public final void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Every layout passed here must contain complete_view with complete_close and
		// complete_button inside it, or the next lines throw NullPointerException.
		this.completeView = findViewById(R.id.complete_view);
		// A listener that does nothing makes the overlay consume taps, so they do not reach the
		// views beneath it.
		this.completeView.setOnClickListener(new NoOpClickListener(0));
		this.completeView.findViewById(R.id.complete_close).setOnClickListener(new FinishClickListener(this, 2));
		this.completeView.findViewById(R.id.complete_button).setOnClickListener(new FinishClickListener(this, 1));
	}
	
	@Override
	public void onPremiumNotPurchased() {
		if (this.completeView == null) {
			return;
		}
		View adsView = this.completeView.findViewById(R.id.complete_ads);
		if (adsView != null) {
			adsView.setVisibility(View.VISIBLE);
			// The banner is created and added to ads_container only once; later calls only change
			// its visibility.
			if (this.adView2 == null) {
				this.adView2 = AdBannerFactory.create(this.hostActivity, AdSize.MEDIUM_RECTANGLE, R.string.ad_mob_ad_unit_id_complete);
				((ViewGroup) adsView.findViewById(R.id.ads_container)).addView(this.adView2);
			}
		}
	}
}
