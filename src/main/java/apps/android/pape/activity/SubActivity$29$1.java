package apps.android.pape.activity;

class SubActivity$29$1
    implements Runnable
{
    final SubActivity$29 this$1;

    /**
     * Hides view 0x7f0a00c3 when access$6000 returned false; the lookup may return null.
     */
    public void run()
    {
        if(this$1.this$0.findViewById(0x7f0a00c3) != null)
        {
            this$1.this$0.findViewById(0x7f0a00c3).setVisibility(8);
        }
    }

    SubActivity$29$1(SubActivity$29 task)
    {
        this$1 = task;
    }
}
