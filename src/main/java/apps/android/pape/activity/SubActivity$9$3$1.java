package apps.android.pape.activity;

class SubActivity$9$3$1 implements Runnable {
    final SubActivity$9$3 task;

    SubActivity$9$3$1(SubActivity$9$3 task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Posted before the layer is built, so the scroll is queued ahead of the later UI steps.
        task.listener.activity.scrollTemplateTo();
    }
}
