package apps.android.pape.activity;

import android.widget.FrameLayout;

import apps.android.pape.common.model.CollectionLoader;
import apps.android.pape.common.model.ThumbnailSet;

class SubFrameLoadTask
    implements Runnable
{
    final SubActivity activity;
    final FrameLayout layout;

    SubFrameLoadTask(SubActivity activity, FrameLayout frameLayout)
    {
        this.activity = activity;
        layout = frameLayout;
    }

    /**
     * When prepareFilters returns false, only the overlay is hidden. Otherwise the collection loads
     * on this thread and the result is posted to the handler.
     */
    public void run()
    {
        if(!SubActivity.prepareFilters(activity, activity.handler))
        {
            activity.handler.post(new SubFrameListFailedRunnable(this));
        } else
        {
            ThumbnailSet thumbnailSet = CollectionLoader.loadFrameSet(activity.getApplicationContext());
            activity.handler.post(new SubFrameListRunnable(this, thumbnailSet));
        }
    }

}
