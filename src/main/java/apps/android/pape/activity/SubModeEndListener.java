/*
 * Finishes a mode switch when its animation ends. With enabled set, it only redraws bokashiView.
 * Otherwise it either shows the active layer again or keeps the acne edits as the new template
 * bitmap, and it always clears the acne bitmap. Both paths then fade fadeView from full to 0.1
 * alpha over 300 ms, and SubModeFadeListener hides it afterwards.
 */
package apps.android.pape.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import apps.android.pape.R;

class SubModeEndListener
  implements Animation.AnimationListener
{
  final SubActivity activity;
  final boolean enabled;

  SubModeEndListener(SubActivity activity, boolean enabled)
  {
    this.activity = activity;
    this.enabled = enabled;
  }

  public void onAnimationEnd(Animation animation)
  {
    if (this.enabled)
    {
      this.activity.bokashiView.drawImage();
    }
    else
    {
      // State counts as unchanged when canRevertOriginal matches whether acneBitmap is null and
      // both undo counters equal their saved values; for example, undoIndex 3 against
      // savedUndoIndex 2 takes the else branch and keeps the edits.
      if ((this.activity.canRevertOriginal == (this.activity.acneBitmap == null)) && (this.activity.savedUndoIndex == this.activity.undoIndex) && (this.activity.savedUndoMark == this.activity.undoMark))
      {
        SubActivity.showLayerAt(this.activity, this.activity.activeLayer);
      }
      else
      {
        this.activity.bokashiView.drawAcneMatrix();
        // The mutable RGB_565 copy is taken here, before clearAcneBitmap runs further down.
        this.activity.templateBitmap = this.activity.acneBitmap.copy(Bitmap.Config.RGB_565, true);
        this.activity.reloadFilterOverlay();
      }
      this.activity.clearAcneBitmap();
    }
    AlphaAnimation fade = new AlphaAnimation(1.0F, 0.1F);
    fade.setDuration(300L);
    fade.setAnimationListener(new SubModeFadeListener(this));
    this.activity.findViewById(R.id.fadeView).startAnimation(fade);
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationStart(Animation animation)
  {
    this.activity.findViewById(R.id.fadeView).setVisibility(View.VISIBLE);
  }
}
