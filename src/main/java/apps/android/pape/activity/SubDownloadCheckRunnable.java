/*
 * Runs on the handler after a frame download finishes and picks the next step by the listener's
 * stage. At stage 3 it checks whether the selected template needs a filter file that is not yet
 * under /CUNPIC/.FT/DL_filter/ on external storage. If so it starts that download with a new
 * CancelFlag; if not, it closes the progress dialog and applies the template. At stage 1 it
 * applies the template directly, and any other stage does nothing.
 */
package apps.android.pape.activity;

import android.os.Environment;

import com.cf.common.android.util.CancelFlag;

import java.io.File;

class SubDownloadCheckRunnable implements Runnable {

    final SubDownloadListener owner;

    SubDownloadCheckRunnable(SubDownloadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.stage == 3) {
            if (owner.activity.templateCatalog.items.get(owner.activity.selectedTemplateIndex).isDownloadedFilter && !(new File((new StringBuilder(Environment.getExternalStorageDirectory().getPath())).append("/CUNPIC/.FT/DL_filter/").append(owner.activity.templateCatalog.items.get(owner.activity.selectedTemplateIndex).filter).toString())).exists()) {
                // Skipped while another download is under way.
                if (!owner.activity.downloading) {
                    // The dialog opens with max 10000 and stage 2, and the listener moves to stage
                    // 3 so that the filter callback carries the chain on.
                    SubActivity.showProgressAt(owner.activity, 10000, 2);
                    owner.activity.downloadCancel = new CancelFlag();
                    owner.activity.downloadListener.setStage(3);
                    owner.activity.filterApi.downloadFilter(owner.activity.templateCatalog.items.get(owner.activity.selectedTemplateIndex).filter, (new StringBuilder(Environment.getExternalStorageDirectory().getPath())).append("/CUNPIC/.FT/DL_filter").toString(), owner.activity.downloadCancel, owner.activity.downloadListener);
                }
            } else {
                // Filter not needed or already present: close the dialog and apply the template.
                owner.activity.dismissProgress();
                SubActivity.applyAfterDownload(owner.activity, 3);
            }
        } else if (owner.stage == 1)
            SubActivity.applyAfterDownload(owner.activity, 1);
    }
}
