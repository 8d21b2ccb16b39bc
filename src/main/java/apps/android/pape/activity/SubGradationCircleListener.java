/*
 * Checked-change listener for the circle gradation option that acts only on becoming checked. It
 * selects circle mode, sets the renderer start from the source size and the blur view's scales,
 * and reapplies the current gradation mode.
 */
package apps.android.pape.activity;

import android.widget.CompoundButton;

class SubGradationCircleListener
    implements CompoundButton.OnCheckedChangeListener
{
    final SubActivity activity;

    SubGradationCircleListener(SubActivity activity)
    {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton button, boolean checked)
    {
        if(checked)
        {
            activity.selectCircleGradation();
            // Width and height are multiplied by the center scale: a 1000x800 source with center
            // (0.5, 0.25) starts at (500, 200).
            activity.filterRenderer.setStart(activity.sourceBitmap.getWidth() * activity.bokashiView.getCenterScale().x, activity.sourceBitmap.getHeight() * activity.bokashiView.getCenterScale().y, activity.bokashiView.getScale());
            SubActivity.applyGradationMode(activity, activity.gradationMode);
        }
    }
}
