package cq.Cysaren.Dual.Util;
// SHELL: compile-only placeholder, to be replaced
import android.content.Context;
import java.util.ArrayList;
import cq.Cysaren.Dual.Bean.Record;
public class RecordQuery {
	public static ArrayList<Record> queryRecords(Context c, String number) { return new ArrayList<Record>(); }
	public static ArrayList<Record> queryHistory(Context c, String number) { return new ArrayList<Record>(); }
}
