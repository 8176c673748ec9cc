/*
 * A thin wrapper that writes info and error entries to the Android log under one fixed tag.
 */
package Ly.Std;

import android.util.Log;

/**
 * 日志输出
 */
public class StdLog {

	private static final String TAG = "Dual";

	public static void error(Exception e) {
		Log.e(TAG, e.toString(), e);
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
	}
}
