package apps.android.pape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import apps.android.pape.activity.SubActivity;
import apps.android.pape.customview.BokashiSurfaceView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinAcneTest {

	private SubActivity editor;
	private BokashiSurfaceView view;

	@Before
	public void openEditor() throws Exception {
		StandInServer.start();
		editor = Robolectric.buildActivity(SubActivity.class, new Intent().setData(Photos.checkerboard(RuntimeEnvironment.getApplication()))).setup().get();
		view = (BokashiSurfaceView) editor.findViewById(R.id.bokashiView);
	}

	private void slide(int seekBar, int progress) throws Exception {
		SeekBar bar = (SeekBar) editor.findViewById(seekBar);
		bar.setProgress(progress);
		Shadows.shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		Await.until(() -> editor.findViewById(R.id.progressLayout).getVisibility() == View.GONE);
	}

	/** A tap on the photo at view point (x, y), and the repair that follows. */
	private void tap(float x, float y) throws Exception {
		Bitmap before = view.getBmp();
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		Await.until(() -> view.getBmp() != before && editor.findViewById(R.id.progressLayout).getVisibility() == View.GONE);
	}

	@Test
	public void whiteningAndSmoothingReachTheSavedImage() throws Exception {
		slide(R.id.whiteningStep, 11);
		// whitening level 10 takes each colour half way to white
		assertEquals(Color.rgb(228, 158, 148), view.getBmp().getPixel(2, 2));
		slide(R.id.whiteningLevel, 10);
		// smoothing level 10 gives a red (skin-toned) pixel at a square's edge its 5x5 average, then whitens it
		assertEquals(Color.rgb(196, 162, 180), view.getBmp().getPixel(5, 3));
		// blue is no skin tone: only whitened
		assertEquals(Color.rgb(148, 168, 228), view.getBmp().getPixel(6, 3));

		editor.onClickSave(null);
		Await.until(() -> Shadows.shadowOf(editor).peekNextStartedActivity() != null);
		Bitmap saved = BitmapFactory.decodeFile(new File(Shadows.shadowOf(editor).getNextStartedActivity().getStringExtra("PHOTO_PATH")).getPath());
		// the PNG is saved from an RGB_565 bitmap: each channel within its rounding
		int pixel = saved.getPixel(5, 3);
		assertTrue(Math.abs(Color.red(pixel) - 196) < 8 && Math.abs(Color.green(pixel) - 162) < 4 && Math.abs(Color.blue(pixel) - 180) < 8);
	}

	@Test
	public void acneTapRepairsInsideItsCircleAndUndoAndLeaveRestore() throws Exception {
		View button = new View(editor);
		button.setTag("acne");
		editor.onClickMenu(button);
		Await.until(() -> view.getEnable());
		assertEquals(View.VISIBLE, editor.findViewById(R.id.acneGuide).getVisibility());
		Bitmap photo = view.getBmp();

		// view (160, 120) is photo (120, 90) at the view's 4:3 scale
		tap(160, 120);
		Bitmap first = view.getBmp().copy(Bitmap.Config.ARGB_8888, false);
		boolean changedInside = false;
		for (int y = 0; y < 180; y++) {
			for (int x = 0; x < 240; x++) {
				double d = Math.hypot(x - 120, y - 90);
				if (d > 7) {
					assertEquals(photo.getPixel(x, y), first.getPixel(x, y));
				} else if (d < 5 && photo.getPixel(x, y) != first.getPixel(x, y)) {
					changedInside = true;
				}
			}
		}
		assertTrue(changedInside);

		tap(100, 80);
		assertNotEquals(first.getPixel(75, 60), view.getBmp().getPixel(75, 60));
		editor.onClickUndo(null);
		assertTrue(view.getBmp().sameAs(first));
		editor.onClickUndo(null);
		assertTrue(view.getBmp().sameAs(photo));

		// leaving with nothing kept shows the photo again
		editor.onClickPanelDone(null);
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		assertTrue(view.getBmp().sameAs(photo));
	}
}
