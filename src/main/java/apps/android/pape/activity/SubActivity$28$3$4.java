package apps.android.pape.activity;

class SubActivity$28$3$4
    implements Runnable
{
    final SubActivity$28$3 this$2;

    /**
     * Position 0 is always reported under the fixed name "Default".
     */
    public void run()
    {
        this$2.this$1.this$0.trackCorrectionEvent("Default");
    }

    SubActivity$28$3$4(SubActivity$28$3 task)
    {
        this$2 = task;
    }
}
