package Cysaren.Dual.Activity;

/**
 * Runs on the UI thread when nothing was added. It closes the adding dialog and shows a toast: by
 * default that the member already exists.
 */
final class MemberExistsNotifier implements Runnable
{
    MemberExistsNotifier(LoadContactsTask task)
    {
        this(task, "该成员已经存在！");
    }

    MemberExistsNotifier(LoadContactsTask task, String message)
    {
        this.task = task;
        this.message = message;
    }

    @Override
    public final void run()
    {
        if (!this.task.activity.isFinishing())
        {
            // addProgressDialog may be null, and clearProgressDialog runs only when a dialog was shown.
            if (this.task.activity.addProgressDialog != null)
            {
                this.task.activity.addProgressDialog.dismiss();
                AddGroupCntActivity.clearProgressDialog(this.task.activity);
            }
            this.task.activity.showToast(this.message);
        }
    }

    final LoadContactsTask task;
    private final String message;
}
