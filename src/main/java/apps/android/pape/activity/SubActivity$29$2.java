package apps.android.pape.activity;

import apps.android.pape.common.model.ThumbnailSet;

class SubActivity$29$2
    implements Runnable
{
    final SubActivity$29 this$1;
    final ThumbnailSet result;

    /**
     * Thumbnails load only when the set and its items exist. frameList is added and the overlay
     * hidden either way.
     */
    public void run()
    {
        if(result != null && result.items != null)
        {
            this$1.this$0.frameAdapter.load(result);
            this$1.this$0.scrollFrameTo();
            this$1.this$0.frameAdapter.setSelectedItemIndex(this$1.this$0.selectedFrameIndex);
        }
        // addView throws IllegalStateException when frameList already has a parent; the layout is
        // cleared and the add is tried once more.
        try
        {
            this$1.layout.addView(this$1.this$0.frameList);
        }
        catch(IllegalStateException illegalstateexception)
        {
            this$1.layout.removeAllViews();
            this$1.layout.removeCallbacks(null);
            this$1.layout.addView(this$1.this$0.frameList);
        }
        if(this$1.this$0.findViewById(0x7f0a00c3) != null)
        {
            this$1.this$0.findViewById(0x7f0a00c3).setVisibility(8);
        }
    }

    SubActivity$29$2(SubActivity$29 task, ThumbnailSet thumbnailSet)
    {
        this$1 = task;
        result = thumbnailSet;
    }
}
