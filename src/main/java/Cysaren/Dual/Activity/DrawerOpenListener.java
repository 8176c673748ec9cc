/*
 * When the import drawer opens, it refreshes the adapter, switches the arrow to the down icon and
 * relabels the handle as a close action.
 */
package Cysaren.Dual.Activity;

import android.widget.SlidingDrawer;

final class DrawerOpenListener
	implements SlidingDrawer.OnDrawerOpenListener
{
	final AddGroupCntActivity outer;
	
	DrawerOpenListener(AddGroupCntActivity activity)
	{
		outer = activity;
	}
	
	@Override
	public final void onDrawerOpened()
	{
		outer.importAdapter.notifyDataSetChanged();
		outer.importArrow.setBackgroundDrawable(outer.getResources().getDrawable(R.drawable.ic_dwon));
		outer.importLabel.setText("关闭已选人员");
	}
}
