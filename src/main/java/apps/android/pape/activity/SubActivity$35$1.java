package apps.android.pape.activity;

import android.graphics.Bitmap;

class SubActivity$35$1
    implements Runnable
{
    final SubActivity$35 this$1;
    final Bitmap bitmap;

    /**
     * A null bitmap triggers System.gc and low-memory handling instead of updating bokashiView.
     * The overlay is hidden in both cases.
     */
    public void run()
    {
        if(bitmap != null)
        {
            this$1.this$0.bokashiView.setBmp(bitmap);
            this$1.this$0.bokashiView.drawImage();
        } else
        {
            System.gc();
            this$1.this$0.handleLowMemory();
        }
        if(this$1.this$0.findViewById(0x7f0a00c3) != null)
        {
            this$1.this$0.findViewById(0x7f0a00c3).setVisibility(8);
        }
    }

    SubActivity$35$1(SubActivity$35 task, Bitmap bitmap1)
    {
        this$1 = task;
        bitmap = bitmap1;
    }
}
