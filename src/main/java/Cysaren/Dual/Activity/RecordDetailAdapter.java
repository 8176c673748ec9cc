/*
 * Binds the detail screen's record list to chat-style rows: smsType "1" fills the left half, "2"
 * the right half, and any other type a red plain-text left half. Each row reads its record from
 * the activity's recordList by position and reuses a view holder kept in the recycled view's tag.
 * Every bind attaches fresh link and long-click listeners that capture the current position, so a
 * long press later looks the record up in recordList again and opens the activity's record menu.
 * Call records (format "2") have their content passed through the call formatter first.
 */
package Cysaren.Dual.Activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cq.Cysaren.Dual.Ext.MyTextView;
import cq.Cysaren.Dual.Util.AppUtil;

final class RecordDetailAdapter extends BaseAdapter {

    /**
     * Owning screen; it supplies recordList, showRecordMenu and handleLink to the row listeners
     * through this field.
     */
    final RecordDetailActivity activity;

    RecordDetailAdapter(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // Reads the activity's list on each call, so the count follows whatever list recordList
        // holds at that moment.
        return activity.recordList.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.recordList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids shift when records are inserted or removed.
        return position;
    }

    @Override
    public final View getView(final int position, View convertView,
            ViewGroup parent) {
        RecordDetailViewHolder holder;
        // Only without a recycled view is a row inflated and its fourteen sub-views looked up into
        // a new holder; a recycled view brings its holder back from the tag.
        if (null == convertView) {
            holder = new RecordDetailViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.record_detail_list_item, null);

            holder.leftTime = ((TextView) convertView
                    .findViewById(R.id.record_left_time));
            holder.leftUserIcon = ((ImageView) convertView
                    .findViewById(R.id.record_left_user));
            holder.leftTypeIcon = ((ImageView) convertView
                    .findViewById(R.id.record_left_img));
            holder.leftTypeText = ((TextView) convertView
                    .findViewById(R.id.record_left_title));
            holder.leftContent = ((MyTextView) convertView
                    .findViewById(R.id.record_left_txt));
            holder.rightTime = ((TextView) convertView
                    .findViewById(R.id.record_Right_time));
            holder.rightUserIcon = ((ImageView) convertView
                    .findViewById(R.id.record_Right_user));
            holder.rightTypeIcon = ((ImageView) convertView
                    .findViewById(R.id.record_Right_img));
            holder.rightTypeText = ((TextView) convertView
                    .findViewById(R.id.record_Right_title));
            holder.rightContent = ((MyTextView) convertView
                    .findViewById(R.id.record_Right_txt));
            holder.leftLayout = (LinearLayout) convertView
                    .findViewById(R.id.detai_left_layout);
            holder.rightLayout = (LinearLayout) convertView
                    .findViewById(R.id.detai_Right_layout);
            holder.leftClickArea = (LinearLayout) convertView
                    .findViewById(R.id.left_layout);
            holder.rightClickArea = (LinearLayout) convertView
                    .findViewById(R.id.right_layout);

            // Keeping the holder in the tag is what lets the else branch skip the findViewById
            // lookups on reuse.
            convertView.setTag(holder);
        } else {
            holder = (RecordDetailViewHolder) convertView.getTag();
        }

        // All six fields come from the same record; format and smsType must be non-null because
        // equals is called on them for every row, while smsStatus is only tested for right-side
        // format "3" rows.
        String id = activity.recordList.get(position).id;
        String smsType = activity.recordList.get(position).smsType;
        String createTime = activity.recordList.get(position).createTime;
        String content = activity.recordList.get(position).content;
        String format = activity.recordList.get(position).format;
        String smsStatus = activity.recordList.get(position).smsStatus;
        // Only call records are reformatted, and this happens before either side shows them;
        // formats "1" and "3" keep their raw text.
        if (format.equals("2")) {
            content = AppUtil.formatCallContent(content);
        }

