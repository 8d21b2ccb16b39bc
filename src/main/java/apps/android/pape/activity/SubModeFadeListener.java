/*
 * Completes the fade started by SubModeEndListener. Only onAnimationEnd acts: it sets fadeView to
 * GONE so the view does not stay drawn at 0.1 alpha.
 */
package apps.android.pape.activity;

import android.view.View;
import android.view.animation.Animation;

import apps.android.pape.R;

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
    this.parent.activity.findViewById(R.id.fadeView).setVisibility(View.GONE);
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationStart(Animation animation)
  {
  }
}
