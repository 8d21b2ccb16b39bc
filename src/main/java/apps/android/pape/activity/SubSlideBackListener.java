package apps.android.pape.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ViewFlipper;

class SubSlideBackListener
  implements Animation.AnimationListener
{
  final SubActivity activity;
  final ViewFlipper next;
  final ViewFlipper prev;
  final boolean slide;

  SubSlideBackListener(SubActivity activity, ViewFlipper next, ViewFlipper prev, boolean slide)
  {
    this.activity = activity;
    this.next = next;
    this.prev = prev;
    this.slide = slide;
  }

  /**
   * With a target flipper, sets prev INVISIBLE and next VISIBLE, then slides next back.
   * Without one, this only acts in acne mode, calling onClickAcneSize with a null view.
   */
  public void onAnimationEnd(Animation animation)
  {
    if (this.next != null)
    {
      this.prev.setVisibility(View.INVISIBLE);
      this.next.setVisibility(View.VISIBLE);
      this.activity.slideBackFlippersAt(this.slide, this.next, null);
      return;
    }
    if (this.activity.acneMode)
    {
      this.activity.onClickAcneSize(null);
      return;
    }
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationStart(Animation animation)
  {
  }
}
