package Cysaren.Dual.Activity;
// SHELL: compile-only placeholder, to be replaced
import android.content.Context;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;
import java.util.Timer;
public class ValidateActivity extends BaseActivity {
	static boolean checking, smsSent;
	static Context context;
	String accessNo, areaCode, areaName, callInNo, msgInNo, msgOutNo, vidInNo, vidOutNo, uuid;
	int countdown;
	TextView countdownText;
	Handler handler;
	EditText phoneEdit;
	boolean retryAllowed;
	Timer timer;
	void onLoginSuccess() {}
	void onValidateFailed() {}
	void setCountdownEnabled(boolean b) {}
	void setSubmitEnabled(boolean b) {}
	void showForceUpdate(String s, String mode) {}
	void startExperience() {}
	void startRegister() {}
	void startValidation(String mode) {}
	void stopCountdown() {}
}
