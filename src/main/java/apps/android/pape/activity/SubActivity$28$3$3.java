package apps.android.pape.activity;

class SubActivity$28$3$3
    implements Runnable
{
    final SubActivity$28$3 this$2;

    /**
     * Reports the chosen frame by its item name on the handler.
     */
    public void run()
    {
        this$2.this$1.this$0.trackCorrectionEvent(this$2.item.name);
    }

    SubActivity$28$3$3(SubActivity$28$3 task)
    {
        this$2 = task;
    }
}
