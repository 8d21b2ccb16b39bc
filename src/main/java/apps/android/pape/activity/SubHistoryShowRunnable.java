package apps.android.pape.activity;

import android.graphics.Color;

import apps.android.pape.common.model.ThumbnailSet;

/**
 * Runs through the activity's handler after SubHistoryLoadTask has trimmed the template catalog.
 */
class SubHistoryShowRunnable implements Runnable {
    final SubHistoryLoadTask task;
    final ThumbnailSet catalog;

    SubHistoryShowRunnable(SubHistoryLoadTask task, ThumbnailSet catalog) {
        this.task = task;
        this.catalog = catalog;
    }

    @Override
    public void run() {
        // The adapter is loaded only when the catalog has an item list. The views below are shown
        // either way.
        if (catalog != null && catalog.items != null) {
            task.activity.historyAdapter.load(catalog);
            if (task.animate) {
                task.activity.scrollHistoryTo();
            }
            task.activity.historyAdapter.setSelectedItemIndex(task.activity.historyIndex);
        }
        if (task.animate) {
            task.layout.removeAllViews();
            task.layout.removeCallbacks(null);
        }
        // setVisibility(0) is VISIBLE.
        task.activity.findViewById(2131361966).setVisibility(0);
        task.layout.addView(task.activity.historyView);
        // With no recent templates, a further group of views is shown instead of a history.
        if (task.activity.recentTemplates.isEmpty()) {
            task.activity.findViewById(2131361994).setVisibility(0);
            task.activity.findViewById(2131361994).setOnTouchListener(new SubHistoryGuideBlocker(this));
            task.activity.findViewById(2131361995).setVisibility(0);
            task.activity.findViewById(2131361996).setVisibility(0);
            task.activity.findViewById(2131361993).setVisibility(0);
            task.activity.findViewById(2131361993).setBackgroundColor(Color.argb(0, 0, 0, 0));
            task.activity.findViewById(2131361991).setVisibility(0);
        }
    }
}
