/*
 * Wires the three buttons of the add-group-members screen to one AddGroupCntActivity. Back
 * finishes it, the choice button toggles select-all, and OK starts LoadContactsTask with code 101
 * only when at least one contact is selected; otherwise it shows a toast and nothing is loaded.
 */
package Cysaren.Dual.Activity;

import android.view.View;

/**
 * 添加群成员页面的按钮点击：返回、全选/反选、添加
 */
final class AddGroupClickListener implements View.OnClickListener {

	final AddGroupCntActivity activity;

	AddGroupClickListener(AddGroupCntActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.choice_cnt_back:
			activity.finish();
			break;
		case R.id.add_cnt_choice:
			AddGroupCntActivity.toggleSelectAll(activity);
			break;
		case R.id.add_cnt_ok:
			if (activity.selectedContacts.size() <= 0) {
				activity.showToast("请选择联系人！");
			} else {
				new LoadContactsTask(activity, 101).execute(new String[0]);
			}
			break;
		default:
			break;
		}
	}
}
