/*
 * Robolectric tests, with native graphics, of the photo editor SubActivity. Each test opens a
 * photo passed as intent data, then moves seek bars or taps in acne mode. It reads results from
 * the BokashiSurfaceView bitmap and from the file the save step writes. Every helper treats
 * progressLayout becoming GONE as the sign that background processing is over. The helpers need
 * open to have set editor and view first.
 */
package apps.android.pape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import apps.android.pape.activity.SubActivity;
import apps.android.pape.customview.BokashiSurfaceView;

import java.io.File;
import java.io.FileOutputStream;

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

	/**
	 * Set by open; every other helper reads editor and view, so each test calls open first.
	 */
	private SubActivity editor;
	private BokashiSurfaceView view;

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
	}

	private void open(Uri photo) {
		// The photo reaches the editor as the intent's data Uri.
		editor = Robolectric.buildActivity(SubActivity.class, new Intent().setData(photo)).setup().get();
		view = (BokashiSurfaceView) editor.findViewById(R.id.bokashiView);
	}

	static void slide(SubActivity editor, int seekBar, int progress) throws Exception {
		SeekBar bar = (SeekBar) editor.findViewById(seekBar);
		bar.setProgress(progress);
		// setProgress alone does not call onStopTrackingTouch, so the listener is invoked
		// directly, as if the user had let go of the bar.
		Shadows.shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		Await.until(() -> editor.findViewById(R.id.progressLayout).getVisibility() == View.GONE);
	}

	private void enterAcneMode() throws Exception {
		// A bare View carrying the tag "acne" is passed to onClickMenu as the clicked menu button.
		View button = new View(editor);
		button.setTag("acne");
		editor.onClickMenu(button);
		// Acne mode is ready for taps once getEnable returns true.
		Await.until(() -> view.getEnable());
	}

	/** A tap on the photo at view point (x, y), and the repair that follows. */
	private void tap(float x, float y) throws Exception {
		// The reference is kept so the wait below can tell when getBmp returns a different bitmap
		// object.
		Bitmap before = view.getBmp();
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point, 50 ms apart, make one tap.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// The test waits for both a new bitmap and a hidden progress layout, so the repair has
		// been applied and its processing is over.
		Await.until(() -> view.getBmp() != before && editor.findViewById(R.id.progressLayout).getVisibility() == View.GONE);
	}

	private Bitmap save() throws Exception {
		editor.onClickSave(null);
		// peekNextStartedActivity waits without consuming the intent; getNextStartedActivity then
		// takes it and reads the PHOTO_PATH extra.
		Await.until(() -> Shadows.shadowOf(editor).peekNextStartedActivity() != null);
		return BitmapFactory.decodeFile(Shadows.shadowOf(editor).getNextStartedActivity().getStringExtra("PHOTO_PATH"));
	}

	private static int lightness(int c) {
		// The sum of R, G and B ranges from 0 to 765 and is used only to compare brightness.
		return Color.red(c) + Color.green(c) + Color.blue(c);
	}

	/** Each channel within the rounding of an RGB_565 bitmap. */
	private static void assertNear(int expected, int actual) {
		// RGB_565 keeps 5 bits of red and blue, which are steps of 8, and 6 bits of green, which
		// are steps of 4; hence the limits 8, 4 and 8.
		assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) < 8 && Math.abs(Color.green(expected) - Color.green(actual)) < 4
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 8);
	}

	@Test
	public void whiteningAndSmoothingReachTheSavedImage() throws Exception {
		open(Photos.checkerboard(RuntimeEnvironment.getApplication()));
		slide(editor, R.id.whiteningStep, 6);
		// The pixel at level 6 is kept to compare against level 11 below.
		int half = view.getBmp().getPixel(2, 2);
		slide(editor, R.id.whiteningStep, 11);
		// a higher level lightens more
		assertTrue(lightness(Photos.RED) < lightness(half) && lightness(half) < lightness(view.getBmp().getPixel(2, 2)));
		// The edge and blue pixels are read after whitening and before the second slider moves.
		int edge = view.getBmp().getPixel(5, 3);
		int blue = view.getBmp().getPixel(6, 3);
		assertTrue(lightness(Photos.BLUE) < lightness(blue));
		// The second slider, set to 10, is the step under test; the whitening level stays at 11.
		slide(editor, R.id.whiteningLevel, 10);
		// smoothing takes a skin-toned pixel at a square's edge towards its blue neighbours; blue is no skin tone: only whitened
		int smoothed = view.getBmp().getPixel(5, 3);
		assertTrue(Color.blue(smoothed) > Color.blue(edge));
		// The blue pixel must come out bit for bit unchanged by this step.
		assertEquals(blue, view.getBmp().getPixel(6, 3));
		// The saved file may differ only within RGB_565 rounding.
		assertNear(smoothed, save().getPixel(5, 3));
	}

	@Test
	public void acneTapRepairsInsideItsCircleAndUndoAndLeaveRestore() throws Exception {
		open(Photos.checkerboard(RuntimeEnvironment.getApplication()));
		enterAcneMode();
		// Entering acne mode shows the guide.
		assertEquals(View.VISIBLE, editor.findViewById(R.id.acneGuide).getVisibility());
		// This is the bitmap before any tap; it is the baseline for the pixel checks and for the
		// second undo.
		Bitmap photo = view.getBmp();

		// view (160, 120) is photo (120, 90) at the view's 4:3 scale
		tap(160, 120);
		// An immutable ARGB_8888 copy keeps the first repair's pixels fixed while later taps and
		// undos run, and it serves as the target for sameAs.
		Bitmap first = view.getBmp().copy(Bitmap.Config.ARGB_8888, false);
		boolean changedInside = false;
		// Every pixel of the 240x180 photo is checked against the tap at (120, 90). Pixels farther
		// than 7 must be unchanged, and at least one pixel nearer than 5 must differ. The band
		// between 5 and 7 is left unchecked; for example (128, 90), at distance 8, must match the
		// photo.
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

		// View (100, 80) at the 4:3 scale is photo (75, 60), since 100 × 0.75 = 75 and 80 × 0.75 =
		// 60, so that pixel must change.
		tap(100, 80);
		assertNotEquals(first.getPixel(75, 60), view.getBmp().getPixel(75, 60));
		// Each undo steps back one repair: the first undo returns to the state after one tap, the
		// second to the original photo.
		editor.onClickUndo(null);
		assertTrue(view.getBmp().sameAs(first));
		editor.onClickUndo(null);
		assertTrue(view.getBmp().sameAs(photo));

		// leaving with nothing kept shows the photo again
		editor.onClickPanelDone(null);
		// Idling the main looper for one second runs the work that leaving the panel posts.
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		assertTrue(view.getBmp().sameAs(photo));
	}

	@Test
	public void spotInsideTheCircleShownIsRepairedOnALargerPhoto() throws Exception {
		// a skin-toned 640x480 photo with a dark spot of radius 10 at its centre, shown at half size
		Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		// The whole photo is skin-toned; only the spot drawn below is dark, with a red of 70.
		photo.eraseColor(Color.rgb(200, 150, 120));
		Paint spot = new Paint();
		spot.setColor(Color.rgb(70, 40, 35));
		// The spot has radius 10 and is centred on (320, 240); view (160, 120) lands there at the
		// half-size display.
		new Canvas(photo).drawCircle(320, 240, 10, spot);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "spot.png");
		FileOutputStream out = new FileOutputStream(file);
		photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		open(Uri.fromFile(file));
		enterAcneMode();
		// the circle shown has a radius of 6 view pixels: 12 photo pixels
		tap(160, 120);
		// The square from 228 to 252 is the centre ±12, the circle's radius in photo pixels. 12 =
		// 6 view pixels × 2, because 640 shown in 320 is half size. Every pixel must have red
		// above 150, so no trace of the spot's red of 70 remains.
		for (int y = 228; y <= 252; y++) {
			for (int x = 308; x <= 332; x++) {
				// The message names the failing pixel as "x,y".
				assertTrue(x + "," + y, Color.red(view.getBmp().getPixel(x, y)) > 150);
			}
		}
	}

	@Test
	public void whiteningThenARepairIsWhitenedOnce() throws Exception {
		open(Photos.checkerboard(RuntimeEnvironment.getApplication()));
		// Whitening is applied before acne mode, so the repair layer is built on an image that is
		// already whitened.
		slide(editor, R.id.whiteningStep, 11);
		// The blue pixel after one whitening pass is the reference for both checks below.
		int once = view.getBmp().getPixel(6, 3);
		enterAcneMode();
		tap(160, 120);
		// Leaving the panel keeps the repair; the looper idle and the wait let that work finish.
		editor.onClickPanelDone(null);
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		Await.until(() -> editor.findViewById(R.id.progressLayout).getVisibility() == View.GONE);
		// the kept repair is an RGB_565 layer, as is the saved PNG
		assertNear(once, view.getBmp().getPixel(6, 3));
		// The saved image must also show the pixel whitened only once.
		assertNear(once, save().getPixel(6, 3));
	}
}
