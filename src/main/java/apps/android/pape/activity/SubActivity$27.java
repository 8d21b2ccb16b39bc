package apps.android.pape.activity;

import android.widget.Toast;

class SubActivity$27 implements Runnable
{
    final SubActivity this$0;

    SubActivity$27(SubActivity activity)
    {
        this$0 = activity;
    }

    /**
     * Closes the dialog the same way as SubActivity$26. The short toast (duration 0) then shows
     * even when no dialog was open.
     */
    public void run()
    {
        if(this$0.filterProgressDialog != null && this$0.filterProgressDialog.isShowing() && !this$0.isFinishing())
        {
            this$0.filterProgressDialog.cancel();
            this$0.filterProgressDialog = null;
        }
        Toast.makeText(this$0.getApplicationContext(), this$0.getString(0x7f0400c5), 0).show();
    }
}
