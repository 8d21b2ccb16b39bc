/*
 * Handler step that cancels activity.filterProgressDialog and clears the field, but only when the
 * dialog exists, is showing and the activity is not finishing; otherwise nothing changes.
 */
package apps.android.pape.activity;

class SubFilterPreparedRunnable implements Runnable
{
    final SubActivity activity;

    SubFilterPreparedRunnable(SubActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        if(activity.filterProgressDialog != null && activity.filterProgressDialog.isShowing() && !activity.isFinishing())
        {
            activity.filterProgressDialog.cancel();
            activity.filterProgressDialog = null;
        }
    }
}
