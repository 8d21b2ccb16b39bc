/*
 * Robolectric tests of the editor's catalogs, run against StandInServer. Before each test a
 * SubActivity opens on a generated checkerboard photo. Each test opens a menu panel by its tag,
 * waits for the list to load in the background, then checks what the list holds or the pixels of
 * the shown bitmap after a tap. The tests cover push- and alarm-driven catalog refreshes, the Mono
 * filter's colour math, a frame download and save, a template with its history, and the template
 * tutorial's touch rules.
 */
package apps.android.pape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import apps.android.pape.activity.MainActivity;
import apps.android.pape.activity.SplashActivity;
import apps.android.pape.activity.SubActivity;
import apps.android.pape.common.model.CatalogItem;
import apps.android.pape.customview.BokashiSurfaceView;
import apps.android.pape.prefs.ResourceUpdaterPrefs;
import apps.android.pape.prefs.TemplateListPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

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

/**
 * Native graphics mode lets bitmaps be drawn and read pixel by pixel, which the colour checks
 * depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CatalogTest {

	private SubActivity editor;

	@Before
	public void openEditor() throws Exception {
		StandInServer.start();
		// The photo is the intent's data; setup takes the activity through create, start and
		// resume.
		editor = Robolectric.buildActivity(SubActivity.class, new Intent().setData(Photos.checkerboard(RuntimeEnvironment.getApplication()))).setup().get();
	}

	/** Opens a menu panel and waits for its list. */
	private GridView open(String panel, int area) throws Exception {
		return open(editor, panel, area);
	}

	/**
	 * Clicks a throwaway view tagged with the panel name, then waits until the area has a child
	 * and the progress layout is gone. That first child is the list.
	 */
	static GridView open(SubActivity editor, String panel, int area) throws Exception {
		View button = new View(editor);
		button.setTag(panel);
		editor.onClickMenu(button);
		final ViewGroup list = (ViewGroup) editor.findViewById(area);
		Await.until(() -> list.getChildCount() > 0 && editor.findViewById(R.id.progressLayout).getVisibility() == View.GONE);
		return (GridView) list.getChildAt(0);
	}

	private static List<String> names(GridView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((CatalogItem) list.getAdapter().getItem(i)).name);
		}
		return names;
	}

	@Test
	public void pushForcesACatalogRefreshThatTheEditorShows() throws Exception {
		// the lists are fresh: only the push makes the next start fetch them
		ResourceUpdaterPrefs lists = new ResourceUpdaterPrefs(editor);
		lists.setTimestamp(System.currentTimeMillis());
		ReminderPushTest.receivePush("0,New frames are here", null);
		Robolectric.buildActivity(SplashActivity.class).setup();
		Await.until(() -> lists.getListFrm().contains("frame_stars") && lists.getListFlt().contains("cool") && lists.getListTmp().contains("tmp_cool"));
		assertTrue(names(open("frame", R.id.frameListArea)).contains("Stars"));
	}

	@Test
	public void dayOneReleaseShowsItsFrameOnceTheHomeScreenTellsOfIt() throws Exception {
		// Fires the first-day alarm and starts the home screen. After that the frame list has "Day
		// 1" but not yet "Day 7".
		ReminderPushTest.fireDayOneAlarm();
		Robolectric.buildActivity(MainActivity.class).setup();
		List<String> frames = names(open("frame", R.id.frameListArea));
		assertTrue(frames.contains("Day 1"));
		assertFalse(frames.contains("Day 7"));
	}

	private void tap(GridView list, int position) throws Exception {
		// performItemClick with a null view calls the item listener directly; the wait then covers
		// the progress layout shown while the item applies.
		list.performItemClick(null, position, 0);
		Await.until(() -> editor.findViewById(R.id.progressLayout).getVisibility() == View.GONE);
	}

	private Bitmap shown() {
		return ((BokashiSurfaceView) editor.findViewById(R.id.bokashiView)).getBmp();
	}

	@Test
	public void monoFilterTurnsThePhotoWarmGrey() throws Exception {
		GridView filters = open("filter", R.id.filterListArea);
		assertEquals("Mono", ((CatalogItem) filters.getAdapter().getItem(2)).name);
		tap(filters, 2);
		// Integer luma with weights 299/587/114. If Photos.RED were (200, 0, 0), grey would be
		// 59800/1000 = 59. Green would be 59, red 59*130/100 = 76, and blue 59*100/130 = 45, each
		// truncated.
		int grey = (Color.red(Photos.RED) * 299 + Color.green(Photos.RED) * 587 + Color.blue(Photos.RED) * 114) / 1000;
		int pixel = shown().getPixel(0, 0);
		assertEquals(grey, Color.green(pixel));
		assertEquals(grey * 130 / 100, Color.red(pixel));
		assertEquals(grey * 100 / 130, Color.blue(pixel));
		// "Original", the first filter, takes it off
		tap(filters, 0);
		// Exact equality with Photos.RED shows no trace of Mono is left.
		assertEquals(Photos.RED, shown().getPixel(0, 0));
	}

	@Test
	public void frameDownloadLandsAndShowsOnTheSavedImage() throws Exception {
		// The file must not exist beforehand, so the wait below shows the download wrote it.
		File frame = new File(Environment.getExternalStorageDirectory(), "CUNPIC/.FR/full_frame_heart.png");
		assertFalse(frame.exists());
		GridView frames = open("frame", R.id.frameListArea);
		frames.performItemClick(null, 2, 0);
		// Pixel (120, 1) on the top border must turn the frame's pink (240, 98, 146), while (126,
		// 90) inside still shows the photo.
		Await.until(() -> frame.isFile() && shown().getPixel(120, 1) == Color.rgb(240, 98, 146));
		assertEquals(Photos.RED, shown().getPixel(126, 90));
		editor.onClickSave(null);
		// Saving starts the next activity, whose PHOTO_PATH extra names the written file.
		Await.until(() -> Shadows.shadowOf(editor).peekNextStartedActivity() != null);
		Bitmap saved = BitmapFactory.decodeFile(Shadows.shadowOf(editor).getNextStartedActivity().getStringExtra("PHOTO_PATH"));
		// the saved PNG (RGB_565) has the pink frame at its border
		assertTrue(Color.red(saved.getPixel(120, 1)) > 230 && Color.green(saved.getPixel(120, 1)) < 110);

	}

	@Test
	public void templateAppliesItsFilterAndFrameAndJoinsHistory() throws Exception {
		// true is the state the last test reaches once the tutorial ends, so here any template can
		// be tapped.
		new TemplateListPrefs(editor).setTutorial(true);
		GridView templates = open("template", R.id.templateListArea);
		templates.performItemClick(null, 2, 0);
		// the bundled white frame over the border, the Lomo filter (more contrast) inside
		Await.until(() -> shown().getPixel(120, 2) == Color.WHITE);
		assertTrue(Color.red(shown().getPixel(126, 90)) > Color.red(Photos.RED));

		// The history tab must list the template just applied, tmp_lomo, first.
		editor.onClickTemplateTab(editor.findViewById(R.id.tabTemplateHistory));
		ShadowLooper.idleMainLooper();
		final ViewGroup area = (ViewGroup) editor.findViewById(R.id.templateListArea);
		Await.until(() -> area.getChildCount() > 0);
		assertEquals("tmp_lomo", ((CatalogItem) ((GridView) area.getChildAt(0)).getAdapter().getItem(0)).resource);
	}

	/** A finger on a view, through whatever lies over it on the screen. */
	private void touch(View view) throws Exception {
		// The centre of the view in window coordinates. Dispatching to the decor view lets any
		// overlay on top take the touch first.
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		View window = editor.getWindow().getDecorView();
		long now = android.os.SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	@Test
	public void tutorialTakesOnlyTheSecondTemplateUntilItIsUsed() throws Exception {
		GridView templates = open("template", R.id.templateListArea);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// The views the tutorial shows over the editor; every one must be hidden at the end.
		int[] overlay = { R.id.whiteningPanel, R.id.whiteningTitle, R.id.msgNext, R.id.msgPan, R.id.msgTime, R.id.scrollAnimationImageArea };
		assertEquals(View.VISIBLE, editor.findViewById(R.id.msgTime).getVisibility());
		Bitmap before = shown();
		// During the tutorial a tap on position 3 is ignored: the very same Bitmap object stays
		// shown.
		tap(templates, 3);
		assertTrue(before == shown());
		// A real touch through the window on the second template, which the tutorial accepts.
		touch(templates.getChildAt(1));
		Await.until(() -> editor.findViewById(R.id.progressLayout).getVisibility() == View.GONE);
		assertFalse(before == shown());
		// While the tutorial runs, the flag reads false.
		assertFalse(new TemplateListPrefs(editor).isTutorial());
		// the next touch on "Original" ends the tutorial, with none of its overlay left
		View compare = editor.findViewById(R.id.editor_compare);
		compare.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertTrue(new TemplateListPrefs(editor).isTutorial());
		for (int id : overlay) {
			assertFalse(editor.findViewById(id).isShown());
		}
	}
}
