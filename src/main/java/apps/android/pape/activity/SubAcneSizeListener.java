/*
 * Binds the acne-size seek bar to acneSize. During a drag, the circle is reloaded and drawn at the
 * centre of bokashiView. On release, the size is stored again if it changed, and the matrix is
 * redrawn.
 */
package apps.android.pape.activity;

import android.widget.SeekBar;

class SubAcneSizeListener
  implements SeekBar.OnSeekBarChangeListener
{
  final SubActivity activity;

  SubAcneSizeListener(SubActivity activity)
  {
    this.activity = activity;
  }

  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    this.activity.acneSize = seekBar.getProgress();
    this.activity.loadAcneCircle();
    this.activity.bokashiView.drawAcneCircle(this.activity.bokashiView.getWidth() / 2, this.activity.bokashiView.getHeight() / 2);
  }

  public void onStartTrackingTouch(SeekBar seekBar)
  {
  }

  public void onStopTrackingTouch(SeekBar seekBar)
  {
    // onProgressChanged has usually stored this progress already, so the reload here runs only
    // when the two values differ.
    if (this.activity.acneSize != seekBar.getProgress())
    {
      this.activity.acneSize = seekBar.getProgress();
      this.activity.loadAcneCircle();
    }
    this.activity.bokashiView.drawAcneMatrix();
  }
}
