package apps.android.pape.activity;

class SubAcneStartTask
    implements Runnable
{
    final SubActivity activity;

    SubAcneStartTask(SubActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Acne mode starts on the handler only when prepareFilters returns true.
     */
    public void run()
    {
        if(!SubActivity.prepareFilters(activity, activity.handler))
        {
            activity.handler.post(new SubAcneFailedRunnable(this));
        } else
        {
            activity.handler.post(new SubAcneStartRunnable(this));
        }
    }

}
