/*
 * Handles the register screen's clicks: back closes the screen, and the register area, once
 * checkNetwork(true) passes, registers with the screen's access number, or shows a toast if that
 * number is empty.
 */
package Cysaren.Dual.Activity;

import android.view.View;

final class RegisterClickListener implements View.OnClickListener {
	public final void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.register_back:
				activity.finish();
				break;
			case R.id.register_setlayout:
				if (activity.checkNetwork(true)) {
					String accessNo = activity.getAccessNo();
					if (accessNo.length() <= 0) { 		
						activity.showToast("区域为空！");
						return;
					}				
					// 注册
					activity.register(accessNo);
				}
				break;		
			}
		} catch (Exception e) {
			// Any exception from a branch is only printed, and the click is dropped.
			e.printStackTrace();
		}
	}

	RegisterClickListener(final RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	final RegisterActivity activity;
}
