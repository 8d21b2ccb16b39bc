/*
 * Animation listener that chains flipper slides. When an animation ends and there is a target
 * flipper, it hides prev, shows next and asks SubActivity.slideFlippersAt to continue sliding from
 * next. With no target it does nothing, and start and repeat events are ignored.
 */
package apps.android.pape.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ViewFlipper;

class SubSlideListener
  implements Animation.AnimationListener
{
  final SubActivity activity;
  final ViewFlipper next;
  final ViewFlipper prev;
  final boolean slide;

  SubSlideListener(SubActivity activity, ViewFlipper next, ViewFlipper prev, boolean slide)
  {
    this.activity = activity;
    this.next = next;
    this.prev = prev;
    this.slide = slide;
  }

  public void onAnimationEnd(Animation animation)
  {
    // prev is dereferenced only in this branch, so it must be non-null whenever next is.
    if (this.next != null)
    {
      this.prev.setVisibility(View.INVISIBLE);
      this.next.setVisibility(View.VISIBLE);
      SubActivity.slideFlippersAt(this.activity, this.slide, this.next, null);
    }
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationStart(Animation animation)
  {
  }
}
