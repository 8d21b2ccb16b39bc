/*
 * Receives the results and progress of both frame and filter downloads for SubActivity. Each
 * result clears activity.downloading. A success posts the next step (SubDownloadCheckRunnable
 * after a frame, SubFilterDownloadRunnable after a filter), a cancel only clears downloadCancel,
 * and a failure posts an error toast and closes the dialog. stage starts at 1 and is set by the
 * runnables before each chained download; it chooses the dialog setup and whether a success closes
 * the dialog.
 */
package apps.android.pape.activity;

import android.content.Context;
import android.os.Handler;

import com.cf.common.android.util.ProgressListener;
import com.cf.common.android.util.ResponseListener;

class SubDownloadListener implements ResponseListener, ProgressListener {

    final SubActivity activity;
    private Handler handler;
    /**
     * The posted runnables read this when they run, not when they are posted, so a setStage in
     * between changes their branch.
     */
    int stage;

    public SubDownloadListener(SubActivity activity, Context context) {
        handler = null;
        stage = 1;
        this.activity = activity;
        handler = new Handler();
    }

    public void setStage(int i) {
        stage = i;
    }

    @Override
    public void onResult(boolean success, String tag, Object payload) {
        if ("nonblockframe.download".equals(tag)) {
            activity.downloading = false;
            if (success) {
                // A cancel clears downloadCancel and posts no follow-up.
                if ("Linno_Download_Canceled".equals(payload))
                    activity.downloadCancel = null;
                else
                    handler.post(new SubDownloadCheckRunnable(this));
                // At stage 3 the dialog is left open here; the posted check closes it when no
                // further download is needed.
                if (stage != 3)
                    activity.dismissProgress();
            } else {
                handler.post(new SubDownloadErrorToast(this, payload));
                activity.dismissProgress();
            }
        } else if ("nonblockfilter.download".equals(tag)) {
            activity.downloading = false;
            if (success) {
                if ("Linno_Download_Canceled".equals(payload))
                    activity.downloadCancel = null;
                else
                    handler.post(new SubFilterDownloadRunnable(this));
                if (stage != 3)
                    activity.dismissProgress();
            } else {
                handler.post(new SubFilterErrorToast(this, payload));
                activity.dismissProgress();
            }
        }
    }

    @Override
    public void onProgress(int i, int j) {
        // When i is 0, j and stage go to showProgressAt. Later calls set the dialog to i of j, e.g.
        // onProgress(2500, 10000) shows 2500 of 10000.
        if (i == 0) {
            SubActivity.showProgressAt(activity, j, stage);
        } else {
            activity.progressDialog.setMax(j);
            activity.progressDialog.setProgress(i);
        }
    }
}
