package apps.android.pape.activity;

import android.content.Context;
import android.os.Handler;

import com.cf.common.android.util.ProgressListener;
import com.cf.common.android.util.ResponseListener;

/**
 * Handles results and progress for frame and filter downloads. stage starts at 1 and decides which
 * follow-up step runs.
 */
class SubDownloadListener implements ResponseListener, ProgressListener {

    final SubActivity activity;
    private Handler handler;
    int stage;

    public SubDownloadListener(SubActivity subactivity, Context context) {
        handler = null;
        stage = 1;
        activity = subactivity;
        handler = new Handler();
    }

    public void setStage(int i) {
        stage = i;
    }

    @Override
    public void onResult(boolean flag, String s, Object obj) {
        if ("nonblockframe.download".equals(s)) {
            // Cleared on every frame or filter result, so another download can start.
            activity.downloading = false;
            if (flag) {
                // A cancel clears downloadCancel and posts no follow-up.
                if ("Linno_Download_Canceled".equals(obj))
                    activity.downloadCancel = null;
                else
                    handler.post(new SubDownloadCheckRunnable(this));
                // In stage 3 the dialog stays open because the posted runnable may start the next
                // download or close it.
                if (stage != 3)
                    activity.dismissProgress();
            } else {
                // Failures always close the dialog, whatever the stage.
                handler.post(new SubDownloadErrorToast(this, obj));
                activity.dismissProgress();
            }
        } else if ("nonblockfilter.download".equals(s)) {
            activity.downloading = false;
            if (flag) {
                if ("Linno_Download_Canceled".equals(obj))
                    activity.downloadCancel = null;
                else
                    handler.post(new SubFilterDownloadRunnable(this));
                if (stage != 3)
                    activity.dismissProgress();
            } else {
                handler.post(new SubFilterErrorToast(this, obj));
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
