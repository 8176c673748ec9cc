package Cysaren.Dual.Activity;
// SHELL: compile-only placeholder, to be replaced
import android.app.ProgressDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
public class SuggestionActivity extends BaseActivity {
	ProgressDialog progressDialog;
	EditText contentEdit;
	TextView countText;
	Button submitButton;
	void resetSubmit() {}
	void showSubmitProgress() {}
}
