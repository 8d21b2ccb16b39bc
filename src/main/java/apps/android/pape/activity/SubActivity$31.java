package apps.android.pape.activity;

class SubActivity$31
    implements Runnable
{
    final SubActivity this$0;

    SubActivity$31(SubActivity activity)
    {
        this$0 = activity;
    }

    /**
     * A runnable that only forwards to handleLowMemory, so it can be posted.
     */
    public void run()
    {
        this$0.handleLowMemory();
    }
}
