package Cysaren.Dual.Activity;
// SHELL: compile-only placeholder, to be replaced
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.EditText;
import android.widget.SlidingDrawer;
import java.util.ArrayList;
import java.util.HashMap;
public class RecordActivity extends BaseActivity {
	static Context appContext, dialogContext;
	String accessNumber = "", category = "", dialPrefix = "";
	ArrayList allRecords = new ArrayList(), records = new ArrayList();
	HashMap nameMap = new HashMap();
	boolean clickEnabled = true;
	Drawable defaultIcon, groupIcon, mainIcon;
	int dimColor, highlightColor;
	SlidingDrawer drawer;
	Handler handler;
	EditText numberInput;
	static void confirmAccess(RecordActivity a) {}
	static void deleteLast(RecordActivity a) {}
	static void searchRecords(RecordActivity a, String s) {}
	static void updateDisplay(RecordActivity a) {}
	void delRecord(String number, int pos) {}
	void deleteRecord(String number, int pos) {}
	void loadRecords() {}
	void refreshInput() {}
	void switchGroup() {}
}
