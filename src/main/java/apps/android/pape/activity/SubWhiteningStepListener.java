/*
 * Shows the seek bar's value in a text view while it moves; on release, a changed value, less one,
 * becomes the activity's whitening step, resets gradationMode to 0, reloads the overlay and is
 * tracked.
 */
package apps.android.pape.activity;

import android.widget.SeekBar;
import android.widget.TextView;

import apps.android.pape.R;

class SubWhiteningStepListener implements SeekBar.OnSeekBarChangeListener {
	final SubActivity activity;

	SubWhiteningStepListener(SubActivity outer) {
		activity = outer;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		((TextView) activity.findViewById(R.id.menu_laywrite_step_value_text))
				.setText(progress + "");

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The step is one less than the shown progress, so progress 3 stores step 2 and the
		// comparison uses progress - 1.
		if (activity.whiteningStep != (seekBar.getProgress() - 1)) {
			activity.gradationMode = 0;

			activity.whiteningStep = seekBar.getProgress() - 1;
			// フィルタを適用
			activity.reloadFilterOverlay();

			activity.trackWhiteningStep();
		}
	}
}
