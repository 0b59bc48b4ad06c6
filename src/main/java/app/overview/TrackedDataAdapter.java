/*
 * Feeds the history list. Row 0 is a header and record rows follow; unless the premium flag is
 * set, an ad row is placed at positions 1, 9, 17 and so on. getItemViewType, onBindViewHolder and
 * getItemCount must agree on this layout, because together they map list positions to indices in
 * activity.records. Binding a record row fills in its date, time-of-day icon, note, duration and
 * flag icons, and sets its share and open listeners. The row's tag chips are added by a
 * TagChipsTask on a worker thread.
 */
package app.overview;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.android.material.chip.ChipGroup;

import app.ads.AdBannerFactory;
import util.DateFormatter;
import norvetec.einano.R;
import norvetec.einano.ui.TrackedDataActivity;

import java.util.ArrayList;
import java.util.Map;

public final class TrackedDataAdapter extends AdListAdapter {
	
	public final TrackedDataActivity activity;
	
	public TrackedDataAdapter(TrackedDataActivity activity, androidx.fragment.app.FragmentActivity fragmentActivity) {
		super(fragmentActivity);
		this.activity = activity;
	}
	
	// 1: header, 3: ad row (every eighth row from position 1 unless premium), 0: record
	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return 1;
		}
		// The premium flag is read from preferences on every call. Example: without premium and
		// with records, positions 1, 9 and 17 are ads; with no records, only the header is shown.
		if (!DateFormatter.getBoolean(this.context, R.string.key_premium_upgrade_purchased, false) && this.activity.records.size() > 0 && 1 == position % 8) {
			return 3;
		}
		return 0;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Any type other than 1 or 3 gets the record row layout.
		if (viewType == 1) {
			return new ViewHolder(this.inflater.inflate(R.layout.item_history_header, parent, false));
		}
		if (viewType == 3) {
			return new ViewHolder(this.inflater.inflate(R.layout.ads, parent, false));
		}
		return new ViewHolder(this.inflater.inflate(R.layout.item_recorded_data, parent, false));
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		int drawableId;
		View itemView = holder.itemView;
		switch (holder.getItemViewType()) {
			case 0:
				String tag;
				TextView dateView;
				// Maps the list position to a record index: subtract the header, the ad at
				// position 1, and one more ad for each full eight rows before it. Example:
				// position 10 gives 10 - 1 - 1 - 1 = 7, because positions 1 and 9 are ads.
				int position2 = position - 1;
				// skip the ad rows shown before this position
				if (!DateFormatter.getBoolean(this.context, R.string.key_premium_upgrade_purchased, false) && this.activity.records.size() > 0) {
					position2--;
					position2 -= (position - 1) / 8;
				}
                Map data = activity.records.get(position2);
                // The casts expect date to be a Long and time_of_day, time_used, porn, sex_toy and
                // orgasm to be Integers; any other boxed type throws ClassCastException.
                long date = (long) data.get("date");
                dateView = itemView.findViewById(R.id.item_recorded_data_date);
                dateView.setText(DateFormatter.format(date));
                int timeOfDay = (int) data.get("time_of_day");
                // Codes 1 to 4 pick an icon and a suffix made of " | " and the localized name. Any
                // other code gets no icon and an empty suffix, and that suffix is also handed to
                // the share listener.
                switch (timeOfDay) {
                    case 1:
                        drawableId = R.drawable.round_morning_white_18;
                        tag = " | " + activity.getString(R.string.morning);
                        break;
                    case 2:
                        drawableId = R.drawable.round_day_white_18;
                        tag = " | " + activity.getString(R.string.day);
                        break;
                    case 3:
                        drawableId = R.drawable.round_evening_white_18;
                        tag = " | " + activity.getString(R.string.evening);
                        break;
                    case 4:
                        drawableId = R.drawable.round_night_white_18;
                        tag = " | " + activity.getString(R.string.night);
                        break;
                    default:
                        drawableId = 0;
                        tag = "";
                        break;
                }
                Drawable drawable = null;
                // A resource id of 0 means no icon. The drawable is wrapped so that DrawableCompat
                // can tint it with colorAccent.
                if (drawableId > 0) {
                    Resources res = activity.getResources();
                    drawable = ResourcesCompat.getDrawable(res, drawableId, null);
                    if (drawable != null) {
                        drawable = DrawableCompat.wrap(drawable);
                        DrawableCompat.setTint(drawable, ContextCompat.getColor(this.context, R.color.colorAccent));
                    }
                }
                // Passing null clears any icon left over from an earlier bind of this recycled
                // view.
                dateView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                dateView.setCompoundDrawablePadding(activity.getResources().getDimensionPixelSize(R.dimen.compoundDrawablePadding));
                itemView.findViewById(R.id.item_tracked_data_share).setOnClickListener(new TrackedDataClickListener(this, itemView, date, tag));
                String note = (String) data.get("note");
                dateView = itemView.findViewById(R.id.item_recorded_data_note);
                // Missing or empty notes hide the note line. Both branches set the visibility
                // because the row may be recycled.
                if (note == null || note.isEmpty()) {
                    dateView.setVisibility(View.GONE);
                } else {
                    dateView.setVisibility(View.VISIBLE);
                    dateView.setText(note);
                }
                int duration = (int) data.get("time_used");
                View nonDuration = itemView.findViewById(R.id.item_recorded_data_time_used_non);
                View durationLayout = itemView.findViewById(R.id.item_recorded_data_time_used);
                View durationTextView = itemView.findViewById(R.id.item_recorded_data_time_used_value);
                // A duration of zero or less shows the no-duration view instead of a number.
                if (duration > 0) {
                    nonDuration.setVisibility(View.GONE);
                    durationLayout.setVisibility(View.VISIBLE);
                    ((TextView) durationTextView).setText(String.valueOf(duration));
                } else {
                    nonDuration.setVisibility(View.VISIBLE);
                    durationLayout.setVisibility(View.GONE);
                }
                int porn = (int) data.get("porn");
                ImageView pornImageView = itemView.findViewById(R.id.item_recorded_data_porn);
                // Only the value 1 counts as set; any other value shows the remove icon in the
                // quantity color.
                if (1 == porn) {
                    pornImageView.setImageResource(R.drawable.round_xxx_video_white_24);
                    pornImageView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.colorAccent)));
                } else {
                    pornImageView.setImageResource(R.drawable.round_remove_white_24);
                    pornImageView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.textColorQuantity)));
                }
                int sex_toy = (int) data.get("sex_toy");
                ImageView sexToy = itemView.findViewById(R.id.item_recorded_data_sex_toy);
                // With a toy but no porn, the porn icon is hidden. Otherwise the porn icon is
                // shown.
                if (1 == sex_toy) {
                    sexToy.setVisibility(View.VISIBLE);
                    if (1 != porn) {
                        pornImageView.setVisibility(View.GONE);
                    } else {
                        pornImageView.setVisibility(View.VISIBLE);
                    }
                } else {
                    sexToy.setVisibility(View.GONE);
                    pornImageView.setVisibility(View.VISIBLE);
                }
                int orgasm = (int) data.get("orgasm");
                ImageView orgasmImageView = itemView.findViewById(R.id.item_recorded_data_orgasm);
                // A value of 0 selects the filled heart; any other value selects the outline.
                if (orgasm == 0) {
                    orgasmImageView.setImageResource(R.drawable.round_favorite_white_24);
                } else {
                    orgasmImageView.setImageResource(R.drawable.round_favorite_border_white_24);
                }
                long id = (long) data.get("_id");
                // Tags are looked up by the record's _id each time the row is bound.
                ArrayList tags = activity.getTagDao().findByMasturbationId(id);
                tags.toString();
                View tagContainer = itemView.findViewById(R.id.item_recorded_data_tags);
                if (tags.size() == 0) {
                    tagContainer.setVisibility(View.GONE);
                } else {
                    tagContainer.setVisibility(View.VISIBLE);
                    ChipGroup chipGroup = itemView.findViewById(R.id.item_recorded_data_chip_group);
                    // Removes chips from an earlier bind before the worker adds the new ones.
                    chipGroup.removeAllViews();
                    // Only the worker of the latest bind adds its chips.
                    chipGroup.setTag(tags);
                    new Thread(new TagChipsTask(this, tags, chipGroup, 2)).start();
                }
                // Clicking the row opens the record with this _id.
                itemView.setOnClickListener(new OpenRecordListener(this, id));
				return;
			case 3:
				ViewGroup adsContainer = itemView.findViewById(R.id.ads_container);
				// Clears whatever this recycled container held before the shared banner is placed
				// in it.
				if (adsContainer.getChildCount() > 0) {
					adsContainer.removeAllViews();
				}
				// one banner is shared by all ad rows and moved to the row being bound
				if (this.adView == null) {
					this.adView = AdBannerFactory.create(this.context, AdSize.BANNER, R.string.ad_mob_ad_unit_id_history);
				} else {
					// A view can have only one parent, so the banner is detached from its previous
					// row first; adding a view that still has a parent throws
					// IllegalStateException.
					ViewGroup parent = (ViewGroup) this.adView.getParent();
					if (parent != null) {
						parent.removeView(this.adView);
					}
				}
				adsContainer.addView(this.adView);
				return;
			// Header rows need no binding.
			default:
				return;
		}
	}
	
	@Override
	public int getItemCount() {
		// Example: 8 records without premium give 8 + 1 = 9, plus 1 for the ad at position 1, plus
		// 8 / 7 = 1 for the ad at position 9, for 11 rows in all; with premium the count stays at
		// 9.
		int itemCount = this.activity.records.size() + 1;
		if (!DateFormatter.getBoolean(this.context, R.string.key_premium_upgrade_purchased, false) && this.activity.records.size() > 0) {
			itemCount = (itemCount + 1) + this.activity.records.size() / 7;
		}
		return itemCount;
	}
}