            // Reset to black on every bind, because the fallback branch turns recycled text red.
            holder.leftContent.setTextColor(Color.BLACK);
            // Type "1" shows only the left half and hides the right, because a recycled row may
            // still show the right half from an earlier bind.
            if (smsType.equals("1")) {
                holder.leftLayout.setVisibility(View.VISIBLE);
                holder.rightLayout.setVisibility(View.GONE);

                holder.leftTime.setText(AppUtil.formatTime(createTime));
                // The link-aware setter is paired with the LinkListener set next; the fallback
                // branch below uses plain setText instead.
                holder.leftContent.setLinkText(content);
                holder.leftContent.setLinkListener(new LeftLinkClickListener(this));
                // Listeners are recreated on each bind so their captured position belongs to this
                // row, not to the row the recycled view showed last.
                holder.leftContent.setOnLongClickListener(new LeftTextLongClickListener(this, position));

                // Formats other than "1", "2" and "3" set no icon or label here, so those views
                // keep what they held before.
                if (format.equals("1")) {
                    holder.leftTypeIcon.setImageResource(R.drawable.main_record_normoal);
                    holder.leftTypeText.setText("来信");
                } else if (format.equals("2")) {
                    holder.leftTypeIcon.setImageResource(R.drawable.icon_tabbar_phone);
                    holder.leftTypeText.setText("来电");
                } else if (format.equals("3")) {
                    holder.leftTypeIcon.setImageResource(R.drawable.main_record_normoal);
                    holder.leftTypeText.setText("网络短信");
                }
                holder.leftClickArea.setOnLongClickListener(new LeftLayoutLongClickListener(this, position));

            } else if (smsType.equals("2")) {
                holder.leftLayout.setVisibility(View.GONE);
                holder.rightLayout.setVisibility(View.VISIBLE);

                holder.rightTime.setText(AppUtil.formatTime(createTime));
                holder.rightContent.setLinkText(content);
                holder.rightContent.setLinkListener(new RightLinkClickListener(this));
                holder.rightContent.setOnLongClickListener(new RightTextLongClickListener(this, position));

                if (format.equals("1")) {
                    holder.rightTypeIcon.setImageResource(R.drawable.main_record_normoal);
                    holder.rightTypeText.setText("去信");
                } else if (format.equals("2")) {
                    holder.rightTypeIcon.setImageResource(R.drawable.icon_tabbar_phone);
                    holder.rightTypeText.setText("去电");
                } else if (format.equals("3")) {
                    // Right-side network messages get their send status appended to the label;
                    // e.g. smsStatus "2" gives 网络短信（发送成功）, and any status other than "1" to "3"
                    // leaves the bare label.
                    holder.rightTypeIcon.setImageResource(R.drawable.main_record_normoal);
                    String typeText = "网络短信";
                    if (smsStatus.equals("1")) {
                        typeText += "（已发送）";
                    } else if (smsStatus.equals("2")) {
                        typeText += "（发送成功）";
                    } else if (smsStatus.equals("3")) {
                        typeText += "（发送超时）";
                    }
                    holder.rightTypeText.setText(typeText);
                }
                // Only the area of the visible half gets a listener; the hidden left area keeps
                // whatever it had.
                holder.rightClickArea.setOnLongClickListener(new RightLayoutLongClickListener(this, position));

            } else {
                // Any other smsType is drawn on the left in red as plain text.
                holder.leftLayout.setVisibility(View.VISIBLE);
                holder.rightLayout.setVisibility(View.GONE);
                holder.leftTime.setText(AppUtil.formatTime(createTime));
                holder.leftContent.setText(content);
                // Red is set after the black reset at the top and lasts until this view is bound
                // again.
                holder.leftContent.setTextColor(Color.RED);
                // Each format branch repeats setText(content); for format "2" that text is then
                // replaced by the fixed text 未接, so the formatted call content is not shown.
                if (format.equals("1")) {
                    holder.leftTypeIcon.setImageResource(R.drawable.main_record_normoal);
                    holder.leftTypeText.setText("来信");
                    holder.leftContent.setText(content);
                } else if (format.equals("2")) {
                    holder.leftContent.setText(content);
                    holder.leftTypeIcon.setImageResource(R.drawable.icon_tabbar_phone);
                    holder.leftTypeText.setText("来电");
                    holder.leftContent.setText("未接");
                } else if (format.equals("3")) {
                    holder.leftContent.setText(content);
                    holder.leftTypeIcon.setImageResource(R.drawable.main_record_normoal);
                    holder.leftTypeText.setText("网络短信");
                }

                // The text may hold a recycled row's listener, so it gets this row's menu too.
                holder.leftContent.setOnLongClickListener(new OtherLayoutLongClickListener(this, position));
                // leftClickArea is shared with type "1" rows, so it must be reassigned here as
                // well.
                holder.leftClickArea.setOnLongClickListener(new OtherLayoutLongClickListener(this, position));
            }

        return convertView;
    }
}
