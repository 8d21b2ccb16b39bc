/*
 * Touch listener that consumes every touch event by returning true, exactly like SubTouchBlocker.
 */
package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

class SubTouchConsumer
  implements View.OnTouchListener
{
  final SubActivity activity;

  SubTouchConsumer(SubActivity activity)
  {
    this.activity = activity;
  }

  public boolean onTouch(View view, MotionEvent event)
  {
    return true;
  }
}
