package apps.android.pape.activity;

import apps.android.pape.common.model.CatalogItem;

class SubFrameApplyTask
    implements Runnable
{
    final SubFrameSelectionListener listener;
    final int position;
    final CatalogItem item;

    SubFrameApplyTask(SubFrameSelectionListener listener, int i, CatalogItem catalogItem)
    {
        this.listener = listener;
        position = i;
        item = catalogItem;
    }

    /**
     * Runs on the executor. The scroll is posted first, loadFrame works on this thread, and the
     * layer update and tracking then follow on the handler.
     */
    public void run()
    {
        listener.activity.selectedFrameIndex = position;
        listener.activity.handler.post(new SubFrameApplyScrollRunnable(this));
        SubActivity.loadFrame(listener.activity, listener.activity.frameCatalog.items.get(listener.activity.selectedFrameIndex).resource, listener.activity.frameCatalog.items.get(listener.activity.selectedFrameIndex).isDownloadedFrame, listener.activity.handler);
        listener.activity.handler.post(new SubFrameShowLayerRunnable(this));
        // Position 0 is tracked as "Default", and every other position by its item name.
        if(position != 0)
        {
            listener.activity.handler.post(new SubFrameTrackRunnable(this));
        } else
        {
            listener.activity.handler.post(new SubFrameTrackDefaultRunnable(this));
        }
    }

}
