package apps.android.pape.activity;

import android.widget.SeekBar;

class SubActivity$59
  implements SeekBar.OnSeekBarChangeListener
{
  final SubActivity activity;

  SubActivity$59(SubActivity paramSubActivity)
  {
    this.activity = paramSubActivity;
  }

  public void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    // Each change rebuilds the circle and previews it at the view's centre, e.g. a 720×960 view
    // gives (360, 480).
    this.activity.acneSize = paramSeekBar.getProgress();
    this.activity.loadAcneCircle();
    this.activity.bokashiView.drawAcneCircle(this.activity.bokashiView.getWidth() / 2, this.activity.bokashiView.getHeight() / 2);
  }

  public void onStartTrackingTouch(SeekBar paramSeekBar)
  {
  }

  public void onStopTrackingTouch(SeekBar paramSeekBar)
  {
    // Rebuilds only if the final progress differs, then always hides the preview.
    if (this.activity.acneSize != paramSeekBar.getProgress())
    {
      this.activity.acneSize = paramSeekBar.getProgress();
      this.activity.loadAcneCircle();
    }
    this.activity.bokashiView.drawAcneMatrix();
  }
}
