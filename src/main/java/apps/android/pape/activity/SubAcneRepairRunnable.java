/*
 * Runs on the handler with the bitmap from SubAcneRepairTask. A non-null bitmap goes to
 * bokashiView and wipeView, enables undo and becomes acneBitmap; a null one triggers garbage
 * collection and low-memory handling. progressLayout is hidden in both cases when it is found.
 */
package apps.android.pape.activity;

import android.graphics.Bitmap;
import android.view.View;

import apps.android.pape.R;

class SubAcneRepairRunnable
    implements Runnable
{
    final SubAcneRepairTask task;
    final Bitmap bitmap;

    public void run()
    {
        if(bitmap != null)
        {
            task.activity.bokashiView.setBmp(bitmap);
            task.activity.bokashiView.drawAcneMatrix();
            task.activity.wipeView.setBmp(bitmap);
            SubActivity.setUndoEnabled(task.activity, true);
            // activeLayer is raised to at least 1: a value of 0 becomes 1, and 2 or more stays as
            // it is.
            if(1 > task.activity.activeLayer)
            {
                task.activity.activeLayer = 1;
            }
            task.activity.acneBitmap = bitmap;
        } else
        {
            System.gc();
            task.activity.handleLowMemory();
        }
        if(task.activity.findViewById(R.id.progressLayout) != null)
        {
            task.activity.findViewById(R.id.progressLayout).setVisibility(View.GONE);
        }
    }

    SubAcneRepairRunnable(SubAcneRepairTask task, Bitmap bitmap)
    {
        this.task = task;
        this.bitmap = bitmap;
    }
}
