/*
 * Handler step posted for frame position 0; it reports the frame event under the fixed name
 * "Default".
 */
package apps.android.pape.activity;

class SubFrameTrackDefaultRunnable
    implements Runnable
{
    final SubFrameApplyTask task;

    public void run()
    {
        task.listener.activity.trackFrameEvent("Default");
    }

    SubFrameTrackDefaultRunnable(SubFrameApplyTask task)
    {
        this.task = task;
    }
}
