/*
 * Handles the number menu opened from a record item: items 0 and 1 dial, and item 2 closes the
 * dialog. Both dial items normalize the number and check the OauSuc preference and the access
 * number before applying dialPrefix.
 */
package Cysaren.Dual.Activity;

import android.content.DialogInterface;
import android.text.TextUtils;

import cq.Cysaren.Dual.Util.AppUtil;
import cq.Cysaren.Dual.Util.PrefUtil;

final class NumberDialogClickListener implements DialogInterface.OnClickListener
{
	final RecordItemClickListener outer;
	private final String number;
	
	NumberDialogClickListener(RecordItemClickListener listener, String number)
	{
		outer = listener;
		this.number = number;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		String prefixed;
		switch (which)
		{
		// Item 0 always dials. The number gets a prefix only when OauSuc is 1, an access number
		// exists and isPrefixed agrees; otherwise the stripped number is dialed as is.
		case 0:
			{
				String remain = AppUtil.normalize(number);
				
				int oauSuc = PrefUtil.getInt(outer.adapter.activity, "OauSuc");
				String accessNo = outer.adapter.activity.getAccessNo();
				
				if (oauSuc == 1 && !TextUtils.isEmpty(accessNo) && AppUtil.isPrefixed(outer.adapter.activity.dialPrefix, remain))
					prefixed = AppUtil.extractSuffix(outer.adapter.activity.dialPrefix, remain);
				else
					prefixed = remain;
				
				outer.adapter.activity.dial(prefixed);
			} break;
		case 1:
			{
				int oauSuc = PrefUtil.getInt(outer.adapter.activity, "OauSuc");
				String accessNo = outer.adapter.activity.getAccessNo();
				
				// Without OauSuc 1 and an access number, item 1 neither dials nor dismisses the
				// dialog here.
				if (oauSuc == 1 && !TextUtils.isEmpty(accessNo))
				{
					String remain = AppUtil.normalize(number);
					
					// A number that isPrefixed accepts is rebuilt as dialPrefix plus
					// extractSuffix's result. Any other number gets dialPrefix in front, so
					// dialPrefix "12" and "345" give "12345".
					if (AppUtil.isPrefixed(outer.adapter.activity.dialPrefix, remain))
						prefixed = outer.adapter.activity.dialPrefix + AppUtil.extractSuffix(outer.adapter.activity.dialPrefix, remain);
					else
						prefixed = outer.adapter.activity.dialPrefix + remain;
					
					outer.adapter.activity.dial(prefixed);
				}
			} break;
		case 2:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}
}
