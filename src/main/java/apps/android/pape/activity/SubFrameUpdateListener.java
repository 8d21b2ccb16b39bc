/*
 * Positive-button listener of the update-needed dialog. It calls openMarket with true and this
 * app's own package name.
 */
package apps.android.pape.activity;

import android.content.DialogInterface;

class SubFrameUpdateListener
    implements DialogInterface.OnClickListener
{
    final SubFrameSelectionListener listener;

    SubFrameUpdateListener(SubFrameSelectionListener listener)
    {
        this.listener = listener;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        listener.activity.openMarket(true, listener.activity.getPackageName());
    }
}
