/*
 * Toggles a tapped contact in AddGroupCntActivity's selection, held twice: selectedKeys for
 * membership tests and selectedContacts for the objects. Both are always updated together, then
 * showSelection refreshes the count and the select-all state.
 */
package Cysaren.Dual.Activity;

import android.view.View;
import android.widget.AdapterView;

import cq.Cysaren.Dual.Bean.Contact;

/**
 * 点击联系人：选中或取消选中（按key），并更新“添加 (n)”及全选/反选
 */
final class ContactItemClickListener implements AdapterView.OnItemClickListener {

	final AddGroupCntActivity activity;

	ContactItemClickListener(AddGroupCntActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// The position indexes filteredContacts, the list the adapter shows, not the full contact
		// list.
		Contact contact = (Contact) activity.filteredContacts.get(position);
		if (activity.selectedKeys.contains(contact.key)) {
			activity.selectedKeys.remove(contact.key);
			// Removal matches by key rather than object identity, and stops at the first match
			// since a key is added only when absent.
			for (int i = 0; i < activity.selectedContacts.size(); i++) {
				if (((Contact) activity.selectedContacts.get(i)).key.equals(contact.key)) {
					activity.selectedContacts.remove(i);
					break;
				}
			}
		} else {
			activity.selectedKeys.add(contact.key);
			activity.selectedContacts.add(contact);
		}
		AddGroupCntActivity.showSelection(activity);
	}
}
