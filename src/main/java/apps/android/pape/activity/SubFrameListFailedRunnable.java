package apps.android.pape.activity;

class SubFrameListFailedRunnable
    implements Runnable
{
    final SubFrameLoadTask task;

    /**
     * Hides view 0x7f0a00c3 when prepareFilters returned false; the lookup may return null.
     */
    public void run()
    {
        if(task.activity.findViewById(0x7f0a00c3) != null)
        {
            task.activity.findViewById(0x7f0a00c3).setVisibility(8);
        }
    }

    SubFrameListFailedRunnable(SubFrameLoadTask task)
    {
        this.task = task;
    }
}
