package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

class SubActivity$53
  implements View.OnTouchListener
{
  final SubActivity activity;

  SubActivity$53(SubActivity paramSubActivity)
  {
    this.activity = paramSubActivity;
  }

  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Consumes all touches so nothing beneath this view reacts.
    return true;
  }
}
