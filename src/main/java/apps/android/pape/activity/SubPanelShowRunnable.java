package apps.android.pape.activity;

import android.view.View;

import apps.android.pape.R;

class SubPanelShowRunnable
    implements Runnable
{
    final SubPanelLoadTask task;

    /**
     * Calls showPanel with both layouts on the handler, then hides view R.id.progressLayout.
     */
    public void run()
    {
        SubActivity.showPanel(task.activity, task.layout, task.linearLayout);
        if(task.activity.findViewById(R.id.progressLayout) != null)
        {
            task.activity.findViewById(R.id.progressLayout).setVisibility(View.GONE);
        }
    }

    SubPanelShowRunnable(SubPanelLoadTask task)
    {
        this.task = task;
    }
}
