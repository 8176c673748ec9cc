/*
 * Feeds the activity's filteredContacts into a list of contact rows, each showing an avatar and a
 * name. Rows are recycled through a ContactViewHolder stored in the view's tag. A row is painted
 * with the activity's highlightColor when its contact key is in selectedKeys, and with
 * backgroundColor otherwise. The adapter reads the activity's lists on every call, so changes to
 * those lists show only after notifyDataSetChanged.
 */
package Cysaren.Dual.Activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cq.Cysaren.Dual.Bean.Contact;
import cq.Cysaren.Dual.Util.AppUtil;

final class AddGroupMemberAdapter extends BaseAdapter {

    AddGroupMemberAdapter(AddGroupCntActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.filteredContacts.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.filteredContacts.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView,
            ViewGroup parent) {
        try {
            ContactViewHolder holder = null;

            String name = ((Contact) activity.filteredContacts
                    .get(position)).displayName;
            String key = ((Contact) activity.filteredContacts
                    .get(position)).key;

            // A new row is inflated and its two TextViews are looked up once, and later binds
            // reuse them through the tag.
            if (convertView == null) {
                holder = new ContactViewHolder(this);

                convertView = LayoutInflater.from(activity).inflate(
                        R.layout.choice_cnt_list_item, null);

                holder.avatarView = ((TextView) convertView
                        .findViewById(R.id.choice_cnt_img));
                holder.nameView = ((TextView) convertView
                        .findViewById(R.id.choice_cnt_name));

                convertView.setTag(holder);

            } else {
                holder = (ContactViewHolder) convertView.getTag();
            }

            // When AppUtil.isNoPhoto reports no photo, the avatar shows the first letter of the
            // trimmed name in upper case on one background, so " bob" gives "B". Otherwise the
            // text is cleared and another background is set, because a recycled row may still hold
            // a letter.
            if (AppUtil
                    .isNoPhoto(((Contact) activity.filteredContacts
                            .get(position)).photoPath)) {
                holder.avatarView.setText(name.trim().substring(0, 1)
                        .toUpperCase());
                holder.avatarView
                        .setBackgroundDrawable(activity.getResources()
                                .getDrawable(R.drawable.bg_aptitude_photo));
            } else {

                holder.avatarView.setText("");
                holder.avatarView
                        .setBackgroundDrawable(activity.getResources()
                                .getDrawable(R.drawable.bg_photo_default));
            }

            holder.nameView.setText(name);
            // The normal colour is set on every bind before the key check, because a recycled row
            // may still carry the highlight of the contact it showed before.
            convertView.setBackgroundColor(activity.backgroundColor);

            // highlight the row when its contact is already selected
            if (activity.selectedKeys.size() > 0) {
                int j = 0;
                while (true) {
                    // Each selected key is compared with this row's key. The method returns once
                    // all of them are checked.
                    if (j >= activity.selectedKeys.size())
					  return convertView;
                    if (((String) activity.selectedKeys.get(j)).equals(key))
                        convertView.setBackgroundColor(activity.highlightColor);
                    j++;
                }

            } 
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    final AddGroupCntActivity activity;
}
