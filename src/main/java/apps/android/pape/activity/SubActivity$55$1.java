package apps.android.pape.activity;

import android.view.animation.Animation;

class SubActivity$55$1
  implements Animation.AnimationListener
{
  final SubActivity$55 parent;

  SubActivity$55$1(SubActivity$55 param55)
  {
    this.parent = param55;
  }

  public void onAnimationEnd(Animation paramAnimation)
  {
    // Sets the view to GONE after the fade; otherwise it returns to full opacity when the
    // animation ends.
    this.parent.activity.findViewById(2131361958).setVisibility(8);
  }

  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public void onAnimationStart(Animation paramAnimation)
  {
  }
}
