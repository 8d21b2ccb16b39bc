/*
 * Runnable that calls handleLowMemory, so low-memory handling can be posted to the handler.
 */
package apps.android.pape.activity;

class SubFilterLowMemoryRunnable
    implements Runnable
{
    final SubActivity activity;

    SubFilterLowMemoryRunnable(SubActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.handleLowMemory();
    }
}
