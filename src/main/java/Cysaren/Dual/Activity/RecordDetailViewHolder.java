/*
 * Fields are package-private and filled by RecordDetailAdapter when it inflates a row; the holder
 * has no logic and only keeps a back-reference to that adapter. Each side has time, user icon,
 * type icon, type text, content, layout and click-area views.
 */
package Cysaren.Dual.Activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cq.Cysaren.Dual.Ext.MyTextView;

/**
 * Holds one row's views as the convertView tag, so recycled rows skip findViewById. Left serves
 * smsType "1" and unknown types, right serves "2".
 */
final class RecordDetailViewHolder {
    TextView leftTime;
    ImageView leftUserIcon;
    ImageView leftTypeIcon;
    TextView leftTypeText;
    MyTextView leftContent;
    TextView rightTime;
    ImageView rightUserIcon;
    ImageView rightTypeIcon;
    TextView rightTypeText;
    MyTextView rightContent;
    LinearLayout leftLayout;
    LinearLayout rightLayout;
    LinearLayout leftClickArea;
    LinearLayout rightClickArea;
	RecordDetailViewHolder(RecordDetailAdapter recorddetailadapter) {
		adapter = recorddetailadapter;
	}

	final RecordDetailAdapter adapter;
}
