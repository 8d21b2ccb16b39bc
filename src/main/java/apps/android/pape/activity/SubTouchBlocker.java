/*
 * Touch listener that returns true for every event, so every touch on the view it is attached to
 * is consumed.
 */
package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

class SubTouchBlocker
  implements View.OnTouchListener
{
  final SubActivity activity;

  SubTouchBlocker(SubActivity activity)
  {
    this.activity = activity;
  }

  public boolean onTouch(View view, MotionEvent event)
  {
    return true;
  }
}
