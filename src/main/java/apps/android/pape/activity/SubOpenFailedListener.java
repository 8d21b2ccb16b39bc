/*
 * Finishes the activity when any button of its dialog is pressed; the which argument is ignored,
 * so every button has the same effect.
 */
package apps.android.pape.activity;

import android.content.DialogInterface;

class SubOpenFailedListener
  implements DialogInterface.OnClickListener
{
  final SubActivity activity;

  SubOpenFailedListener(SubActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.finish();
  }
}
