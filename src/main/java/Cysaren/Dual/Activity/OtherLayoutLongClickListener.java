/*
 * Opens the record menu for the position captured at bind time; rows whose smsType is neither "1"
 * nor "2" use it on both their text and their left area.
 */
package Cysaren.Dual.Activity;

import android.view.View;

final class OtherLayoutLongClickListener implements View.OnLongClickListener {
	OtherLayoutLongClickListener(final RecordDetailAdapter detailAdapter, final int position) {
		this.adapter = detailAdapter;
		this.position = position;
	}

	public final boolean onLongClick(View v) {
		adapter.activity.showRecordMenu(adapter.activity.recordList.get(position), position);
		return true;
	}

	final RecordDetailAdapter adapter;
	private final int position;

}
