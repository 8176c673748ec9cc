package cq.Cysaren.Dual.Ext;
// SHELL: compile-only placeholder, to be replaced
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;
public class MyTextView extends TextView {
	public MyTextView(Context c, AttributeSet a) { super(c, a); }
	public void setLinkText(String s) {}
	public void setLinkListener(LinkListener l) {}
}
