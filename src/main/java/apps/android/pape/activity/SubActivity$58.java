package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

class SubActivity$58
  implements View.OnTouchListener
{
  final SubActivity activity;

  SubActivity$58(SubActivity paramSubActivity)
  {
    this.activity = paramSubActivity;
  }

  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Every touch is consumed, blocking input to views below.
    return true;
  }
}
