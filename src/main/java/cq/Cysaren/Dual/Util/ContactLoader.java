package cq.Cysaren.Dual.Util;
// SHELL: compile-only placeholder, to be replaced
import android.content.Context;
import java.util.ArrayList;
public class ContactLoader {
	public static ContactLoader getInstance(Context c) { return new ContactLoader(); }
	public ArrayList loadContacts(boolean force) { return new ArrayList(); }
}
