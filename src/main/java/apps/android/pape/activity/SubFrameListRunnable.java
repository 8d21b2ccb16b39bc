/*
 * Handler step that finishes the frame list. A non-null set with items is loaded into the adapter,
 * then the list is scrolled and the selected frame marked. The list view is attached to the task's
 * layout, and view R.id.progressLayout is hidden.
 */
package apps.android.pape.activity;

import android.view.View;

import apps.android.pape.R;
import apps.android.pape.common.model.ThumbnailSet;

class SubFrameListRunnable
    implements Runnable
{
    final SubFrameLoadTask task;
    final ThumbnailSet result;

    public void run()
    {
        if(result != null && result.items != null)
        {
            task.activity.frameAdapter.load(result);
            task.activity.scrollFrameTo();
            task.activity.frameAdapter.setSelectedItemIndex(task.activity.selectedFrameIndex);
        }
        // addView throws IllegalStateException when frameList already has a parent. The catch then
        // removes all of this layout's children and adds the list again.
        try
        {
            task.layout.addView(task.activity.frameList);
        }
        catch(IllegalStateException e)
        {
            task.layout.removeAllViews();
            task.layout.removeCallbacks(null);
            task.layout.addView(task.activity.frameList);
        }
        if(task.activity.findViewById(R.id.progressLayout) != null)
        {
            task.activity.findViewById(R.id.progressLayout).setVisibility(View.GONE);
        }
    }

    SubFrameListRunnable(SubFrameLoadTask task, ThumbnailSet thumbnailSet)
    {
        this.task = task;
        result = thumbnailSet;
    }
}
