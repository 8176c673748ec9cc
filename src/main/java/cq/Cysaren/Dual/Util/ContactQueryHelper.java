package cq.Cysaren.Dual.Util;
// SHELL: compile-only placeholder, to be replaced
import android.content.Context;
import android.os.Handler;
import java.util.ArrayList;
public class ContactQueryHelper {
	public static ArrayList queryGroupMembers(Context c, String groupId) { return new ArrayList(); }
	public static ArrayList queryMembersToAdd(Context c, String groupId, ArrayList selected, ArrayList existing, Handler h) { return new ArrayList(); }
}
