package apps.android.pape.activity;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import apps.android.pape.adapter.SelectionChangedListener;
import apps.android.pape.common.model.CatalogItem;
import apps.android.pape.common.model.ThumbnailType;

import com.cf.common.android.util.CancelFlag;
import com.cf.common.android.util.AppInfo;

import java.io.File;

/**
 * Handles taps on template items. It may show an update prompt, start a frame or filter download,
 * or apply the template.
 */
class SubActivity$9 implements SelectionChangedListener {
    final SubActivity activity;

    SubActivity$9(SubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(View view, int position, ThumbnailType type, CatalogItem item) {
        // While interaction is blocked, only position 1 is handled.
        if (activity.canInteract() || position == 1) {
            if (!activity.canInteract() && position == 1) {
                // Starting a zero-distance animation replaces any running one on that view before
                // it is hidden. Visibility 8 is GONE.
                Animation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, 0.0F);
                animation.cancel();
                activity.findViewById(2131362000).startAnimation(animation);
                activity.findViewById(2131362000).setVisibility(8);
                activity.findViewById(2131361993).setVisibility(8);
                activity.findViewById(2131361997).setVisibility(8);
                activity.findViewById(2131361998).setVisibility(8);
                activity.findViewById(2131361999).setVisibility(8);
            }
            String versionName = AppInfo.getVersionName(activity.getApplicationContext());
            // the item needs a newer app version
            if (item.appVersion > Integer.parseInt(versionName.replace(".", ""))) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(2130968658);
                builder.setMessage(activity.getString(2130968657));
                builder.setPositiveButton(activity.getString(2130968655), new SubActivity$9$1(this));
                builder.setNegativeButton(activity.getString(2130968649), null);
                builder.setOnCancelListener(new SubActivity$9$2(this));
                try {
                    builder.show();
                } catch (WindowManager.BadTokenException badtokenexception) {
                }
            } else {
                String frameFileName = item.frame + ".png";
                // Must match the frame naming used when saving: non-square sources use the "full_"
                // file.
                if (activity.sourceBitmap.getWidth() != activity.sourceBitmap.getHeight()) {
                    frameFileName = "full_" + frameFileName;
                }
                if (item.isDownloadedFrame && !new File(Environment.getExternalStorageDirectory().getPath()
                        + "/CUNPIC/.FR/" + frameFileName).exists()) {
                    // While saveRequested stays true, another tap starts no second download.
                    if (!activity.saveRequested) {
                        activity.saveRequested = true;
                        activity.selectedTemplateIndex = position;
                        activity.scrollTemplateTo();
                        // The last argument is 1 for a frame download and 2 for a filter download.
                        SubActivity.access$5300(activity, 10000, 1);
                        activity.adConfig = new CancelFlag();
                        activity.adHelper.setStage(3);
                        activity.adBanner.downloadFrame(frameFileName,
                                Environment.getExternalStorageDirectory().getPath() + "/CUNPIC/.FR/",
                                activity.adConfig, activity.adHelper);
                    }
                } else if (item.isDownloadedFilter && !new File(Environment.getExternalStorageDirectory().getPath()
                        + "/CUNPIC/.FT/DL_filter/" + item.filter).exists()) {
                    if (!activity.saveRequested) {
                        activity.saveRequested = true;
                        activity.selectedTemplateIndex = position;
                        activity.scrollTemplateTo();
                        SubActivity.access$5300(activity, 10000, 2);
                        activity.adConfig = new CancelFlag();
                        activity.adHelper.setStage(3);
                        activity.adSession.downloadFilter(item.filter,
                                Environment.getExternalStorageDirectory().getPath() + "/CUNPIC/.FT/DL_filter",
                                activity.adConfig, activity.adHelper);
                    }
                } else {
                    activity.gradationMode = 0;
                    activity.templateAdapter.selectItem(view, position);
                    // Reselecting the current template only updates the highlight in the adapter.
                    if (activity.selectedTemplateIndex != position && !activity.isFinishing()) {
                        // The view is shown with a touch listener while SubActivity$9$3 runs.
                        // SubActivity$9$3$2 hides it again.
                        activity.findViewById(2131361987).setOnTouchListener(new SubActivity$12$3(this));
                        activity.findViewById(2131361987).setVisibility(0);
                        activity.executor.execute(new SubActivity$9$3(this, position, item));
                    }
                }
            }
        }
    }

    @Override
    public void onMemoryLow() {
        activity.showToast();
    }
}
