/*
 * Runs on the executor: it builds the share list, including package checks and login state, then
 * posts the view building through the activity's handler.
 */
package apps.android.pape.activity;

class ShareItemsLoader implements Runnable {

    final FinishActivity activity;
    final int[] targets;

    ShareItemsLoader(final FinishActivity activity, int[] targets) {
        this.activity = activity;
        this.targets = targets;
    }

    @Override
    public void run() {
        this.activity.buildShareItems(this.targets);
        this.activity.showShareItems(this.activity.handler);
    }
}
