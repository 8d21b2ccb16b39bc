/*
 * Handles taps in the template thumbnail list. A tap is accepted when the activity allows
 * interaction or when it hits position 1. An accepted tap first checks the app version the item
 * needs, then whether its downloadable frame or filter file is missing from external storage. It
 * starts at most one download per tap. Only when the files are present does it highlight the item
 * and hand the apply work to SubTemplateApplyTask on the activity's executor.
 */
package apps.android.pape.activity;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import apps.android.pape.R;
import apps.android.pape.adapter.SelectionChangedListener;
import apps.android.pape.common.model.CatalogItem;
import apps.android.pape.common.model.ThumbnailType;

import com.cf.common.android.util.CancelFlag;
import com.cf.common.android.util.AppInfo;

import java.io.File;

class SubTemplateSelectionListener implements SelectionChangedListener {
    final SubActivity activity;

    SubTemplateSelectionListener(SubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(View view, int position, ThumbnailType type, CatalogItem item) {
        // Before interaction is allowed, only position 1 passes; every other tap is ignored.
        if (activity.canInteract() || position == 1) {
            // Hides the same messages, panel and scroll animation area that
            // SubTemplateTutorialRunnable shows.
            if (!activity.canInteract() && position == 1) {
                // Starting a zero-distance animation replaces any running one on that view before
                // it is hidden.
                Animation animation = new TranslateAnimation(0.0F, 0.0F, 0.0F, 0.0F);
                animation.cancel();
                activity.findViewById(R.id.msgTime).startAnimation(animation);
                activity.findViewById(R.id.msgTime).setVisibility(View.GONE);
                activity.findViewById(R.id.whiteningPanel).setVisibility(View.GONE);
                activity.findViewById(R.id.msgNext).setVisibility(View.GONE);
                activity.findViewById(R.id.msgPan).setVisibility(View.GONE);
                activity.findViewById(R.id.scrollAnimationImageArea).setVisibility(View.GONE);
            }
            String versionName = AppInfo.getVersionName(activity.getApplicationContext());
            // the item needs a newer app version
            if (item.appVersion > Integer.parseInt(versionName.replace(".", ""))) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.update_needed_title);
                builder.setMessage(activity.getString(R.string.update_needed_message));
                builder.setPositiveButton(activity.getString(R.string.update_go), new SubTemplateUpdateListener(this));
                builder.setNegativeButton(activity.getString(R.string.update_later), null);
                builder.setOnCancelListener(new SubTemplateUpdateCancelListener(this));
                // BadTokenException, thrown when the activity's window is no longer valid, is
                // swallowed, so the dialog simply does not appear.
                try {
                    builder.show();
                } catch (WindowManager.BadTokenException e) {
                }
            } else {
                // Frame files are item.frame plus ".png", prefixed with "full_" for a non-square
                // source bitmap; for example, frame "f01" with a 640×480 source becomes
                // "full_f01.png".
                String frameFileName = item.frame + ".png";
                if (activity.sourceBitmap.getWidth() != activity.sourceBitmap.getHeight()) {
                    frameFileName = "full_" + frameFileName;
                }
                // The frame check comes first, so a template missing both files downloads only its
                // frame on this tap and its filter on a later one.
                if (item.isDownloadedFrame && !new File(Environment.getExternalStorageDirectory().getPath()
                        + "/CUNPIC/.FR/" + frameFileName).exists()) {
                    // While downloading stays true, another tap starts no second download.
                    if (!activity.downloading) {
                        activity.downloading = true;
                        // selectedTemplateIndex is updated and scrolled to without applying the
                        // template; no apply task is started in this branch.
                        activity.selectedTemplateIndex = position;
                        activity.scrollTemplateTo();
                        SubActivity.showProgressAt(activity, 10000, 1);
                        // A new CancelFlag per download replaces the one previously stored on the
                        // activity.
                        activity.downloadCancel = new CancelFlag();
                        activity.downloadListener.setStage(3);
                        activity.frameApi.downloadFrame(frameFileName,
                                Environment.getExternalStorageDirectory().getPath() + "/CUNPIC/.FR/",
                                activity.downloadCancel, activity.downloadListener);
                    }
                } else if (item.isDownloadedFilter && !new File(Environment.getExternalStorageDirectory().getPath()
                        + "/CUNPIC/.FT/DL_filter/" + item.filter).exists()) {
                    if (!activity.downloading) {
                        activity.downloading = true;
                        activity.selectedTemplateIndex = position;
                        activity.scrollTemplateTo();
                        SubActivity.showProgressAt(activity, 10000, 2);
                        activity.downloadCancel = new CancelFlag();
                        activity.downloadListener.setStage(3);
                        activity.filterApi.downloadFilter(item.filter,
                                Environment.getExternalStorageDirectory().getPath() + "/CUNPIC/.FT/DL_filter",
                                activity.downloadCancel, activity.downloadListener);
                    }
                } else {
                    // gradationMode is reset whenever the files are present, even if the template
                    // is not re-applied.
                    activity.gradationMode = 0;
                    activity.templateAdapter.selectItem(view, position);
                    // Tapping the already selected template, or tapping while the activity is
                    // finishing, only updates the adapter highlight.
                    if (activity.selectedTemplateIndex != position && !activity.isFinishing()) {
                        // The view is shown with a touch listener while SubTemplateApplyTask runs.
                        // SubTemplateShowLayerRunnable hides it again.
                        activity.findViewById(R.id.progressLayout).setOnTouchListener(new SubTemplateApplyBlocker(this));
                        activity.findViewById(R.id.progressLayout).setVisibility(View.VISIBLE);
                        // selectedTemplateIndex is not changed here; SubTemplateApplyTask assigns
                        // position to it when it runs.
                        activity.executor.execute(new SubTemplateApplyTask(this, position, item));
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
