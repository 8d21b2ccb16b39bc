package apps.android.pape.activity;

import android.widget.FrameLayout;

import apps.android.pape.common.model.CollectionLoader;
import apps.android.pape.common.model.ThumbnailSet;

class SubActivity$29
    implements Runnable
{
    final SubActivity this$0;
    final FrameLayout layout;

    SubActivity$29(SubActivity activity, FrameLayout frameLayout)
    {
        this$0 = activity;
        layout = frameLayout;
    }

    /**
     * When access$6000 returns false, only the overlay is hidden. Otherwise the collection loads
     * on this thread and the result is posted to the handler.
     */
    public void run()
    {
        if(!SubActivity.access$6000(this$0, this$0.handler))
        {
            this$0.handler.post(new SubActivity$29$1(this));
        } else
        {
            ThumbnailSet thumbnailset = CollectionLoader.loadFrameSet(this$0.getApplicationContext());
            this$0.handler.post(new SubActivity$29$2(this, thumbnailset));
        }
    }

}
