package apps.android.pape.activity;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

class SubPanelLoadTask
    implements Runnable
{
    final SubActivity activity;
    final FrameLayout layout;
    final LinearLayout linearLayout;

    SubPanelLoadTask(SubActivity activity, FrameLayout layout, LinearLayout linearLayout)
    {
        this.activity = activity;
        this.layout = layout;
        this.linearLayout = linearLayout;
    }

    /**
     * Does no view work here. Both outcomes of prepareFilters are posted to the handler, which alone
     * touches the views.
     */
    public void run()
    {
        if(!SubActivity.prepareFilters(activity, activity.handler))
        {
            activity.handler.post(new SubPanelFailedRunnable(this));
        } else
        {
            activity.handler.post(new SubPanelShowRunnable(this));
        }
    }

}
