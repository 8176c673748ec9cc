package cq.Cysaren.Dual.Util;
// SHELL: compile-only placeholder, to be replaced
import android.content.Context;
import java.util.ArrayList;
import java.util.HashMap;
public class ContactGroupLoader {
	public static ContactGroupLoader getInstance(Context c) { return new ContactGroupLoader(); }
	public ArrayList load(boolean force) { return new ArrayList(); }
	public void refresh(boolean force) {}
	public ArrayList loadGroupList(boolean force) { return new ArrayList(); }
	public HashMap loadAll() { return new HashMap(); }
	public static String findName(Context c, String number) { return null; }
}
