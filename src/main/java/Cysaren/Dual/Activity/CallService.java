/*
 * Foreground overlay for a call. Each start removes any earlier view and adds a VideoCallView or a
 * TextCallView for the static callNumber, depending on videoCall. onDestroy removes the views, and
 * BaseActivity stops this service whenever an activity resumes.
 */
package Cysaren.Dual.Activity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;

import cq.Cysaren.Dual.Ext.TextCallView;
import cq.Cysaren.Dual.Ext.VideoCallView;

// 通话悬浮窗服务
public class CallService extends Service {

	/**
	 * These static fields must be set before the service is started; a null videoCall makes the
	 * unboxing in onStart throw, and that exception is caught and printed.
	 */
	public static String callNumber;
	public static Boolean videoCall;
	WindowManager windowManager;
	WindowManager.LayoutParams layoutParams;
	TextCallView textCallView;
	VideoCallView videoCallView;

	@Override
	public IBinder onBind(Intent intent) {
		// Not bindable; it is used only through start and stop.
		return null;
	}

	private void removeViews() {
		try {
			if (videoCallView != null) {
				windowManager.removeView(videoCallView);
				videoCallView = null;
			}
			if (textCallView != null) {
				windowManager.removeView(textCallView);
				textCallView = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		removeViews();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		try {
			windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			layoutParams = new WindowManager.LayoutParams();
			layoutParams.format = PixelFormat.RGBA_8888;
			layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			// TYPE_PHONE shows the view above other apps, and FLAG_NOT_FOCUSABLE lets key input go
			// to the window underneath.
			layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			layoutParams.gravity = Gravity.CENTER;
			layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

			// Removing first means repeated starts replace the overlay instead of stacking views.
			removeViews();
			if (videoCall) {
				videoCallView = new VideoCallView(this, callNumber);
				windowManager.addView(videoCallView, layoutParams);
			} else {
				textCallView = new TextCallView(this, callNumber);
				windowManager.addView(textCallView, layoutParams);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
