/*
 * Hides the soft keyboard for AddGroupCntActivity as soon as its contact list starts moving, by
 * touch or fling; onScroll is left empty because only state changes matter.
 */
package Cysaren.Dual.Activity;

import android.widget.AbsListView;

import cq.Cysaren.Dual.Util.AppUtil;

/**
 * 联系人列表滚动时隐藏软键盘
 */
final class ContactScrollListener implements AbsListView.OnScrollListener {

	final AddGroupCntActivity activity;

	ContactScrollListener(AddGroupCntActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState != SCROLL_STATE_IDLE) {
			AppUtil.hideKeyboard(activity);
		}
	}
}
