/*
 * On any touch, hides the edit panel and the soft keyboard; an exception from either is printed.
 */
package Cysaren.Dual.Activity;

import android.view.MotionEvent;
import android.view.View;

import cq.Cysaren.Dual.Util.AppUtil;

final class HideEditTouchListener
	implements View.OnTouchListener
{
	final RecordDetailActivity outer;
	
	HideEditTouchListener(RecordDetailActivity activity)
	{
		outer = activity;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		try
		{
			outer.editPanel.setVisibility(View.GONE);
			AppUtil.hideKeyboard(outer);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// Returning false leaves the touch unconsumed, so the view still gets its normal handling
		// such as clicks or scrolling.
		return false;
	}
}
