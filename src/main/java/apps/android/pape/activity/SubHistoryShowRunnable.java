/*
 * Fills the history adapter from the given ThumbnailSet and adds historyView to the task's layout.
 * When the activity has no recent templates, it also shows the guide views, with a whitening panel
 * made visible but fully transparent.
 */
package apps.android.pape.activity;

import android.graphics.Color;
import android.view.View;

import apps.android.pape.R;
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
        // A null set, or a set with null items, skips the adapter reload and the selection, but
        // the title and historyView are still shown.
        if (catalog != null && catalog.items != null) {
            task.activity.historyAdapter.load(catalog);
            if (task.animate) {
                task.activity.scrollHistoryTo();
            }
            task.activity.historyAdapter.setSelectedItemIndex(task.activity.historyIndex);
        }
        // Only when animate is set are the layout's existing views removed before historyView is
        // added; otherwise historyView is added next to whatever the layout already holds.
        if (task.animate) {
            task.layout.removeAllViews();
            task.layout.removeCallbacks(null);
        }
        task.activity.findViewById(R.id.historyTitle).setVisibility(View.VISIBLE);
        task.layout.addView(task.activity.historyView);
        if (task.activity.recentTemplates.isEmpty()) {
            task.activity.findViewById(R.id.whiteningTitle).setVisibility(View.VISIBLE);
            task.activity.findViewById(R.id.whiteningTitle).setOnTouchListener(new SubHistoryGuideBlocker(this));
            task.activity.findViewById(R.id.guideHistory1).setVisibility(View.VISIBLE);
            task.activity.findViewById(R.id.guideHistory2).setVisibility(View.VISIBLE);
            task.activity.findViewById(R.id.whiteningPanel).setVisibility(View.VISIBLE);
            // argb(0, 0, 0, 0) has zero alpha, so the panel is visible to touch handling but draws
            // nothing.
            task.activity.findViewById(R.id.whiteningPanel).setBackgroundColor(Color.argb(0, 0, 0, 0));
            task.activity.findViewById(R.id.guideTemplate).setVisibility(View.VISIBLE);
        }
    }
}
