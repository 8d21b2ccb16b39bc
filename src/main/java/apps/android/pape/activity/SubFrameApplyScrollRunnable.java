/*
 * Posted by SubFrameApplyTask so that scrollFrameTo runs on the handler while loadFrame works on
 * the executor.
 */
package apps.android.pape.activity;

class SubFrameApplyScrollRunnable
    implements Runnable
{
    final SubFrameApplyTask task;

    public void run()
    {
        task.listener.activity.scrollFrameTo();
    }

    SubFrameApplyScrollRunnable(SubFrameApplyTask task)
    {
        this.task = task;
    }
}
