/*
 * A touch listener whose answer never depends on the view or event passed in.
 */
package apps.android.pape.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch, so views beneath get none.
 */
class SubTemplateLoadBlocker implements View.OnTouchListener {
    final SubActivity activity;

    SubTemplateLoadBlocker(SubActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true also skips the view's own onTouchEvent, so its clicks never fire.
        return true;
    }
}
