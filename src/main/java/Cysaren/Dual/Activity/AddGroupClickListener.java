package Cysaren.Dual.Activity;
// SHELL: compile-only placeholder, to be replaced
import android.view.View;
final class AddGroupClickListener implements View.OnClickListener {
	AddGroupClickListener(AddGroupCntActivity a) {}
	public void onClick(View v) {}
}
