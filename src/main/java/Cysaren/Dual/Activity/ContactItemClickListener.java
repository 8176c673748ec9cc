package Cysaren.Dual.Activity;
// SHELL: compile-only placeholder, to be replaced
import android.view.View;
import android.widget.AdapterView;
final class ContactItemClickListener implements AdapterView.OnItemClickListener {
	ContactItemClickListener(AddGroupCntActivity a) {}
	public void onItemClick(AdapterView p, View v, int pos, long id) {}
}
