/*
 * Shows the activity's active layer, then calls fadeOutLayer, then hides the progress layout if it
 * exists. Every step reaches the activity through task.listener, so the task must already hold its
 * selection listener.
 */
package apps.android.pape.activity;

import android.view.View;

import apps.android.pape.R;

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
        // findViewById may return null here.
        if (task.listener.activity.findViewById(R.id.progressLayout) != null) {
            task.listener.activity.findViewById(R.id.progressLayout).setVisibility(View.GONE);
        }
    }
}
