/*
 * Handles a tap in the frame list in one of three ways. An item needing a newer app version gets
 * an update dialog. A downloaded frame whose PNG is missing under /CUNPIC/.FR/ starts a download.
 * Any other item is highlighted, and if it differs from the current frame, SubFrameApplyTask
 * applies it on the executor behind the touch-blocking view R.id.progressLayout.
 */
package apps.android.pape.activity;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;

import apps.android.pape.R;
import apps.android.pape.adapter.SelectionChangedListener;
import apps.android.pape.common.model.CatalogItem;
import apps.android.pape.common.model.ThumbnailType;

import com.cf.common.android.util.CancelFlag;
import com.cf.common.android.util.AppInfo;

import java.io.File;

class SubFrameSelectionListener
    implements SelectionChangedListener
{
    final SubActivity activity;

    SubFrameSelectionListener(SubActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(View v, int position, ThumbnailType thumbnail, CatalogItem item)
    {
        // The version name loses its dots before parsing, so "1.2.3" becomes 123: appVersion 124
        // shows the dialog, 123 does not. A name with other non-digit characters makes parseInt
        // throw NumberFormatException.
        String version = AppInfo.getVersionName(activity.getApplicationContext());
        // items that need a newer app version ask the user to update
        if(item.appVersion > Integer.parseInt(version.replace(".", "")))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.update_needed_title);
            builder.setMessage(activity.getString(R.string.update_needed_message));
            builder.setPositiveButton(activity.getString(R.string.update_go), new SubFrameUpdateListener(this));
            builder.setNegativeButton(activity.getString(R.string.update_later), null);
            // onCancel in SubFrameUpdateCancelListener is empty, and the negative button has no
            // listener, so both ways just close the dialog.
            builder.setOnCancelListener(new SubFrameUpdateCancelListener(this));
            try
            {
                // BadTokenException is ignored, so the tap ends with no dialog when the window
                // cannot host one.
                builder.show();
            }
            catch(WindowManager.BadTokenException e) { }
        } else
        {
            String fileName = (new StringBuilder()).append(item.resource).append(".png").toString();
            // Non-square sources use the prefixed file: resource abc gives abc.png for a square
            // source and full_abc.png otherwise.
            if(activity.sourceBitmap.getWidth() != activity.sourceBitmap.getHeight())
            {
                fileName = (new StringBuilder()).append("full_").append(fileName).toString();
            }
            if(item.isDownloadedFrame && !(new File((new StringBuilder()).append(Environment.getExternalStorageDirectory().getPath()).append("/CUNPIC/.FR/").append(fileName).toString())).exists())
            {
                // downloading is never cleared here, so only the first missing frame starts a
                // download and later taps on missing frames do nothing.
                if(!activity.downloading)
                {
                    activity.downloading = true;
                    activity.selectedFrameIndex = position;
                    activity.scrollFrameTo();
                    // Stage 1 goes both to showProgressAt and to the shared download listener; the
                    // filter path passes 2.
                    SubActivity.showProgressAt(activity, 10000, 1);
                    activity.downloadCancel = new CancelFlag();
                    activity.downloadListener.setStage(1);
                    activity.frameApi.downloadFrame(fileName, (new StringBuilder()).append(Environment.getExternalStorageDirectory().getPath()).append("/CUNPIC/.FR/").toString(), activity.downloadCancel, activity.downloadListener);
                    return;
                }
            } else
            {
                activity.gradationMode = 0;
                activity.frameAdapter.selectItem(v, position);
                // Tapping the current frame, or tapping while finishing, only reaches selectItem
                // and starts no load.
                if(activity.selectedFrameIndex != position && !activity.isFinishing())
                {
                    // View R.id.progressLayout consumes touches until SubFrameShowLayerRunnable hides it after the
                    // frame is applied.
                    activity.findViewById(R.id.progressLayout).setOnTouchListener(new SubFrameApplyBlocker(this));
                    activity.findViewById(R.id.progressLayout).setVisibility(View.VISIBLE);
                    // SubFrameApplyTask sets selectedFrameIndex on the executor thread, so until
                    // then the comparison above still sees the old index.
                    activity.executor.execute(new SubFrameApplyTask(this, position, item));
                    return;
                }
            }
        }
    }

    @Override
    public void onMemoryLow()
    {
        activity.handleLowMemory();
    }

}
