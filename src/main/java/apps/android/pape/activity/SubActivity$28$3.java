package apps.android.pape.activity;

import apps.android.pape.common.model.CatalogItem;

class SubActivity$28$3
    implements Runnable
{
    final SubActivity$28 this$1;
    final int position;
    final CatalogItem item;

    SubActivity$28$3(SubActivity$28 listener, int i, CatalogItem catalogItem)
    {
        this$1 = listener;
        position = i;
        item = catalogItem;
    }

    /**
     * Runs on the executor. The scroll is posted first, access$5700 works on this thread, and the
     * layer update and tracking then follow on the handler.
     */
    public void run()
    {
        this$1.this$0.selectedFrameIndex = position;
        this$1.this$0.handler.post(new SubActivity$28$3$1(this));
        SubActivity.access$5700(this$1.this$0, this$1.this$0.frameCatalog.items.get(this$1.this$0.selectedFrameIndex).resource, this$1.this$0.frameCatalog.items.get(this$1.this$0.selectedFrameIndex).isDownloadedFrame, this$1.this$0.handler);
        this$1.this$0.handler.post(new SubActivity$28$3$2(this));
        // Position 0 is tracked as "Default", and every other position by its item name.
        if(position != 0)
        {
            this$1.this$0.handler.post(new SubActivity$28$3$3(this));
        } else
        {
            this$1.this$0.handler.post(new SubActivity$28$3$4(this));
        }
    }

}
