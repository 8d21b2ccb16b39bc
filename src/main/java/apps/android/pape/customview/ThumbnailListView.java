package apps.android.pape.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * サムネイル一覧. While scrolling is disabled (the first-launch template tutorial), drags do not scroll it.
 */
public class ThumbnailListView extends GridView {

	private boolean scrollEnabled = true;

	public ThumbnailListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollEnable(boolean enabled) {
		scrollEnabled = enabled;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (!scrollEnabled && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
