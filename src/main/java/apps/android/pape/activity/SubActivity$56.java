package apps.android.pape.activity;

import android.view.animation.Animation;
import android.widget.ViewFlipper;

class SubActivity$56
  implements Animation.AnimationListener
{
  final SubActivity activity;
  final ViewFlipper next;
  final ViewFlipper prev;
  final boolean slide;

  SubActivity$56(SubActivity paramSubActivity, ViewFlipper paramViewFlipper1, ViewFlipper paramViewFlipper2, boolean paramBoolean)
  {
    this.activity = paramSubActivity;
    this.next = paramViewFlipper1;
    this.prev = paramViewFlipper2;
    this.slide = paramBoolean;
  }

  /**
   * With a target flipper, sets prev INVISIBLE (4) and next VISIBLE (0), then slides next back.
   * Without one, this only acts in acne mode, calling onClickAcneSize with a null view.
   */
  public void onAnimationEnd(Animation paramAnimation)
  {
    if (this.next != null)
    {
      this.prev.setVisibility(4);
      this.next.setVisibility(0);
      this.activity.slideBackFlippersAt(this.slide, this.next, null);
      return;
    }
    if (this.activity.acneMode)
    {
      this.activity.onClickAcneSize(null);
      return;
    }
  }

  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public void onAnimationStart(Animation paramAnimation)
  {
  }
}
