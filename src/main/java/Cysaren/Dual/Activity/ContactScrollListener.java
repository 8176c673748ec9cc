package Cysaren.Dual.Activity;
// SHELL: compile-only placeholder, to be replaced
import android.widget.AbsListView;
final class ContactScrollListener implements AbsListView.OnScrollListener {
	ContactScrollListener(AddGroupCntActivity a) {}
	public void onScroll(AbsListView view, int a, int b, int c) {}
	public void onScrollStateChanged(AbsListView view, int s) {}
}
