package cq.Cysaren.Dual.Ext;
// SHELL: compile-only placeholder, to be replaced
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
public class FirstLetterListView extends View {
	public FirstLetterListView(Context c, AttributeSet a) { super(c, a); }
	public void setOnLetterChangedListener(ContactSelectionListener l) {}
}
