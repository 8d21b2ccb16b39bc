/*
 * Works off the handler. With recent templates, catalog items are matched by resource name in
 * recent order. Without any, the first four catalog items are used. The resulting list replaces
 * the loaded set's items before posting.
 */
package apps.android.pape.activity;

import android.widget.FrameLayout;

import apps.android.pape.common.model.CollectionLoader;
import apps.android.pape.common.model.ThumbnailSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the history list from the template catalog and hands it to SubHistoryShowRunnable through the
 * handler.
 */
class SubHistoryLoadTask implements Runnable {
    final SubActivity activity;
    final boolean animate;
    final FrameLayout layout;

    SubHistoryLoadTask(SubActivity activity, boolean animate, FrameLayout layout) {
        this.activity = activity;
        this.animate = animate;
        this.layout = layout;
    }

    @Override
    public void run() {
        int i = 0;
        ThumbnailSet catalog = CollectionLoader.loadTemplateSet(activity.getApplicationContext());
        List list = new ArrayList<>();
        if (!activity.recentTemplates.isEmpty()) {
            // keep only the recently used templates, in their recent order
            for (int recentIndex = 0; recentIndex < activity.recentTemplates.size(); recentIndex++) {
                for (int itemIndex = 0; itemIndex < catalog.items.size(); itemIndex++) {
                    // Each recent name adds at most one item, its first match, and names with no
                    // catalog entry add nothing. For example, recents [b, x, a] over catalog [a,
                    // b, c] give [b, a].
                    if (((String) activity.recentTemplates.get(recentIndex)).equals(catalog.items.get(itemIndex).resource)) {
                        list.add(catalog.items.get(itemIndex));
                        break;
                    }
                }
            }
        } else {
            // This fallback needs at least four catalog items; with fewer, get throws
            // IndexOutOfBoundsException.
            for (; i < 4; i++) {
                list.add(catalog.items.get(i));
            }
        }
        catalog.items = list;
        activity.handler.post(new SubHistoryShowRunnable(this, catalog));
    }
}
