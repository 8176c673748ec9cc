/*
 * Removes one contact from the activity's selection when its delete button is clicked, using the
 * position and key captured when the row was bound. It then updates the add-button count, the
 * select-all label and importAdapter.
 */
package Cysaren.Dual.Activity;

import android.view.View;

final class RemoveContactClickListener implements View.OnClickListener
{
    RemoveContactClickListener(SelectedContactAdapter adapter, int position, String key)
    {
        this.adapter = adapter;
        this.position = position;
        this.key = key;
    }

    @Override
    public final void onClick(View view)
    {
        this.adapter.activity.selectedContacts.remove(this.adapter.activity.selectedContacts.get(this.position));
        // The key captured at bind time is removed.
        this.adapter.activity.selectedKeys.remove(this.key);
        // With 3 contacts left selected, for example, the label becomes "添加 (3)".
        this.adapter.activity.addButton.setText("添加 (" + this.adapter.activity.selectedContacts.size() + ")");
        // When every contact is selected, for example 5 of 5, the button shows "反选", and otherwise
        // it shows "全选".
        if (this.adapter.activity.selectedContacts.size() == this.adapter.activity.allContacts.size())
        {
            this.adapter.activity.selectAllButton.setText("反选");
        }
        else
        {
            this.adapter.activity.selectAllButton.setText("全选");
        }
        this.adapter.activity.importAdapter.notifyDataSetChanged();
    }

    final SelectedContactAdapter adapter;
    private final String key;
    private final int position;
}
