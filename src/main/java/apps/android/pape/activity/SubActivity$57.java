package apps.android.pape.activity;

import android.view.animation.Animation;
import android.widget.ViewFlipper;

class SubActivity$57
  implements Animation.AnimationListener
{
  final SubActivity activity;
  final ViewFlipper next;
  final ViewFlipper prev;
  final boolean slide;

  SubActivity$57(SubActivity paramSubActivity, ViewFlipper paramViewFlipper1, ViewFlipper paramViewFlipper2, boolean paramBoolean)
  {
    this.activity = paramSubActivity;
    this.next = paramViewFlipper1;
    this.prev = paramViewFlipper2;
    this.slide = paramBoolean;
  }

  /**
   * Sets prev INVISIBLE and next VISIBLE, then continues with slideFlippersAt. When next is null
   * nothing happens; prev must be non-null whenever next is.
   */
  public void onAnimationEnd(Animation paramAnimation)
  {
    if (this.next != null)
    {
      this.prev.setVisibility(4);
      this.next.setVisibility(0);
      SubActivity.slideFlippersAt(this.activity, this.slide, this.next, null);
    }
  }

  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public void onAnimationStart(Animation paramAnimation)
  {
  }
}
