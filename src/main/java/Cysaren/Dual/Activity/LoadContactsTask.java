/*
 * Loads contact data for AddGroupCntActivity in the background in one of two modes chosen by type.
 * Type 100 fills allContacts and, back on the UI thread, copies it to filteredContacts and
 * refreshes the list. Type 101 works out which selected contacts to add to groupId and reports the
 * outcome by posting MemberAddedFinisher or MemberExistsNotifier to uiHandler. onPreExecute shows
 * the matching progress UI, and any other type value does nothing.
 */
package Cysaren.Dual.Activity;

import android.os.AsyncTask;

import java.util.ArrayList;

import cq.Cysaren.Dual.Util.ContactGroupLoader;
import cq.Cysaren.Dual.Util.ContactQueryHelper;

final class LoadContactsTask extends AsyncTask
{
    public LoadContactsTask(AddGroupCntActivity activity, int type)
    {
        this.activity = activity;
        this.type = type;
    }

    private String loadData()
    {
        try
        {
            if (this.type == 100)
            {
                ContactGroupLoader loader = ContactGroupLoader.getInstance(this.activity);
                // If the load with false yields an empty list, a second load with true is tried.
                this.activity.allContacts = loader.load(false);
                if (this.activity.allContacts.size() <= 0)
                    this.activity.allContacts = loader.load(true);
            }
            else if (this.type == 101)
            {
                ArrayList groupMembers = ContactQueryHelper.queryGroupMembers(this.activity, this.activity.groupId);
                ArrayList membersToAdd = ContactQueryHelper.queryMembersToAdd(this.activity, this.activity.groupId, this.activity.selectedContacts, 
                							groupMembers, this.activity.uiHandler);
                
                // The result runnables are posted to uiHandler because this runs on the worker
                // thread, and a null or empty list means there is nothing new to add.
                if ((membersToAdd != null) && (membersToAdd.size() > 0))
                    this.activity.uiHandler.post(new MemberAddedFinisher(this, membersToAdd));
                else
                	this.activity.uiHandler.post(new MemberExistsNotifier(this));
                
            }
        }
        catch (Exception e)
        {
            // Failures are logged; for type 101 the adding dialog is closed and the failure shown.
            e.printStackTrace();
            if (this.type == 101)
                this.activity.uiHandler.post(new MemberExistsNotifier(this, "添加成员失败！"));
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        return loadData();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        super.onPostExecute(result);
        if (!this.activity.isFinishing())
            if (this.type == 100)
            {
                // This is a shallow copy, so later filtering of filteredContacts leaves
                // allContacts whole. Type 101 has nothing to do here because its posted runnables
                // handle the result.
                this.activity.filteredContacts = ((ArrayList)this.activity.allContacts.clone());
                this.activity.dismissProgress();
                this.activity.refreshContacts();
            }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        if (!this.activity.isFinishing())
            if (this.type == 101)
                AddGroupCntActivity.showAddProgress(activity);
            else if (this.type == 100)
                this.activity.showProgress("正在获取群组成员...");
    }

    final AddGroupCntActivity activity;
    private int type = 0;
}
