/*
 * Click handler that cancels collectionDialog if it exists. cancel, unlike dismiss, also runs the
 * dialog's cancel listener.
 */
package apps.android.pape.activity;

import android.view.View;

class SubCollectionCancelListener
  implements View.OnClickListener
{
  final SubActivity activity;

  SubCollectionCancelListener(SubActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    if (this.activity.collectionDialog != null)
      this.activity.collectionDialog.cancel();
  }
}
