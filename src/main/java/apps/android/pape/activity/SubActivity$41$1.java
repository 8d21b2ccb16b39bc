package apps.android.pape.activity;

import android.graphics.Bitmap;

class SubActivity$41$1
    implements Runnable
{
    final SubActivity$41 this$1;
    final Bitmap bitmap;

    /**
     * On success, both views get the bitmap and it replaces acneBitmap. On null, acneBitmap keeps
     * its earlier value.
     */
    public void run()
    {
        if(bitmap != null)
        {
            this$1.this$0.bokashiView.setBmp(bitmap);
            this$1.this$0.bokashiView.drawAcneMatrix();
            this$1.this$0.wipeView.setBmp(bitmap);
            SubActivity.access$14200(this$1.this$0, true);
            // activeLayer is raised to at least 1: 0 becomes 1, and 2 stays 2.
            if(1 > this$1.this$0.activeLayer)
            {
                this$1.this$0.activeLayer = 1;
            }
            this$1.this$0.acneBitmap = bitmap;
        } else
        {
            System.gc();
            this$1.this$0.handleLowMemory();
        }
        // The overlay is hidden whether or not a bitmap came back.
        if(this$1.this$0.findViewById(0x7f0a00c3) != null)
        {
            this$1.this$0.findViewById(0x7f0a00c3).setVisibility(8);
        }
    }

    SubActivity$41$1(SubActivity$41 task, Bitmap bitmap1)
    {
        this$1 = task;
        bitmap = bitmap1;
    }
}
