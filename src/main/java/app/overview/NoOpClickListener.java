/*
 * A click listener that ignores every click; the mode is stored, but every value simply returns.
 */
package app.overview;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
	
	public final int mode;
	
	public NoOpClickListener(int i) {
		this.mode = i;
	}
	
	@Override
	public void onClick(View view) {
		switch (mode) {
			case 0: {
				return;
			}
			default:
				return;
		}
	}
}
