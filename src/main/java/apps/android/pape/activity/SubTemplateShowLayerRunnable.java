package apps.android.pape.activity;

class SubTemplateShowLayerRunnable implements Runnable {
    final SubTemplateApplyTask task;

    SubTemplateShowLayerRunnable(SubTemplateApplyTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Runs after activeLayer has been assigned by SubTemplateApplyTask.
        SubActivity.showLayerAt(task.listener.activity, task.listener.activity.activeLayer);
        task.listener.activity.fadeOutLayer();
        // findViewById may return null here. Visibility 8 is GONE.
        if (task.listener.activity.findViewById(2131361987) != null) {
            task.listener.activity.findViewById(2131361987).setVisibility(8);
        }
    }
}
