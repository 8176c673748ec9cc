package Cysaren.Dual.Activity;
// SHELL: compile-only placeholder, to be replaced
import android.view.View;
import android.widget.TextView;
public class RegisterActivity extends BaseActivity {
	TextView registerButton;
	String sentButtonText;
	View callSession;
	void register(String accessNo) {}
}
