package cq.Cysaren.Dual.Ext;
// SHELL: compile-only placeholder, to be replaced
import android.content.Context;
import android.widget.LinearLayout;
public class VideoCallView extends LinearLayout {
	public VideoCallView(Context c, String number) { super(c); }
}
