package apps.android.pape.activity;

import android.widget.SeekBar;
import android.widget.TextView;

import apps.android.pape.R;

class SubContrastListener
    implements SeekBar.OnSeekBarChangeListener
{
    final SubActivity activity;

    SubContrastListener(SubActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The label shows progress shifted by 50, so progress 50 reads 0 and progress 30 reads -20.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        ((TextView)activity.findViewById(R.id.contrastValue)).setText((new StringBuilder()).append("").append(progress - 50).toString());
    }

    public void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    /**
     * Contrast is stored, tracked and applied only on release and only when changed, never during
     * a drag.
     */
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        if(activity.contrast != seekBar.getProgress())
        {
            activity.contrast = seekBar.getProgress();
            activity.trackContrast();
            activity.updateCorrectionMatrix();
        }
    }
}
