package apps.android.pape.activity;

class SubActivity$28$3$2
    implements Runnable
{
    final SubActivity$28$3 this$2;

    /**
     * Runs after access$5700 returns. Hiding view 0x7f0a00c3 ends the touch block set in
     * onItemSelected.
     */
    public void run()
    {
        SubActivity.access$14600(this$2.this$1.this$0, this$2.this$1.this$0.activeLayer);
        this$2.this$1.this$0.fadeOutLayer();
        if(this$2.this$1.this$0.findViewById(0x7f0a00c3) != null)
        {
            this$2.this$1.this$0.findViewById(0x7f0a00c3).setVisibility(8);
        }
    }

    SubActivity$28$3$2(SubActivity$28$3 task)
    {
        this$2 = task;
    }
}
