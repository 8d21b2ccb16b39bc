package apps.android.pape.activity;

class SubFrameShowLayerRunnable
    implements Runnable
{
    final SubFrameApplyTask task;

    /**
     * Runs after loadFrame returns. Hiding view 0x7f0a00c3 ends the touch block set in
     * onItemSelected.
     */
    public void run()
    {
        SubActivity.showLayerAt(task.listener.activity, task.listener.activity.activeLayer);
        task.listener.activity.fadeOutLayer();
        if(task.listener.activity.findViewById(0x7f0a00c3) != null)
        {
            task.listener.activity.findViewById(0x7f0a00c3).setVisibility(8);
        }
    }

    SubFrameShowLayerRunnable(SubFrameApplyTask task)
    {
        this.task = task;
    }
}
