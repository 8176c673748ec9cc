package Cysaren.Dual.Activity;

/**
 * Runs on the UI thread when nothing was added. It closes the adding dialog and shows a toast that
 * the member already exists.
 */
final class MemberExistsNotifier implements Runnable
{
    MemberExistsNotifier(LoadContactsTask task)
    {
        this.task = task;
    }

    @Override
    public final void run()
    {
        if (!this.task.activity.isFinishing())
        {
            // progressDialog2 may be null, and clearProgressDialog runs only when a dialog was shown.
            if (this.task.activity.progressDialog2 != null)
            {
                this.task.activity.progressDialog2.dismiss();
                AddGroupCntActivity.clearProgressDialog(this.task.activity);
            }
            this.task.activity.showToast("该成员已经存在！");
        }
    }

    final LoadContactsTask task;
}
