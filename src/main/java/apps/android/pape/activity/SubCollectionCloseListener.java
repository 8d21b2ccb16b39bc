/*
 * Click handler that dismisses collectionDialog when it is set and ignores a null dialog. dismiss
 * closes the dialog without running its cancel listener.
 */
package apps.android.pape.activity;

import android.view.View;

class SubCollectionCloseListener
    implements View.OnClickListener
{
    final SubActivity activity;

    SubCollectionCloseListener(SubActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        if(activity.collectionDialog != null)
        {
            activity.collectionDialog.dismiss();
        }
    }
}
