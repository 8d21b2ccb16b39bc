package apps.android.pape.activity;

class SubAcneStartRunnable
    implements Runnable
{
    final SubAcneStartTask task;

    /**
     * Runs on the handler. View 0x7f0a00c3 is hidden only after startAcneMode returns.
     */
    public void run()
    {
        task.activity.startAcneMode();
        if(task.activity.findViewById(0x7f0a00c3) != null)
        {
            task.activity.findViewById(0x7f0a00c3).setVisibility(8);
        }
    }

    SubAcneStartRunnable(SubAcneStartTask task)
    {
        this.task = task;
    }
}
