package apps.android.pape.activity;

class SubActivity$9$3$3 implements Runnable {
    final SubActivity$9$3 task;

    SubActivity$9$3$3(SubActivity$9$3 task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The item id is reported even while the history is shown.
        task.listener.activity.trackFilterEvent(task.item.resource);
        if (!task.listener.activity.showingTemplateHistory) {
            // Pending templates are committed before access$13300 records the new id, and the
            // history selection then moves to 0.
            task.listener.activity.commitPendingTemplates();
            SubActivity.access$13300(task.listener.activity, task.item.resource);
            task.listener.activity.historyIndex = 0;
        }
    }
}
