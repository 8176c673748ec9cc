package Cysaren.Dual.Activity;
// SHELL: compile-only placeholder, to be replaced
import android.content.Context;
import android.widget.Button;
public class SettingActivity extends BaseActivity {
	Context context;
	Button regetVidButton;
	void logout() {}
	void showLogoutDialog() {}
	void showNetworkError() {}
	void showUpdateDialog(String s) {}
}
