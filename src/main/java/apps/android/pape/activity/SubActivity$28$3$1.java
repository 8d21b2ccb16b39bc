package apps.android.pape.activity;

class SubActivity$28$3$1
    implements Runnable
{
    final SubActivity$28$3 this$2;

    /**
     * Posted after selectedFrameIndex is set, so scrollFrameTo runs with the new index already in
     * place.
     */
    public void run()
    {
        this$2.this$1.this$0.scrollFrameTo();
    }

    SubActivity$28$3$1(SubActivity$28$3 task)
    {
        this$2 = task;
    }
}
