package apps.android.pape.activity;

import apps.android.pape.common.model.CatalogItem;

/**
 * Applies a template selection. SubTemplateSelectionListener runs it through the activity's executor, and each UI
 * step is posted to the handler.
 */
class SubTemplateApplyTask implements Runnable {
    final SubTemplateSelectionListener listener;
    final int position;
    final CatalogItem item;

    SubTemplateApplyTask(SubTemplateSelectionListener listener, int position, CatalogItem item) {
        this.listener = listener;
        this.position = position;
        this.item = item;
    }

    @Override
    public void run() {
        // Must be set before applyTemplate, which is given selectedTemplateIndex.
        listener.activity.selectedTemplateIndex = position;
        listener.activity.handler.post(new SubTemplateApplyScrollRunnable(this));
        listener.activity.activeLayer = SubActivity.applyTemplate(listener.activity,
                listener.activity.selectedTemplateIndex, listener.activity.handler);
        listener.activity.handler.post(new SubTemplateShowLayerRunnable(this));
        // Position 0 takes the "Default" path. Other positions report and record the item.
        if (listener.activity.canInteract()) {
            if (position != 0) {
                listener.activity.handler.post(new SubTemplateTrackRunnable(this));
            } else {
                listener.activity.handler.post(new SubTemplateTrackDefaultRunnable(this));
            }
        } else {
            listener.activity.handler.post(new SubTemplateHintRunnable(this));
            // Set after the hint is posted, while interaction is not yet possible.
            listener.activity.tutorialHintShown = true;
        }
    }
}
