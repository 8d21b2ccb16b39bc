package apps.android.pape.activity;

class SubActivity$34$2
    implements Runnable
{
    final SubActivity$34 this$1;

    /**
     * Calls access$5500 with both layouts on the handler, then hides view 0x7f0a00c3.
     */
    public void run()
    {
        SubActivity.access$5500(this$1.this$0, this$1.layout, this$1.linearLayout);
        if(this$1.this$0.findViewById(0x7f0a00c3) != null)
        {
            this$1.this$0.findViewById(0x7f0a00c3).setVisibility(8);
        }
    }

    SubActivity$34$2(SubActivity$34 task)
    {
        this$1 = task;
    }
}
