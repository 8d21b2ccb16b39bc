package apps.android.pape.activity;

import android.content.DialogInterface;

class SubActivity$28$2
    implements DialogInterface.OnCancelListener
{
    final SubActivity$28 this$1;

    SubActivity$28$2(SubActivity$28 listener)
    {
        this$1 = listener;
    }

    /**
     * Cancelling the update prompt does nothing beyond closing it.
     */
    public void onCancel(DialogInterface dialog)
    {
    }
}
