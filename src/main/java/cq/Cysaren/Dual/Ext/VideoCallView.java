/*
 * A floating video-call view with one text line showing the number being video-called.
 */
package cq.Cysaren.Dual.Ext;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 视频通话悬浮窗：正在视频呼叫的号码
 */
public class VideoCallView extends LinearLayout {

	public VideoCallView(Context context, String number) {
		super(context);
		TextView text = new TextView(context);
		text.setText("正在视频呼叫 " + number);
		addView(text);
	}
}
