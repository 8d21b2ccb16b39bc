package apps.android.pape.activity;

import android.widget.CompoundButton;

class SubActivity$46
    implements CompoundButton.OnCheckedChangeListener
{
    final SubActivity this$0;

    SubActivity$46(SubActivity activity)
    {
        this$0 = activity;
    }

    /**
     * On check, the transform is the source size times the center scale plus the view scale, e.g.
     * width 800 at x 0.5 gives 400.
     */
    public void onCheckedChanged(CompoundButton compoundbutton, boolean checked)
    {
        if(checked)
        {
            this$0.selectCircleGradation();
            this$0.filterRenderer.setStart(this$0.sourceBitmap.getWidth() * this$0.bokashiView.getCenterScale().x, this$0.sourceBitmap.getHeight() * this$0.bokashiView.getCenterScale().y, this$0.bokashiView.getScale());
            SubActivity.access$10700(this$0, this$0.gradationMode);
        }
    }
}
