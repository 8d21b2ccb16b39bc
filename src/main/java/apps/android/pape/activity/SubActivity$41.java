package apps.android.pape.activity;

import android.graphics.Bitmap;

class SubActivity$41
    implements Runnable
{
    final SubActivity this$0;

    SubActivity$41(SubActivity activity)
    {
        this$0 = activity;
    }

    /**
     * The current bitmap is pushed to history under the incremented undoIndex, so index 2 stores
     * key "3". Nothing is pushed while acneBitmap is null.
     */
    public void run()
    {
        if(this$0.acneBitmap != null)
        {
            this$0.undoIndex++;
            this$0.acneHistory.putBitmap((new StringBuilder()).append("").append(this$0.undoIndex).toString(), this$0.acneBitmap);
        }
        Bitmap bitmap = SubActivity.access$10600(this$0, this$0.handler);
        this$0.trackAcneSize();
        this$0.handler.post(new SubActivity$41$1(this, bitmap));
    }

}
