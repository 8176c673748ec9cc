/*
 * Routes link taps in left-side record text: "myweb" links open through an ACTION_VIEW intent, and
 * any other link type goes to the detail screen's handleLink with its type and link.
 */
package Cysaren.Dual.Activity;

import Ly.Std.StdLog;

import android.content.Intent;
import android.net.Uri;

import cq.Cysaren.Dual.Ext.LinkListener;

final class LeftLinkClickListener implements LinkListener {
	LeftLinkClickListener(final RecordDetailAdapter detailAdapter) {
		this.adapter = detailAdapter;
	}

	@Override
	public final void onLinkClick(String type, String link) {
		// The type must be non-null, since equals is called on it.
		if (type.equals("myweb")) {
			Uri uri = Uri.parse(link);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			adapter.activity.startActivity(intent);
		} else {
			StdLog.info("vLContent");
			this.adapter.activity.handleLink(type, link);
		}
	}

	final RecordDetailAdapter adapter;
}
