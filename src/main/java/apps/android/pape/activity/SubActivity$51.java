package apps.android.pape.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SubActivity$51
  implements DialogInterface.OnKeyListener
{
  final SubActivity activity;

  SubActivity$51(SubActivity paramSubActivity)
  {
    this.activity = paramSubActivity;
  }

  public boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    // Key code 4 is KEYCODE_BACK. The isCanceled check means the ad request is cancelled only
    // once, and Back is always consumed.
    if (paramInt == 4)
    {
      if ((this.activity.adConfig != null) && (!this.activity.adConfig.isCancelled()))
        this.activity.adConfig.cancel();
      return true;
    }
    return false;
  }
}
