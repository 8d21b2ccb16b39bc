package apps.android.pape.activity;

/**
 * Started on the executor but only posts FacebookPostRunnable to uiHandler, so the decode and post
 * request run on the main thread.
 */
class FacebookPostTask implements Runnable {

    final FinishActivity activity;
    final String text;
    final String photoPath;

    FacebookPostTask(FinishActivity activity, String text, String photoPath) {
        this.activity = activity;
        this.text = text;
        this.photoPath = photoPath;
    }

    @Override
    public void run() {
        this.activity.uiHandler.post(new FacebookPostRunnable(this));
    }
}
