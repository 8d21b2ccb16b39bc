/*
 * Drops the activity's activeDialog reference whenever this dialog is dismissed, whether by a
 * button or by cancelling.
 */
package apps.android.pape.activity;

import android.content.DialogInterface;

class SubResetDismissListener
  implements DialogInterface.OnDismissListener
{
  final SubActivity activity;

  SubResetDismissListener(SubActivity activity)
  {
    this.activity = activity;
  }

  public void onDismiss(DialogInterface dialog)
  {
    this.activity.activeDialog = null;
  }
}
