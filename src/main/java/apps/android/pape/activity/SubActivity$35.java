package apps.android.pape.activity;

import android.graphics.Bitmap;

class SubActivity$35
    implements Runnable
{
    final SubActivity this$0;
    final int index;

    SubActivity$35(SubActivity activity, int i)
    {
        this$0 = activity;
        index = i;
    }

    /**
     * Builds the bitmap for index on this thread; only the view update is posted.
     */
    public void run()
    {
        Bitmap bitmap = SubActivity.access$10400(this$0, index, this$0.handler);
        this$0.handler.post(new SubActivity$35$1(this, bitmap));
    }

}
