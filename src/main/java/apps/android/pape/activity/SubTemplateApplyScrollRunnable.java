/*
 * Runnable posted by SubTemplateApplyTask that asks the activity, through the task's listener, to
 * scroll the template list.
 */
package apps.android.pape.activity;

class SubTemplateApplyScrollRunnable implements Runnable {
    final SubTemplateApplyTask task;

    SubTemplateApplyScrollRunnable(SubTemplateApplyTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.activity.scrollTemplateTo();
    }
}
