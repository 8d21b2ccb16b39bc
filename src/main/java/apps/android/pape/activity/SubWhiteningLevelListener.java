/*
 * Shows the seek bar's value in a text view while it moves; on release, a changed value becomes
 * the activity's whitening level, resets gradationMode to 0, reloads the filter overlay and is
 * tracked.
 */
package apps.android.pape.activity;

import android.widget.SeekBar;
import android.widget.TextView;

import apps.android.pape.R;

class SubWhiteningLevelListener implements SeekBar.OnSeekBarChangeListener {
	final SubActivity activity;

	SubWhiteningLevelListener(SubActivity outer) {
		activity = outer;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		((TextView) activity.findViewById(R.id.menu_laywrite_level_value_text))
				.setText(progress + "");

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// An unchanged value skips both the overlay reload and the tracking call.
		if (activity.whiteningLevel != seekBar.getProgress()) {
			activity.gradationMode = 0;

			activity.whiteningLevel = seekBar.getProgress();
			// フィルタを適用
			activity.reloadFilterOverlay();

			activity.trackWhiteningLevel();
		}
	}
}
