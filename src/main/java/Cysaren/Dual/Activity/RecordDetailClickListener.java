/*
 * Opens RecordDetailActivity for one record row, passing as the Name and Number extras the name
 * and number RecordListAdapter resolved when binding the row; name can be null when no name was
 * found.
 */
package Cysaren.Dual.Activity;

import android.content.Intent;
import android.view.View;

final class RecordDetailClickListener implements 
View.OnClickListener{
	final RecordListAdapter adapter;
	private final String name;
	private final String number;

    RecordDetailClickListener(RecordListAdapter recordListAdapter, String name, String number) {
        this.adapter = recordListAdapter;
        this.name = name;
        this.number = number;
    }

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(adapter.activity,RecordDetailActivity.class);
		intent.putExtra("Name", this.name);
		intent.putExtra("Number", this.number);
		adapter.activity.startActivity(intent);
	}
}
