package apps.android.pape.activity;

import android.widget.Toast;

import apps.android.pape.R;

class SubFilterPrepareFailedRunnable implements Runnable
{
    final SubActivity activity;

    SubFilterPrepareFailedRunnable(SubActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Closes the dialog the same way as SubFilterPreparedRunnable. The short toast then shows
     * even when no dialog was open.
     */
    public void run()
    {
        if(activity.filterProgressDialog != null && activity.filterProgressDialog.isShowing() && !activity.isFinishing())
        {
            activity.filterProgressDialog.cancel();
            activity.filterProgressDialog = null;
        }
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.filter_prepare_failed), Toast.LENGTH_SHORT).show();
    }
}
