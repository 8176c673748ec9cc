/*
 * TabActivity counterpart of BaseActivity: a version-code lookup, a network check without a
 * prompt, short toasts, and a single spinner progress dialog that showProgress replaces and
 * dismissProgress closes.
 */
package Cysaren.Dual.Activity;

import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * TabActivity基类，提供网络检查、Toast及进度框等基础方法
 */
public class BaseTabActivity extends TabActivity {

	private ProgressDialog progressDialog = null; // 进度框

	/**
	 * Returns 0 when the package cannot be found.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 0;

		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionCode;
	}

	/**
	 * Returns 0 for a connected Wi-Fi network and 1 for a connected mobile network; every other
	 * case, including an exception, gives -1.
	 */
	private int getNetworkType() {
		int networkType = -1;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo == null) {
				networkType = -1;
			} else {
				if (networkInfo.isConnected()) {
					if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
						networkType = 0;
					} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
						networkType = 1;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return networkType;
	}

	/**
	 * 显示Toast消息
	 * 
	 * @param text
	 *            toast内容
	 */
	public final void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 检查网络是否连接
	 * 
	 * @return True连接正常 False连接异常
	 */
	public final boolean checkNetwork() {
		boolean ret = false;
		try {
			// Any result other than -1 counts as connected, so only a connected Wi-Fi or mobile
			// network passes.
			if (getNetworkType() != -1) {
				ret = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * 显示进度对话框
	 * 
	 * @param msg
	 *            对话框提示信息
	 */
	protected final ProgressDialog showProgress(String msg) {
		ProgressDialog progressDialog = null;

		try {
			// The previous dialog is dismissed first so the field never loses track of an open
			// one.
			dismissProgress();

			this.progressDialog = new ProgressDialog(BaseTabActivity.this);
			this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			this.progressDialog.setMessage(msg);
			this.progressDialog.setCanceledOnTouchOutside(false);
			this.progressDialog.setIndeterminate(false);
			this.progressDialog.setCancelable(true);
			this.progressDialog.show();

			progressDialog = this.progressDialog;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return progressDialog;
	}

	/**
	 * 关闭进度对话框
	 * 
	 * @return False已关闭进度框 True无需关闭或关闭失败
	 */
	protected final boolean dismissProgress() {
		// Returns false after closing a dialog, and true when there was none or dismiss threw.
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;

				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}
}
