/*
 * Handler step posted for non-zero frame positions; it reports the frame event under the catalog
 * item's name.
 */
package apps.android.pape.activity;

class SubFrameTrackRunnable
    implements Runnable
{
    final SubFrameApplyTask task;

    public void run()
    {
        task.listener.activity.trackFrameEvent(task.item.name);
    }

    SubFrameTrackRunnable(SubFrameApplyTask task)
    {
        this.task = task;
    }
}
