/*
 * Shows a toast after a failed filter download. It picks the storage-related filter message when
 * the payload equals one of four fixed error strings, and the general filter message otherwise.
 */
package apps.android.pape.activity;

import android.widget.Toast;

import apps.android.pape.R;

class SubFilterErrorToast implements Runnable {

    final SubDownloadListener owner;
    final Object message;

    SubFilterErrorToast(SubDownloadListener owner, Object message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {

        String text = null;
        // A null payload, or one that is not a String, matches none of the strings and gets the
        // general message.
        if (!"No such file or directory".equals(message) && !"SDCard size over".equals(message) && !"could not save file".equals(message) && !"could not unzip and save nonblock file".equals(message))
            text = owner.activity.getString(R.string.download_filter_failed);
        else
            text = owner.activity.getString(R.string.download_filter_failed_storage);
        Toast.makeText(owner.activity.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
