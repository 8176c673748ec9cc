/*
 * Runs on the UI thread after new group members were added. It closes the adding dialog, shows a
 * success toast, returns the added members to the caller under "Contactlist" with RESULT_OK, and
 * finishes the activity.
 */
package Cysaren.Dual.Activity;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

final class MemberAddedFinisher implements Runnable
{
    MemberAddedFinisher(LoadContactsTask task, ArrayList members)
    {
        this.task = task;
        this.members = members;
    }

    @Override
    public final void run()
    {
        if (!this.task.activity.isFinishing())
        {
            if (this.task.activity.addProgressDialog != null)
            {
                this.task.activity.addProgressDialog.dismiss();
                AddGroupCntActivity.clearProgressDialog(this.task.activity);
            }
            this.task.activity.showToast("添加成员成功");
            Intent intent = new Intent();
            // An ArrayList is Serializable, so this picks the putExtra(String, Serializable)
            // overload.
            intent.putExtra("Contactlist", this.members);
            this.task.activity.setResult(Activity.RESULT_OK, intent);
            this.task.activity.finish();
        }
    }

    final LoadContactsTask task;
	private final ArrayList members;
}
