/*
 * Calls renderBlur with the stored index and posts the resulting bitmap, which may be null, to the
 * handler in a SubBlurShowRunnable.
 */
package apps.android.pape.activity;

import android.graphics.Bitmap;

class SubBlurTask
    implements Runnable
{
    final SubActivity activity;
    final int index;

    SubBlurTask(SubActivity activity, int i)
    {
        this.activity = activity;
        index = i;
    }

    public void run()
    {
        Bitmap bitmap = SubActivity.renderBlur(activity, index, activity.handler);
        activity.handler.post(new SubBlurShowRunnable(this, bitmap));
    }

}
