package apps.android.pape.activity;

import android.view.View;

import apps.android.pape.R;

class SubAcneStartRunnable
    implements Runnable
{
    final SubAcneStartTask task;

    /**
     * Runs on the handler. View R.id.progressLayout is hidden only after startAcneMode returns.
     */
    public void run()
    {
        task.activity.startAcneMode();
        if(task.activity.findViewById(R.id.progressLayout) != null)
        {
            task.activity.findViewById(R.id.progressLayout).setVisibility(View.GONE);
        }
    }

    SubAcneStartRunnable(SubAcneStartTask task)
    {
        this.task = task;
    }
}
