package apps.android.pape.activity;

class SubActivity$26 implements Runnable
{
    final SubActivity this$0;

    SubActivity$26(SubActivity activity)
    {
        this$0 = activity;
    }

    /**
     * Closes the filter progress dialog only while it is showing and the activity is not
     * finishing, then drops the reference.
     */
    public void run()
    {
        if(this$0.filterProgressDialog != null && this$0.filterProgressDialog.isShowing() && !this$0.isFinishing())
        {
            this$0.filterProgressDialog.cancel();
            this$0.filterProgressDialog = null;
        }
    }
}
