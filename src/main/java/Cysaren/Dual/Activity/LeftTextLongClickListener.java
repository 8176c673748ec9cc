/*
 * On a long press of a left-side message text, opens the record menu for the record at the
 * position captured when that row was bound.
 */
package Cysaren.Dual.Activity;

import android.view.View;

final class LeftTextLongClickListener implements View.OnLongClickListener {
	LeftTextLongClickListener(final RecordDetailAdapter detailAdapter, final int position) {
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
