package apps.android.pape.activity;

import android.view.View;

import apps.android.pape.R;

class SubPanelFailedRunnable
    implements Runnable
{
    final SubPanelLoadTask task;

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

    SubPanelFailedRunnable(SubPanelLoadTask task)
    {
        this.task = task;
    }
}
