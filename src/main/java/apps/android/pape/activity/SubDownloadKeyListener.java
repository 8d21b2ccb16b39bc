/*
 * Dialog key listener that turns Back into a cancel of downloadCancel when it exists and is not
 * yet cancelled. Every Back key event is consumed; other keys pass through.
 */
package apps.android.pape.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SubDownloadKeyListener
  implements DialogInterface.OnKeyListener
{
  final SubActivity activity;

  SubDownloadKeyListener(SubActivity activity)
  {
    this.activity = activity;
  }

  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      if ((this.activity.downloadCancel != null) && (!this.activity.downloadCancel.isCancelled()))
        this.activity.downloadCancel.cancel();
      // Returning true stops the dialog's default Back handling, so the dialog itself is not
      // cancelled here.
      return true;
    }
    return false;
  }
}
