package Cysaren.Dual.Activity;
// SHELL: compile-only placeholder, to be replaced
import android.content.Context;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;
import cq.Cysaren.Dual.Ext.LoadingDialog;
public class UpdateActivity extends BaseActivity {
	Context context;
	TextView descText;
	Runnable downloadRunnable;
	String downloadUrl, savePath, versionName;
	Handler handler;
	LoadingDialog loadingDialog;
	ProgressBar progressBar;
	void checkServerUpdate() {}
	void setDownloading(boolean b) {}
}
