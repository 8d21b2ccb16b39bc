package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

class SubAcneGuideTouchListener
  implements View.OnTouchListener
{
  final SubActivity activity;

  SubAcneGuideTouchListener(SubActivity activity)
  {
    this.activity = activity;
  }

  public boolean onTouch(View view, MotionEvent event)
  {
    // Masking with 0xFF drops the pointer index. Only ACTION_UP (1) sets the guide view to GONE
    // (8) and clears guideVisible.
    switch (0xFF & event.getAction())
    {
    case 1:
      this.activity.findViewById(2131361988).setVisibility(8);
      this.activity.guideVisible = false;
      break;
    default:
      break;
    }
    return true;
  }
}
