package apps.android.pape.activity;

import android.view.animation.Animation;

class SubModeFadeListener
  implements Animation.AnimationListener
{
  final SubModeEndListener parent;

  SubModeFadeListener(SubModeEndListener parent)
  {
    this.parent = parent;
  }

  public void onAnimationEnd(Animation animation)
  {
    // Sets the view to GONE after the fade; otherwise it returns to full opacity when the
    // animation ends.
    this.parent.activity.findViewById(2131361958).setVisibility(8);
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationStart(Animation animation)
  {
  }
}
