package apps.android.pape.activity;

import android.view.View;

class SubActivity$4
    implements View.OnClickListener
{
    final SubActivity this$0;

    SubActivity$4(SubActivity activity)
    {
        this$0 = activity;
    }

    /**
     * Closes the collection dialog; when none exists, the click does nothing.
     */
    public void onClick(View v)
    {
        if(this$0.collectionDialog != null)
        {
            this$0.collectionDialog.dismiss();
        }
    }
}
