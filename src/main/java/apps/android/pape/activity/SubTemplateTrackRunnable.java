package apps.android.pape.activity;

class SubTemplateTrackRunnable implements Runnable {
    final SubTemplateApplyTask task;

    SubTemplateTrackRunnable(SubTemplateApplyTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The item id is reported even while the history is shown.
        task.listener.activity.trackTemplateEvent(task.item.resource);
        if (!task.listener.activity.showingTemplateHistory) {
            // Pending templates are committed before addRecentTemplateAt records the new id, and the
            // history selection then moves to 0.
            task.listener.activity.commitPendingTemplates();
            SubActivity.addRecentTemplateAt(task.listener.activity, task.item.resource);
            task.listener.activity.historyIndex = 0;
        }
    }
}
