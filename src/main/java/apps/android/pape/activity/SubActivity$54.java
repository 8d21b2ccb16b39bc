package apps.android.pape.activity;

import android.content.DialogInterface;

class SubActivity$54
  implements DialogInterface.OnDismissListener
{
  final SubActivity activity;

  SubActivity$54(SubActivity paramSubActivity)
  {
    this.activity = paramSubActivity;
  }

  public void onDismiss(DialogInterface paramDialogInterface)
  {
    // Drops the reference once the dialog closes, so activeDialog no longer points at it.
    this.activity.activeDialog = null;
  }
}
