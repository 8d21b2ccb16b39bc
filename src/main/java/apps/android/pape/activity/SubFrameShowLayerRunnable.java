/*
 * Finishes a frame change on the handler: it shows the layer numbered by activeLayer, fades it
 * out, then hides the progress overlay.
 */
package apps.android.pape.activity;

import android.view.View;

import apps.android.pape.R;

class SubFrameShowLayerRunnable
    implements Runnable
{
    final SubFrameApplyTask task;

    /**
     * Runs after loadFrame returns. Hiding view R.id.progressLayout ends the touch block set in
     * onItemSelected.
     */
    public void run()
    {
        SubActivity.showLayerAt(task.listener.activity, task.listener.activity.activeLayer);
        task.listener.activity.fadeOutLayer();
        // The lookup can return null, and then the overlay is left as it is.
        if(task.listener.activity.findViewById(R.id.progressLayout) != null)
        {
            task.listener.activity.findViewById(R.id.progressLayout).setVisibility(View.GONE);
        }
    }

    SubFrameShowLayerRunnable(SubFrameApplyTask task)
    {
        this.task = task;
    }
}
