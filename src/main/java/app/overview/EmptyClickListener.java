/*
 * A click listener whose clicks do nothing.
 */
package app.overview;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
	
	public EmptyClickListener() {
	}
	
	@Override
	public void onClick(View v) {
	}
}
