/*
 * Lists the activity's selectedContacts as rows with a name and a delete button. Each row's button
 * removes that contact through a RemoveContactClickListener.
 */
package Cysaren.Dual.Activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import cq.Cysaren.Dual.Bean.Contact;

final class SelectedContactAdapter extends BaseAdapter {

    SelectedContactAdapter(AddGroupCntActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.selectedContacts.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.selectedContacts.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        SelectedContactViewHolder holder = null;

        // The key is read at bind time so the listener removes the key of the contact this row
        // showed.
        final String key = ((Contact) this.activity.selectedContacts
                .get(position)).key;

        // A new row is inflated from the application context and its views are cached in the tag,
        // so later binds reuse them.
        if (convertView == null) {
            holder = new SelectedContactViewHolder(this);
            convertView = LayoutInflater.from(
                    this.activity.getApplicationContext()).inflate(
                    R.layout.import_cnt_list_slider_item, null);
            holder.nameView = ((TextView) convertView
                    .findViewById(R.id.import_cnt_list_item_slider_name));
            holder.deleteButton = ((ImageButton) convertView
                    .findViewById(R.id.import_cnt_list_item_slider_del));

            convertView.setTag(holder);

        } else {
            holder = (SelectedContactViewHolder) convertView.getTag();

        }

        holder.nameView
                .setText(((Contact) this.activity.selectedContacts.get(position)).displayName);

        // A fresh listener is set on every bind, because a recycled row would otherwise keep the
        // position and key of the contact it showed before.
        holder.deleteButton.setOnClickListener(new RemoveContactClickListener(this, position, key));

        return convertView;

    }

    final AddGroupCntActivity activity;
}
