package apps.android.pape.activity;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

class SubActivity$34
    implements Runnable
{
    final SubActivity this$0;
    final FrameLayout layout;
    final LinearLayout linearLayout;

    SubActivity$34(SubActivity activity, FrameLayout framelayout, LinearLayout linearlayout)
    {
        this$0 = activity;
        layout = framelayout;
        linearLayout = linearlayout;
    }

    /**
     * Does no view work here. Both outcomes of access$6000 are posted to the handler, which alone
     * touches the views.
     */
    public void run()
    {
        if(!SubActivity.access$6000(this$0, this$0.handler))
        {
            this$0.handler.post(new SubActivity$34$1(this));
        } else
        {
            this$0.handler.post(new SubActivity$34$2(this));
        }
    }

}
