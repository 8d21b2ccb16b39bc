package apps.android.pape.activity;

class SubActivity$9$3$2 implements Runnable {
    final SubActivity$9$3 task;

    SubActivity$9$3$2(SubActivity$9$3 task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Runs after activeLayer has been assigned by SubActivity$9$3.
        SubActivity.access$14600(task.listener.activity, task.listener.activity.activeLayer);
        task.listener.activity.fadeOutLayer();
        // findViewById may return null here. Visibility 8 is GONE.
        if (task.listener.activity.findViewById(2131361987) != null) {
            task.listener.activity.findViewById(2131361987).setVisibility(8);
        }
    }
}
