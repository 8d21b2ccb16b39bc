package apps.android.pape.activity;

import android.content.DialogInterface;

class SubActivity$28$1
    implements DialogInterface.OnClickListener
{
    final SubActivity$28 this$1;

    SubActivity$28$1(SubActivity$28 listener)
    {
        this$1 = listener;
    }

    /**
     * The positive button opens the market listing for this app's own package name.
     */
    public void onClick(DialogInterface dialog, int which)
    {
        this$1.this$0.openMarket(true, this$1.this$0.getPackageName());
    }
}
