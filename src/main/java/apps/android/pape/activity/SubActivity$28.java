package apps.android.pape.activity;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;

import apps.android.pape.adapter.SelectionChangedListener;
import apps.android.pape.common.model.CatalogItem;
import apps.android.pape.common.model.ThumbnailType;

import com.cf.common.android.util.CancelFlag;
import com.cf.common.android.util.AppInfo;

import java.io.File;

class SubActivity$28
    implements SelectionChangedListener
{
    final SubActivity this$0;

    SubActivity$28(SubActivity activity)
    {
        this$0 = activity;
    }

    /**
     * Frames that need a newer app version prompt for an update. Downloadable frames not yet
     * stored are fetched, and all others are applied on the executor.
     */
    @Override
    public void onItemSelected(View v, int position, ThumbnailType thumbnail, CatalogItem item)
    {
        // The version name with its dots removed is compared as an integer, so "2.1.0" becomes
        // 210.
        String version = AppInfo.getVersionName(this$0.getApplicationContext());
        // items that need a newer app version ask the user to update
        if(item.appVersion > Integer.parseInt(version.replace(".", "")))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this$0);
            builder.setTitle(0x7f040052);
            builder.setMessage(this$0.getString(0x7f040051));
            builder.setPositiveButton(this$0.getString(0x7f04004f), new SubActivity$28$1(this));
            builder.setNegativeButton(this$0.getString(0x7f040049), null);
            builder.setOnCancelListener(new SubActivity$28$2(this));
            // show() throws BadTokenException once the activity window is gone; the prompt is then
            // skipped.
            try
            {
                builder.show();
            }
            catch(WindowManager.BadTokenException badtokenexception) { }
        } else
        {
            // The stored file name is the item name plus ".png", with a "full_" prefix for a
            // non-square source: "a" gives "a.png" or "full_a.png".
            String fileName = (new StringBuilder()).append(item.resource).append(".png").toString();
            if(this$0.sourceBitmap.getWidth() != this$0.sourceBitmap.getHeight())
            {
                fileName = (new StringBuilder()).append("full_").append(fileName).toString();
            }
            if(item.isDownloadedFrame && !(new File((new StringBuilder()).append(Environment.getExternalStorageDirectory().getPath()).append("/CUNPIC/.FR/").append(fileName).toString())).exists())
            {
                // saveRequested is never cleared here, so only the first missing frame starts a
                // download and later taps on missing frames do nothing.
                if(!this$0.saveRequested)
                {
                    this$0.saveRequested = true;
                    this$0.selectedFrameIndex = position;
                    this$0.scrollFrameTo();
                    SubActivity.access$5300(this$0, 10000, 1);
                    this$0.adConfig = new CancelFlag();
                    this$0.adHelper.setStage(1);
                    this$0.adBanner.downloadFrame(fileName, (new StringBuilder()).append(Environment.getExternalStorageDirectory().getPath()).append("/CUNPIC/.FR/").toString(), this$0.adConfig, this$0.adHelper);
                    return;
                }
            } else
            {
                // Reselecting the current frame only updates the adapter highlight; no reload
                // runs.
                this$0.gradationMode = 0;
                this$0.frameAdapter.selectItem(v, position);
                if(this$0.selectedFrameIndex != position && !this$0.isFinishing())
                {
                    // View 0x7f0a00c3 consumes touches until SubActivity$28$3$2 hides it after the
                    // frame is applied.
                    this$0.findViewById(0x7f0a00c3).setOnTouchListener(new SubActivity$31$3(this));
                    this$0.findViewById(0x7f0a00c3).setVisibility(0);
                    this$0.executor.execute(new SubActivity$28$3(this, position, item));
                    return;
                }
            }
        }
    }

    @Override
    public void onMemoryLow()
    {
        this$0.handleLowMemory();
    }

}
