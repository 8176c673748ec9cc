/*
 * A progress dialog with a default loading message. setCancelable(false) stops the back key from
 * closing it, so code must dismiss it.
 */
package cq.Cysaren.Dual.Ext;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context) {
		this(context, "正在加载...");
	}

	public LoadingDialog(Context context, String msg) {
		super(context);
		setMessage(msg);
		setCancelable(false);
	}
}
