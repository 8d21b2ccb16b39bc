/*
 * Cancel listener for the update-needed dialog. onCancel is empty, so cancelling only closes the
 * dialog.
 */
package apps.android.pape.activity;

import android.content.DialogInterface;

class SubFrameUpdateCancelListener
    implements DialogInterface.OnCancelListener
{
    final SubFrameSelectionListener listener;

    SubFrameUpdateCancelListener(SubFrameSelectionListener listener)
    {
        this.listener = listener;
    }

    public void onCancel(DialogInterface dialog)
    {
    }
}
