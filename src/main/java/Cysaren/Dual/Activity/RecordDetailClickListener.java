package Cysaren.Dual.Activity;

import android.content.Intent;
import android.view.View;

final class RecordDetailClickListener implements 
View.OnClickListener{
	final RecordListAdapter adapter;
	private final String nameStr;
	private final String numberStr;

    RecordDetailClickListener(RecordListAdapter recordListAdapter, String name, String number) {
        this.adapter = recordListAdapter;
        this.nameStr = name;
        this.numberStr = number;
    }

	@Override
	public final void onClick(View view) {
		// Opens details with the resolved name, which may be null, and the number as stored in the
		// record.
		Intent intent = new Intent(adapter.activity,RecordDetailActivity.class);
		intent.putExtra("Name", this.nameStr);
		intent.putExtra("Number", this.numberStr);
		adapter.activity.startActivity(intent);
	}
}
