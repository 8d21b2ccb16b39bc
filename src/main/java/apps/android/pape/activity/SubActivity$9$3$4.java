package apps.android.pape.activity;

class SubActivity$9$3$4 implements Runnable {
    final SubActivity$9$3 task;

    SubActivity$9$3$4(SubActivity$9$3 task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.activity.trackFilterEvent("Default");
        // Position 0 reports "Default" and sets historyIndex to -1 rather than 0.
        task.listener.activity.historyIndex = -1;
    }
}
