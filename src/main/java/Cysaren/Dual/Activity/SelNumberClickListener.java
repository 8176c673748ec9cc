/*
 * Closes the number selection screen when either its back button or its cancel button is clicked;
 * clicks from other ids are ignored.
 */
package Cysaren.Dual.Activity;

import android.view.View;

final class SelNumberClickListener implements View.OnClickListener {
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.selnumber_back:
			activity.finish();
			break;
		case R.id.selnumber_cancel:
			activity.finish();
			break;
		}
	}

	SelNumberClickListener(final SelNumberActivity selNumberActivity) {
		this.activity = selNumberActivity;
	}

	final SelNumberActivity activity;
}
