package apps.android.pape.activity;

import android.view.View;

import apps.android.pape.R;

class SubFrameListFailedRunnable
    implements Runnable
{
    final SubFrameLoadTask task;

    /**
     * Hides view R.id.progressLayout when prepareFilters returned false; the lookup may return null.
     */
    public void run()
    {
        if(task.activity.findViewById(R.id.progressLayout) != null)
        {
            task.activity.findViewById(R.id.progressLayout).setVisibility(View.GONE);
        }
    }

    SubFrameListFailedRunnable(SubFrameLoadTask task)
    {
        this.task = task;
    }
}
