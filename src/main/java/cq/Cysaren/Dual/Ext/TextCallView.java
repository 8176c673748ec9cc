package cq.Cysaren.Dual.Ext;
// SHELL: compile-only placeholder, to be replaced
import android.content.Context;
import android.widget.LinearLayout;
public class TextCallView extends LinearLayout {
	public TextCallView(Context c, String number) { super(c); }
}
