package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

class SubActivity$50
  implements View.OnTouchListener
{
  final SubActivity activity;

  SubActivity$50(SubActivity paramSubActivity)
  {
    this.activity = paramSubActivity;
  }

  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Returning true consumes every touch, so views underneath never get it.
    return true;
  }
}
