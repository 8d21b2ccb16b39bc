package apps.android.pape.activity;

import apps.android.pape.common.model.CatalogItem;

/**
 * Applies a template selection. SubActivity$9 runs it through the activity's executor, and each UI
 * step is posted to the handler.
 */
class SubActivity$9$3 implements Runnable {
    final SubActivity$9 listener;
    final int position;
    final CatalogItem item;

    SubActivity$9$3(SubActivity$9 listener, int position, CatalogItem item) {
        this.listener = listener;
        this.position = position;
        this.item = item;
    }

    @Override
    public void run() {
        // Must be set before access$4600, which is given selectedTemplateIndex.
        listener.activity.selectedTemplateIndex = position;
        listener.activity.handler.post(new SubActivity$9$3$1(this));
        listener.activity.activeLayer = SubActivity.access$4600(listener.activity,
                listener.activity.selectedTemplateIndex, listener.activity.handler);
        listener.activity.handler.post(new SubActivity$9$3$2(this));
        // Position 0 takes the "Default" path. Other positions report and record the item.
        if (listener.activity.canInteract()) {
            if (position != 0) {
                listener.activity.handler.post(new SubActivity$9$3$3(this));
            } else {
                listener.activity.handler.post(new SubActivity$9$3$4(this));
            }
        } else {
            listener.activity.handler.post(new SubActivity$9$3$5(this));
            // Set after the hint is posted, while interaction is not yet possible.
            listener.activity.pendingFlag = true;
        }
    }
}
