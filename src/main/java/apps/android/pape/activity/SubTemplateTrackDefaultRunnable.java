/*
 * Records the "Default" template event for position 0 and sets historyIndex to -1; a non-default
 * pick outside history view sets it to 0.
 */
package apps.android.pape.activity;

class SubTemplateTrackDefaultRunnable implements Runnable {
    final SubTemplateApplyTask task;

    SubTemplateTrackDefaultRunnable(SubTemplateApplyTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.activity.trackTemplateEvent("Default");
        task.listener.activity.historyIndex = -1;
    }
}
