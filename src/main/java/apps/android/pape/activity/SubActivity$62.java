package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

class SubActivity$62
  implements View.OnTouchListener
{
  final SubActivity activity;

  SubActivity$62(SubActivity paramSubActivity)
  {
    this.activity = paramSubActivity;
  }

  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Returns true so touches stop here.
    return true;
  }
}
