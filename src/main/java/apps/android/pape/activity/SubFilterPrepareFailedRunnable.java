package apps.android.pape.activity;

import android.widget.Toast;

class SubFilterPrepareFailedRunnable implements Runnable
{
    final SubActivity activity;

    SubFilterPrepareFailedRunnable(SubActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Closes the dialog the same way as SubFilterPreparedRunnable. The short toast (duration 0) then shows
     * even when no dialog was open.
     */
    public void run()
    {
        if(activity.filterProgressDialog != null && activity.filterProgressDialog.isShowing() && !activity.isFinishing())
        {
            activity.filterProgressDialog.cancel();
            activity.filterProgressDialog = null;
        }
        Toast.makeText(activity.getApplicationContext(), activity.getString(0x7f0400c5), 0).show();
    }
}
