package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

import apps.android.pape.R;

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
    // Masking drops the pointer index. Only ACTION_UP sets the guide view to GONE and
    // clears guideVisible.
    switch (MotionEvent.ACTION_MASK & event.getAction())
    {
    case MotionEvent.ACTION_UP:
      this.activity.findViewById(R.id.acneGuide).setVisibility(View.GONE);
      this.activity.guideVisible = false;
      break;
    default:
      break;
    }
    return true;
  }
}
