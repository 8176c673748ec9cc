/*
 * Scrolls the contact list to the position that letterPositions maps the chosen letter to. A
 * letter with no entry leaves the list where it is, and exceptions are logged.
 */
package Cysaren.Dual.Activity;

import cq.Cysaren.Dual.Ext.ContactSelectionListener;

final class ScrollToContactListener implements ContactSelectionListener
{
    ScrollToContactListener(AddGroupCntActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void scrollToLetter(String letter)
    {
        try
        {
            if (this.activity.letterPositions.get(letter) != null)
            {
                int position = ((Integer)this.activity.letterPositions.get(letter)).intValue();
                this.activity.contactList.setSelection(position);
            }
            return;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    final AddGroupCntActivity activity;
}
