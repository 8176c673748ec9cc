package Cysaren.Dual.Activity;
// SHELL: compile-only placeholder, to be replaced
import android.widget.EditText;
public class RecommendActivity extends BaseActivity {
	EditText contentEdit;
	String selectedContact = "", accessPrefix = "";
}
