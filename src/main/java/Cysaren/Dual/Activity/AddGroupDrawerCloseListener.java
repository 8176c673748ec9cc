/*
 * Reacts to the sliding drawer closing by refreshing the contact list adapter, switching the arrow
 * to the up icon and resetting the label to prompt viewing the selected people.
 */
package Cysaren.Dual.Activity;

import android.widget.SlidingDrawer;

/**
 *	Description  :抽屉关闭监听
 */
class AddGroupDrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {

	final AddGroupCntActivity activity;
	AddGroupDrawerCloseListener(AddGroupCntActivity activity) {
		this.activity = activity;
	}

	public void onDrawerClosed() {

		activity.contactAdapter.notifyDataSetChanged();
		activity.importArrow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.ic_up));
		activity.importLabel.setText("查看已选人员");
	}
}
