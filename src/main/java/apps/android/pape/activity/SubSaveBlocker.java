/*
 * Touch listener that keeps touches on the view it is set on from reaching the views behind that
 * view.
 */
package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

class SubSaveBlocker
  implements View.OnTouchListener
{
  final SubActivity activity;

  SubSaveBlocker(SubActivity activity)
  {
    this.activity = activity;
  }

  public boolean onTouch(View view, MotionEvent event)
  {
    // Returns true so touches stop here.
    return true;
  }
}
