/*
 * Holds the text, layout and image views of one record list row for its adapter.
 */
package Cysaren.Dual.Activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class RecordViewHolder
{
	TextView nameView, numberView, contentView, timeView;
	
	LinearLayout leftLayout, rightLayout;
	ImageView avatar, statusIcon;
	final RecordListAdapter outer;
	
	RecordViewHolder(RecordListAdapter adapter)
	{
		this.outer = adapter;
	}
}
