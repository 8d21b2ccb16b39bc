/*
 * Posts the flattened comment and the photo to mixi voice on the executor, trying up to three
 * times. The activity's postSucceeded flag starts true and is cleared only when the third attempt
 * throws. MixiPostDoneRunnable reads the flag after it is posted to the handler.
 */
package apps.android.pape.activity;

import android.util.Log;

class MixiPostTask implements Runnable {

    final FinishActivity activity;
    final String text;
    final String photoPath;

    MixiPostTask(FinishActivity activity, String text, String photoPath) {
        this.activity = activity;
        this.text = text;
        this.photoPath = photoPath;
    }

    @Override
    public void run() {
        // The flag is reset to true first because earlier mixi and Twitter posts share it.
        this.activity.postSucceeded = true;
        final String flatedText = this.activity.flattenNewlines(this.text);
        try {
            if (this.activity.mixiClient.isAuthorized() || this.activity.mixiClient.hasToken()) {
                this.activity.mixiClient.getVoiceClient().postVoice(flatedText, this.photoPath);
                Log.d("MixiVocePost","First Post. MixiVoicePost Success!");

            }
        } catch (Exception e) {
            // The second attempt is reached only when the first throws; if it also fails, a third
            // attempt follows.
            try {
                if (this.activity.mixiClient.isAuthorized() || this.activity.mixiClient.hasToken()) {
                    this.activity.mixiClient.getVoiceClient().postVoice(flatedText, this.photoPath);
                    Log.d("MixiVocePost","Retry Second Post. MixiVoicePost Success!");
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                try {
                    if (this.activity.mixiClient.isAuthorized() || this.activity.mixiClient.hasToken()) {
                        this.activity.mixiClient.getVoiceClient().postVoice(flatedText, this.photoPath);
                        Log.d("MixiVocePost","Retry Third Post. MixiVoicePost Success!");
                    }
                } catch (NullPointerException npe) {
                    this.activity.postSucceeded = false;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    this.activity.postSucceeded = false;
                }
            }
        }
        // Posted in every case, so the overlay is always hidden and a toast shown.
        this.activity.handler.post(new MixiPostDoneRunnable(this));
    }
}
