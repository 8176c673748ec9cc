/*
 * Opens a screen by name when a center menu item is clicked, dispatching on the Integer stored
 * under "itemTag" in the menuItems entry at the clicked position. Tag 6 opens HelpActivity, tag 7
 * opens SuggestionActivity, and any other tag does nothing.
 */
package Cysaren.Dual.Activity;

import android.view.View;
import android.widget.AdapterView;

final class CenterItemClickListener implements AdapterView.OnItemClickListener
{
    CenterItemClickListener(CenterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id)
    {
        // Any exception, such as an entry with no "itemTag" failing to unbox, is logged and the
        // click is ignored.
        try
        {
            switch (((Integer) this.activity.menuItems.get(position).get("itemTag")).intValue())
            {
  		    case 6:
  		    	this.activity.startActivityByName("HelpActivity");
  		    	break;
              case 7:
                this.activity.startActivityByName("SuggestionActivity");
                break;
              default:
                break;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    final CenterActivity activity;
}
