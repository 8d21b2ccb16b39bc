/*
 * Checked-change listener that calls selectDefaultGradation only when its button becomes checked.
 * Unlike circle and square, it sets no renderer start point and reapplies no mode.
 */
package apps.android.pape.activity;

import android.widget.CompoundButton;

class SubGradationDefaultListener
    implements CompoundButton.OnCheckedChangeListener
{
    final SubActivity activity;

    SubGradationDefaultListener(SubActivity activity)
    {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton button, boolean checked)
    {
        if(checked)
        {
            activity.selectDefaultGradation();
        }
    }
}
