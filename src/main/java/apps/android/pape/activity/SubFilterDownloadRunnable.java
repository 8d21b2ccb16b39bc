/*
 * Runs after a filter download finishes and picks the next step by the listener's stage. At stage
 * 3 it builds the frame file name from the selected template. If that frame is required and
 * missing under /CUNPIC/.FR/ it starts the frame download; otherwise it closes the dialog and
 * applies the template. At stage 2 it applies the template directly.
 */
package apps.android.pape.activity;

import android.os.Environment;

import com.cf.common.android.util.CancelFlag;

import java.io.File;

class SubFilterDownloadRunnable implements Runnable {

    final SubDownloadListener owner;

    SubFilterDownloadRunnable(SubDownloadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.stage == 3) {
            // The name is the frame value plus .png, prefixed with full_ when the source bitmap is
            // not square: frame 7 on a 640x480 image gives full_7.png, and on 640x640 it gives
            // 7.png.
            String s = (new StringBuilder(String.valueOf(owner.activity.templateCatalog.items.get(owner.activity.selectedTemplateIndex).frame))).append(".png").toString();
            if (owner.activity.sourceBitmap.getWidth() != owner.activity.sourceBitmap.getHeight())
                s = (new StringBuilder("full_")).append(s).toString();
            // Frame not needed or already under /CUNPIC/.FR/: close the dialog and apply the
            // template.
            if (!owner.activity.templateCatalog.items.get(owner.activity.selectedTemplateIndex).isDownloadedFrame || (new File((new StringBuilder(Environment.getExternalStorageDirectory().getPath())).append("/CUNPIC/.FR/").append(s).toString())).exists()) {
                owner.activity.dismissProgress();
                SubActivity.applyAfterDownload(owner.activity, 3);
            } else if (!owner.activity.downloading) {
                owner.activity.downloading = true;
                SubActivity.showProgressAt(owner.activity, 10000, 1);
                owner.activity.downloadCancel = new CancelFlag();
                // Stage 3 makes the frame callback run SubDownloadCheckRunnable's stage-3 branch
                // next.
                owner.activity.downloadListener.setStage(3);
                owner.activity.frameApi.downloadFrame(s, (new StringBuilder(Environment.getExternalStorageDirectory().getPath())).append("/CUNPIC/.FR/").toString(), owner.activity.downloadCancel, owner.activity.downloadListener);
            }
        } else if (owner.stage == 2)
            SubActivity.applyAfterDownload(owner.activity, 2);
    }
}
