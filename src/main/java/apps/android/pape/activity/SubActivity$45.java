package apps.android.pape.activity;

import android.widget.CompoundButton;

class SubActivity$45
    implements CompoundButton.OnCheckedChangeListener
{
    final SubActivity this$0;

    SubActivity$45(SubActivity activity)
    {
        this$0 = activity;
    }

    /**
     * Only a newly checked state acts; unchecking is ignored and no transform is set.
     */
    public void onCheckedChanged(CompoundButton compoundbutton, boolean checked)
    {
        if(checked)
        {
            this$0.selectDefaultGradation();
        }
    }
}
