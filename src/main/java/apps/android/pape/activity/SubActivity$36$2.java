package apps.android.pape.activity;

class SubActivity$36$2
    implements Runnable
{
    final SubActivity$36 this$1;

    /**
     * Runs on the handler. View 0x7f0a00c3 is hidden only after startAcneMode returns.
     */
    public void run()
    {
        this$1.this$0.startAcneMode();
        if(this$1.this$0.findViewById(0x7f0a00c3) != null)
        {
            this$1.this$0.findViewById(0x7f0a00c3).setVisibility(8);
        }
    }

    SubActivity$36$2(SubActivity$36 task)
    {
        this$1 = task;
    }
}
