/*
 * Lets the activity's handleLowMemory run wherever a Runnable is accepted, such as a handler post.
 */
package apps.android.pape.activity;

class SubLowMemoryRunnable
    implements Runnable
{
    final SubActivity activity;

    SubLowMemoryRunnable(SubActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.handleLowMemory();
    }
}
