/*
 * Posted by SubBlurTask with the rendered blur. It shows a non-null bitmap in bokashiView; for a
 * null one it runs garbage collection and handleLowMemory. In either case, progressLayout is
 * hidden.
 */
package apps.android.pape.activity;

import android.graphics.Bitmap;
import android.view.View;

import apps.android.pape.R;

class SubBlurShowRunnable
    implements Runnable
{
    final SubBlurTask task;
    final Bitmap bitmap;

    public void run()
    {
        if(bitmap != null)
        {
            task.activity.bokashiView.setBmp(bitmap);
            task.activity.bokashiView.drawImage();
        } else
        {
            System.gc();
            task.activity.handleLowMemory();
        }
        // findViewById may return null, so the progress view is hidden only when it is found.
        if(task.activity.findViewById(R.id.progressLayout) != null)
        {
            task.activity.findViewById(R.id.progressLayout).setVisibility(View.GONE);
        }
    }

    SubBlurShowRunnable(SubBlurTask task, Bitmap bitmap)
    {
        this.task = task;
        this.bitmap = bitmap;
    }
}
