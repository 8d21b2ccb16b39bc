package apps.android.pape.activity;

class SubActivity$36
    implements Runnable
{
    final SubActivity this$0;

    SubActivity$36(SubActivity activity)
    {
        this$0 = activity;
    }

    /**
     * Acne mode starts on the handler only when access$6000 returns true.
     */
    public void run()
    {
        if(!SubActivity.access$6000(this$0, this$0.handler))
        {
            this$0.handler.post(new SubActivity$36$1(this));
        } else
        {
            this$0.handler.post(new SubActivity$36$2(this));
        }
    }

}
