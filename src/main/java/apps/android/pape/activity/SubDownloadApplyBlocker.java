/*
 * Touch listener that consumes every event by returning true, so touches on its view are swallowed
 * while a download is applied.
 */
package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

class SubDownloadApplyBlocker
  implements View.OnTouchListener
{
  final SubActivity activity;

  SubDownloadApplyBlocker(SubActivity activity)
  {
    this.activity = activity;
  }

  public boolean onTouch(View view, MotionEvent event)
  {
    return true;
  }
}
