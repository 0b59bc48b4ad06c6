/*
 * Opens the record screen for one record id from a list row. It is started for a result with
 * request code 12290, so BaseTrackingActivity reloads when that screen reports a change.
 */
package app.overview;

import android.content.Intent;
import android.view.View;

import norvetec.einano.ui.MasturbationActivity;

public final class OpenRecordListener implements View.OnClickListener {
	
	public final TrackedDataAdapter adapter;
	public final long recordId;
	
	public OpenRecordListener(TrackedDataAdapter adapter, long recordId) {
		this.adapter = adapter;
		this.recordId = recordId;
	}
	
    @Override
	public void onClick(View view) {
        Intent intent = new Intent(adapter.context, MasturbationActivity.class);
        intent.putExtra("sampledev.intent.extra.ID", recordId);
        adapter.activity.startActivityForResult(intent, 12290);
	}
}
