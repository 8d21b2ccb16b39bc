package apps.android.pape.activity;

import android.content.DialogInterface;

class SubActivity$61
  implements DialogInterface.OnClickListener
{
  final SubActivity activity;

  SubActivity$61(SubActivity paramSubActivity)
  {
    this.activity = paramSubActivity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Any button on this dialog closes the activity.
    this.activity.finish();
  }
}
