package Cysaren.Dual.Activity;
// SHELL: compile-only placeholder, to be replaced
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import java.util.ArrayList;
import cq.Cysaren.Dual.Bean.Record;
import cq.Cysaren.Dual.Ext.LoadingDialog;
public class RecordDetailActivity extends BaseActivity {
	Context context;
	Handler handler;
	ArrayList historyRecords, loadedRecords, mainRecords, recordList = new ArrayList();
	View loadButton, editPanel, tabButton;
	String channel = "", prefix = "", selfNumber = "";
	EditText inputEdit;
	LoadingDialog loadingDialog;
	TextView numberText, titleText;
	boolean showTitle;
	void handleLink(String type, String link) {}
	void showRecordMenu(Record r, int pos) {}
	void deleteRecord(String type, String id, int pos) {}
	void refreshRecords() {}
}
