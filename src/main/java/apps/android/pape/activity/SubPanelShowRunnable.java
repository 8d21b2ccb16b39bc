package apps.android.pape.activity;

class SubPanelShowRunnable
    implements Runnable
{
    final SubPanelLoadTask task;

    /**
     * Calls showPanel with both layouts on the handler, then hides view 0x7f0a00c3.
     */
    public void run()
    {
        SubActivity.showPanel(task.activity, task.layout, task.linearLayout);
        if(task.activity.findViewById(0x7f0a00c3) != null)
        {
            task.activity.findViewById(0x7f0a00c3).setVisibility(8);
        }
    }

    SubPanelShowRunnable(SubPanelLoadTask task)
    {
        this.task = task;
    }
}
