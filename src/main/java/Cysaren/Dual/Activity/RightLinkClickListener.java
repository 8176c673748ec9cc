/*
 * Routes link taps in right-side record text: "myweb" links open through an ACTION_VIEW intent,
 * and any other type goes to the detail screen's handleLink; unlike the left-side listener, it
 * logs nothing.
 */
package Cysaren.Dual.Activity;

import android.content.Intent;
import android.net.Uri;

import cq.Cysaren.Dual.Ext.LinkListener;

final class RightLinkClickListener implements LinkListener {
	RightLinkClickListener(final RecordDetailAdapter detailAdapter) {
		this.adapter = detailAdapter;
	}

	@Override
	public final void onLinkClick(String type, String link) {
		if (type.equals("myweb")) {
			Uri uri = Uri.parse(link);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			adapter.activity.startActivity(intent);
		} else {
			adapter.activity.handleLink(type, link);
		}
	}

	final RecordDetailAdapter adapter;

}
