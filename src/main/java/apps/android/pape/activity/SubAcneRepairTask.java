/*
 * Saves the current acneBitmap into acneHistory, runs repairAcne and trackAcneSize, and then posts
 * the result to the handler in a SubAcneRepairRunnable.
 */
package apps.android.pape.activity;

import android.graphics.Bitmap;

class SubAcneRepairTask
    implements Runnable
{
    final SubActivity activity;

    SubAcneRepairTask(SubActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        if(activity.acneBitmap != null)
        {
            // The key is undoIndex after incrementing, so with undoIndex 3 the old bitmap is
            // stored under "4"; nothing is stored when acneBitmap is null.
            activity.undoIndex++;
            activity.acneHistory.putBitmap((new StringBuilder()).append("").append(activity.undoIndex).toString(), activity.acneBitmap);
        }
        Bitmap bitmap = SubActivity.repairAcne(activity, activity.handler);
        activity.trackAcneSize();
        activity.handler.post(new SubAcneRepairRunnable(this, bitmap));
    }

}
