/*
 * Drives the photo editor screen, SubActivity, under Robolectric with native graphics, so its
 * bitmaps hold real pixel values that can be read and compared with the checkerboard from Photos.
 * Before each test StandInServer is started and a fresh photo file is written. Each test builds
 * the editor from an intent carrying that photo's Uri, acts on its views or calls its click
 * handlers directly, and then checks the shown bitmap, the saved PNG, a toast, a dialog, or what
 * the activity started or returned. Saving finishes later than the call that starts it, so the
 * save tests poll with Await before they look at the outcome.
 */
package apps.android.pape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import apps.android.pape.activity.FinishActivity;
import apps.android.pape.activity.MainActivity;
import apps.android.pape.activity.SubActivity;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

	/**
	 * File Uri of the 240x180 checkerboard, written again before every test.
	 */
	private Uri photo;

	@Before
	public void makePhoto() throws Exception {
		StandInServer.start();
		photo = Photos.checkerboard(RuntimeEnvironment.getApplication());
	}

	/**
	 * setup() takes the activity through create, start and resume, so its views and first bitmap
	 * exist when this returns.
	 */
	private SubActivity openEditor(Intent intent) {
		return Robolectric.buildActivity(SubActivity.class, intent).setup().get();
	}

	/** The saved PNG, from the FinishActivity start or from the result for the caller. */
	private static File awaitSaved(Activity editor) throws Exception {
		// Waits for either outcome of a save; peek leaves the started intent queued, so the next
		// line can still take it.
		Await.until(() -> Shadows.shadowOf(editor).peekNextStartedActivity() != null || Shadows.shadowOf(editor).getResultIntent() != null);
		Intent next = Shadows.shadowOf(editor).getNextStartedActivity();
		// A started activity means a plain start, which must lead to FinishActivity with the file
		// path as a string extra; with no started activity the editor handed the file back in its
		// result instead.
		if (next != null) {
			assertEquals(FinishActivity.class.getName(), next.getComponent().getClassName());
			return new File(next.getStringExtra("PHOTO_PATH"));
		}
		// For a file Uri, getPath() is the saved file's path.
		return new File(((Uri) Shadows.shadowOf(editor).getResultIntent().getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
	}

	@Test
	public void pickedPhotoOpensInTheEditor() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The photo button is expected to ask for content; the next line answers that request as a
		// picker would, with the checkerboard's Uri.
		main.findViewById(R.id.main_photo).performClick();
		Intent pick = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Shadows.shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		Intent edit = Shadows.shadowOf(main).getNextStartedActivity();
		assertEquals(SubActivity.class.getName(), edit.getComponent().getClassName());
		SubActivity editor = openEditor(edit);
		// The shown bitmap keeps the photo's own 240x180 size.
		Bitmap shown = ((apps.android.pape.customview.BokashiSurfaceView) editor.findViewById(R.id.bokashiView)).getBmp();
		assertEquals(240, shown.getWidth());
		assertEquals(180, shown.getHeight());
	}

	@Test
	public void circleBlurChangesOnlyOutsideTheSharpArea() {
		SubActivity editor = openEditor(new Intent().setData(photo));
		Bitmap before = ((apps.android.pape.customview.BokashiSurfaceView) editor.findViewById(R.id.bokashiView)).getBmp();
		// (120, 90) is the middle of the photo; (3, 3) lies in the top-left red square, since 3/6
		// + 3/6 is 0, an even sum.
		int centre = before.getPixel(120, 90);
		int corner = before.getPixel(3, 3);
		((CompoundButton) editor.findViewById(R.id.gradationCircle)).setChecked(true);
		// No wait comes before this read, so checking the circle gradation must redraw the bitmap
		// at once.
		Bitmap blurred = ((apps.android.pape.customview.BokashiSurfaceView) editor.findViewById(R.id.bokashiView)).getBmp();
		assertEquals(centre, blurred.getPixel(120, 90));
		assertNotEquals(corner, blurred.getPixel(3, 3));
	}

	@Test
	public void saveWritesEditedPngAndOpensFinish() throws Exception {
		SubActivity editor = openEditor(new Intent().setData(photo));
		SeekBar brightness = (SeekBar) editor.findViewById(R.id.brightness);
		// setProgress alone never calls onStopTrackingTouch, so the test calls it the way the end
		// of a drag would.
		brightness.setProgress(90);
		Shadows.shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
		// A null View is enough here because the handler is called directly rather than through a
		// click.
		editor.onClickSave(null);
		File saved = awaitSaved(editor);
		assertTrue(saved.getName().startsWith("CUNPIC_"));
		Bitmap png = BitmapFactory.decodeFile(saved.getPath());
		assertEquals(240, png.getWidth());
		// brighter than the photo's red square (200, 60, 40)
		assertTrue(Color.green(png.getPixel(2, 2)) > 100);
	}

	@Test
	public void saveThatCannotWriteOpensNoFinishScreen() throws Exception {
		SubActivity editor = openEditor(new Intent().setData(photo));
		// An empty file named CUNPIC in external storage takes that name before the save. The test
		// then expects the save to fail, hide its progress layout, toast error_space and start
		// nothing.
		new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "CUNPIC")).close();
		editor.onClickSave(null);
		// The progress layout going away marks the end of the save attempt.
		Await.until(() -> editor.findViewById(R.id.progressLayout).getVisibility() == View.GONE);
		assertEquals(editor.getString(R.string.error_space), ShadowToast.getTextOfLatestToast());
		assertNull(Shadows.shadowOf(editor).getNextStartedActivity());
	}

	@Test
	public void resetRestoresTheSource() throws Exception {
		SubActivity editor = openEditor(new Intent().setData(photo));
		// The whitening step and the square gradation both change the bitmap, so the reset has
		// something to undo.
		SkinAcneTest.slide(editor, R.id.whiteningStep, 11);
		((CompoundButton) editor.findViewById(R.id.gradationSquare)).setChecked(true);
		editor.onClickReset(null);
		// Reset asks for confirmation first; the positive button confirms it, and idling the main
		// looper runs any work it posted before the bitmap is read.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Bitmap shown = ((apps.android.pape.customview.BokashiSurfaceView) editor.findViewById(R.id.bokashiView)).getBmp();
		Bitmap source = BitmapFactory.decodeFile(photo.getPath());
		// (3, 3) is red, and so is (120, 5), since 120/6 + 5/6 = 20 is even; after the reset both
		// must match the decoded source.
		assertEquals(source.getPixel(3, 3), shown.getPixel(3, 3));
		assertEquals(source.getPixel(120, 5), shown.getPixel(120, 5));
		// a later smoothing change brings no whitening back: blue is no skin tone and stays as in the photo
		SkinAcneTest.slide(editor, R.id.whiteningLevel, 5);
		shown = ((apps.android.pape.customview.BokashiSurfaceView) editor.findViewById(R.id.bokashiView)).getBmp();
		// (6, 3) is blue: 6/6 + 3/6 = 1, odd.
		assertEquals(source.getPixel(6, 3), shown.getPixel(6, 3));
	}

	@Test
	public void forResultStartReturnsTheSavedPng() throws Exception {
		// ACTION_EDIT with a PNG type starts the editor the way a calling app does when it asks
		// for a result.
		org.robolectric.android.controller.ActivityController<SubActivity> controller = Robolectric.buildActivity(SubActivity.class,
				new Intent(Intent.ACTION_EDIT).setDataAndType(photo, "image/png"));
		// The calling activity is set before setup, so the editor already has a caller when it is
		// created.
		Shadows.shadowOf(controller.get()).setCallingActivity(new ComponentName("com.example.gallery", "com.example.gallery.Pick"));
		SubActivity editor = controller.setup().get();
		editor.onClickSave(null);
		File saved = awaitSaved(editor);
		// With a caller, the editor is expected to return RESULT_OK with the file and finish
		// itself.
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(editor).getResultCode());
		assertTrue(saved.isFile());
		assertTrue(editor.isFinishing());
	}

	/** A gallery that opens its photo but has no file path for it: its query finds no row. */
	public static class NoPathGallery extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// An empty cursor with the requested columns, so any lookup of a file path finds no
			// row.
			return new MatrixCursor(projection);
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
			// Serves the photo.png that makePhoto wrote into the same cache directory, so the
			// image itself still opens.
			return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), "photo.png"), ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The tests never write to this provider, so insert, delete and update do nothing.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void forResultPhotoWithNoFilePathEndsTheSave() throws Exception {
		// Registers the provider under the authority of the content Uri below, so the editor's
		// reads of that Uri reach NoPathGallery.
		Robolectric.buildContentProvider(NoPathGallery.class).create("gallery.example");
		org.robolectric.android.controller.ActivityController<SubActivity> controller = Robolectric.buildActivity(SubActivity.class,
				new Intent(Intent.ACTION_EDIT).setData(Uri.parse("content://gallery.example/photo/1")));
		Shadows.shadowOf(controller.get()).setCallingActivity(new ComponentName("com.example.gallery", "com.example.gallery.Pick"));
		SubActivity editor = controller.setup().get();
		editor.onClickSave(null);
		Await.until(() -> editor.findViewById(R.id.progressLayout).getVisibility() == View.GONE);
		// With no file path for the photo, the save is expected to end without setting any result.
		assertNull(Shadows.shadowOf(editor).getResultIntent());
	}

	@Test
	public void undecodablePhotoClosesTheEditor() throws Exception {
		File bad = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bad.png");
		FileOutputStream out = new FileOutputStream(bad);
		// Plain text bytes, which the image decoder cannot read.
		out.write("not an image".getBytes("UTF-8"));
		out.close();
		SubActivity editor = openEditor(new Intent().setData(Uri.fromFile(bad)));
		// The editor is expected to show an alert straight away; its positive button must close
		// the editor.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(editor.isFinishing());
	}
}
