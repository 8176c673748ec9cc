/*
 * A floating call view with one text line showing the number being called.
 */
package cq.Cysaren.Dual.Ext;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通话悬浮窗：正在呼叫的号码
 */
public class TextCallView extends LinearLayout {

	public TextCallView(Context context, String number) {
		super(context);
		TextView text = new TextView(context);
		text.setText("正在呼叫 " + number);
		addView(text);
	}
}
