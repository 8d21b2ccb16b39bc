package apps.android.pape.activity;

/**
 * Started on the executor, where FacebookPostRunnable decodes the photo; only the post request goes
 * to uiHandler.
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
        new FacebookPostRunnable(this).run();
    }
}
