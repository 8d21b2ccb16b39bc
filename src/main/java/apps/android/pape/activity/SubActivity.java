/*
 * Photo editor screen. onCreate decodes the photo from the intent, sizes the BokashiSurfaceView to
 * fit the screen and attaches a listener to each control. Slow work follows one pattern:
 * showProgressLayout raises a touch-blocking overlay, a Sub*Task runs on executor, and a runnable
 * posted to handler applies the result on the UI thread and hides the overlay. Edits stack in
 * layers: layerBitmap 0 is the photo, 1 templateBitmap and 2 filterBitmap, and showLayerAt draws
 * the active layer with blur and frame on top. Acne repairs build on acneBitmap, with acneHistory
 * as an undo stack keyed by undoIndex, while the track methods log events or stage values in
 * eventParams for the save.
 */
package apps.android.pape.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.ViewFlipper;

import apps.android.pape.R;
import apps.android.pape.adapter.ThumbnailListAdapter;
import apps.android.pape.cache.BitmapCache;
import apps.android.pape.common.model.CatalogItem;
import apps.android.pape.common.model.CollectionLoader;
import apps.android.pape.common.model.ThumbnailSet;
import apps.android.pape.common.model.ThumbnailType;
import apps.android.pape.customdialog.CollectionDialog;
import apps.android.pape.customview.BokashiSurfaceView;
import apps.android.pape.customview.ThumbnailListView;
import apps.android.pape.customview.WipeSurfaceView;
import apps.android.pape.drawpicture.DrawPictureRenderer;
import apps.android.pape.imagefilter.ImageFilterApplier;
import apps.android.pape.prefs.TemplateListPrefs;
import apps.android.pape.prefs.TutorialPrefs;
import apps.android.pape.settings.EventKeys;
import apps.android.pape.settings.FilterPaths;

import com.cf.common.android.util.AdSdk;
import com.cf.common.android.util.CancelFlag;
import com.cf.common.android.util.FilterApi;
import com.cf.common.android.util.FrameApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 編集画面: the photo from the intent, its blur, colour, templates, filters, frames, skin and acne edits, and the save.
 * The listeners and jobs are the Sub* classes beside it; this class holds their state and helpers.
 */
public class SubActivity extends CommonActivity {

	/**
	 * onActivityResult finishes the editor when a request with this code returns RESULT_OK.
	 */
	static final int REQUEST_FINISH = 1;
	/** 保存・表示する画像の長辺の上限 */
	static final int MAX_SIDE = 1024;

	// 元画像
	Bitmap sourceBitmap;
	/** the photo's Uri when another app started the editor for a result, else null */
	Uri sourceUri;
	/**
	 * decodeSource fills these options, including the chosen inSampleSize, and onClickSave passes
	 * them to SubSaveTask.
	 */
	BitmapFactory.Options sourceOptions = new BitmapFactory.Options();
	/**
	 * Display width in pixels, the starting width of the edit view.
	 */
	int screenWidth;
	/**
	 * Index of the layer on screen (0 photo, 1 template, 2 filter); the apply methods return the
	 * new value, and failures keep the current one.
	 */
	int activeLayer = 0;
	int currentMode = 0;
	Dialog activeDialog;
	boolean guideVisible;
	boolean downloading;

	// カタログ
	ThumbnailSet templateCatalog;
	ThumbnailSet filterCatalog;
	ThumbnailSet frameCatalog;
	ThumbnailListAdapter templateAdapter;
	ThumbnailListAdapter historyAdapter;
	ThumbnailListAdapter filterAdapter;
	ThumbnailListAdapter frameAdapter;
	ThumbnailListView templateList;
	ThumbnailListView historyView;
	ThumbnailListView filterList;
	ThumbnailListView frameList;
	int selectedTemplateIndex = 0;
	int selectedFilterIndex = 0;
	int selectedFrameIndex = 0;
	/**
	 * -1 means no history entry is selected; scrollHistoryTo clamps it to 0.
	 */
	int historyIndex = -1;
	boolean showingTemplateHistory;
	/**
	 * Newest first, at most 10 ids, persisted comma-joined by commitPendingTemplates.
	 */
	List<String> recentTemplates = new ArrayList<String>();
	TemplateListPrefs historyStore;
	boolean templateLocked;
	boolean tutorialHintShown;
	boolean selectionActive;

	// ダウンロード
	SubDownloadListener downloadListener;
	FrameApi frameApi;
	FilterApi filterApi;
	CancelFlag downloadCancel;
	ProgressDialog progressDialog;
	ProgressDialog filterProgressDialog;
	CollectionDialog collectionDialog;

	// 加工レイヤー
	Bitmap templateBitmap;
	Bitmap filterBitmap;
	Bitmap filterResultBitmap;
	Bitmap frameBitmap;
	Bitmap acneBitmap;
	ImageFilterApplier imageProcessor = new ImageFilterApplier();
	DrawPictureRenderer filterRenderer;
	BokashiSurfaceView bokashiView;
	WipeSurfaceView wipeView;

	// ぼかし: 0 none, 1 circle, 2 band
	int gradationMode = 0;
	int blurLevel = 0;

	// 美肌・補正 (the correction values are seek bar progress, 50 = unchanged)
	int whiteningLevel = 0;
	int whiteningStep = 0;
	int brightness = 50;
	int contrast = 50;
	int saturation = 50;

	// にきび
	boolean acneMode;
	boolean acneGestureActive;
	float lastTouchX;
	float lastTouchY;
	boolean magnifierRight;
	float acneRadiusPx;
	/**
	 * Default 5 gives the base circle radius of 6dp in loadAcneCircle.
	 */
	int acneSize = 5;
	BitmapCache acneHistory;
	/**
	 * Number of pushes into acneHistory, each stored under its own value as the key, so "1" is the
	 * first step.
	 */
	int undoIndex = 0;
	/**
	 * Lowest undoIndex that undo may step back to; SubAcneHistoryListener raises it when the cache
	 * evicts an entry.
	 */
	int undoMark = 0;
	/**
	 * Snapshots of undoIndex and undoMark taken when acne mode starts.
	 */
	int savedUndoIndex;
	int savedUndoMark;
	/**
	 * True when acne mode began with no repair result kept.
	 */
	boolean canRevertOriginal;
	private float gestureStartDistance;
	private float gestureStartScale;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editor);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;

		// Intent data comes first; EXTRA_STREAM covers share intents that carry the image as an
		// extra.
		Uri uri = getIntent().getData();
		if (uri == null) {
			uri = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
		}
		sourceBitmap = decodeSource(uri, sourceOptions);
		if (sourceBitmap == null) {
			// The dialog can't be cancelled, and the return skips all wiring, so the screen has no
			// working controls behind it.
			new AlertDialog.Builder(this).setMessage(R.string.editor_open_failed).setCancelable(false)
					.setPositiveButton(R.string.positiveButtonAlertLabel, new SubOpenFailedListener(this)).show();
			return;
		}
		// The Uri is kept only when another activity waits for a result.
		if (getCallingActivity() != null) {
			sourceUri = uri;
		}

		// 画面幅に合わせて表示サイズを決める
		int dstWidth = screenWidth;
		// Fit to width first, then cap the height at 3/5 of the screen, e.g. a 1080x1920 screen
		// with a 3000x4000 photo gives 1440 high, over the 1152 cap, so 864x1152.
		int dstHeight = screenWidth * sourceBitmap.getHeight() / sourceBitmap.getWidth();
		int maxHeight = metrics.heightPixels * 3 / 5;
		if (dstHeight > maxHeight) {
			dstHeight = maxHeight;
			dstWidth = maxHeight * sourceBitmap.getWidth() / sourceBitmap.getHeight();
		}
		bokashiView = (BokashiSurfaceView) findViewById(R.id.bokashiView);
		bokashiView.getLayoutParams().width = dstWidth;
		bokashiView.getLayoutParams().height = dstHeight;
		// The last argument, dstWidth / 3, equals the diameter of the ring sharpAreaMark draws
		// (radius width / 6).
		bokashiView.setSize(sourceBitmap.getWidth(), sourceBitmap.getHeight(), dstWidth, dstHeight, dstWidth / 3f);
		bokashiView.setBmp(sourceBitmap);
		bokashiView.setBmpBokashiCircle(sharpAreaMark(dstWidth, dstHeight));
		bokashiView.setOnTouchListener(new SubEditTouchListener(this, new ScaleGestureDetector(this, bokashiView.scaleListener), dstWidth, dstHeight));
		wipeView = (WipeSurfaceView) findViewById(R.id.wipeView);
		wipeView.setSizeAcneWipe(sourceBitmap.getWidth(), sourceBitmap.getHeight(), dstWidth, dstHeight, wipeView.getLayoutParams().width);
		wipeView.setBmp(sourceBitmap);
		filterRenderer = new DrawPictureRenderer(getApplicationContext(), sourceBitmap.getWidth(), sourceBitmap.getHeight(), 1f);
		// Eviction from this cache reaches SubAcneHistoryListener, which updates undoMark.
		acneHistory = new BitmapCache(new SubAcneHistoryListener(this));

		// 元画像の比較・リセット・保存
		findViewById(R.id.editor_compare).setOnTouchListener(new SubCompareTouchListener(this));
		((ImageView) findViewById(R.id.compareView)).setImageBitmap(sourceBitmap);
		findViewById(R.id.compareView).setLayoutParams(new FrameLayout.LayoutParams(dstWidth, dstHeight, Gravity.CENTER_HORIZONTAL));
		findViewById(R.id.acneGuide).setOnTouchListener(new SubAcneGuideTouchListener(this));

		// ぼかし
		CompoundButton none = (CompoundButton) findViewById(R.id.gradationDefault);
		CompoundButton circle = (CompoundButton) findViewById(R.id.gradationCircle);
		CompoundButton band = (CompoundButton) findViewById(R.id.gradationSquare);
		none.setOnTouchListener(new SubGradationDefaultTouchListener(this));
		circle.setOnTouchListener(new SubGradationCircleTouchListener(this));
		band.setOnTouchListener(new SubGradationSquareTouchListener(this));
		none.setOnCheckedChangeListener(new SubGradationDefaultListener(this));
		circle.setOnCheckedChangeListener(new SubGradationCircleListener(this));
		band.setOnCheckedChangeListener(new SubGradationSquareListener(this));
		((SeekBar) findViewById(R.id.blurLevel)).setOnSeekBarChangeListener(new BlurLevelListener());

		// 美肌・色補正・にきびの大きさ
		((SeekBar) findViewById(R.id.whiteningLevel)).setOnSeekBarChangeListener(new SubWhiteningLevelListener(this));
		((SeekBar) findViewById(R.id.whiteningStep)).setOnSeekBarChangeListener(new SubWhiteningStepListener(this));
		((SeekBar) findViewById(R.id.brightness)).setOnSeekBarChangeListener(new SubBrightnessListener(this));
		((SeekBar) findViewById(R.id.contrast)).setOnSeekBarChangeListener(new SubContrastListener(this));
		((SeekBar) findViewById(R.id.saturation)).setOnSeekBarChangeListener(new SubSaturationListener(this));
		((SeekBar) findViewById(R.id.acneSize)).setOnSeekBarChangeListener(new SubAcneSizeListener(this));

		// カタログとダウンロード
		historyStore = new TemplateListPrefs(getApplicationContext());
		// History is stored as one comma-joined string; an empty string leaves the list empty
		// rather than holding one blank id.
		if (!TextUtils.isEmpty(historyStore.getHistory())) {
			recentTemplates.addAll(Arrays.asList(historyStore.getHistory().split(",")));
		}
		templateCatalog = CollectionLoader.loadTemplateSet(getApplicationContext());
		filterCatalog = CollectionLoader.loadFilterSet(getApplicationContext());
		frameCatalog = CollectionLoader.loadFrameSet(getApplicationContext());
		// Square photos get the square thumbnails and frames; loadFrame uses the same test to
		// choose "full_" frames.
		boolean square = sourceBitmap.getWidth() == sourceBitmap.getHeight();
		templateAdapter = new ThumbnailListAdapter(this, square, null, ThumbnailType.TEMPLATE_THUMBNAIL, new SubTemplateSelectionListener(this));
		historyAdapter = new ThumbnailListAdapter(this, square, null, ThumbnailType.TEMPLATE_THUMBNAIL, new SubHistorySelectionListener(this));
		filterAdapter = new ThumbnailListAdapter(this, square, null, ThumbnailType.FILTER_THUMBNAIL, new SubFilterSelectionListener(this));
		frameAdapter = new ThumbnailListAdapter(this, square, null, ThumbnailType.FRAME_THUMBNAIL, new SubFrameSelectionListener(this));
		templateList = thumbnailList(templateAdapter);
		historyView = thumbnailList(historyAdapter);
		filterList = thumbnailList(filterAdapter);
		frameList = thumbnailList(frameAdapter);
		downloadListener = new SubDownloadListener(this, getApplicationContext());
		AdSdk sdk = AdSdk.getInstance();
		// The SDK is initialised before the frame and filter APIs are taken from it, and both
		// report to the one download listener.
		sdk.init("YOUR_API_KEY", "YOUR_API_SECRET", getApplicationContext());
		frameApi = sdk.getFrameApi(downloadListener);
		filterApi = sdk.getFilterApi(downloadListener);
	}

	/** The blur strength seek bar: on release the blur is rebuilt at the new level. */
	class BlurLevelListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Only the released position triggers a rebuild, so dragging the bar starts no work.
			showProgressLayout(new SubBlurBlocker(SubActivity.this));
			executor.execute(new SubBlurTask(SubActivity.this, seekBar.getProgress()));
		}
	}

	private ThumbnailListView thumbnailList(ThumbnailListAdapter adapter) {
		// Inflated with no parent; onClickMenu takes a null parent to mean the list has not been
		// loaded into its area yet.
		ThumbnailListView list = (ThumbnailListView) getLayoutInflater().inflate(R.layout.editor_thumbnail_list, null);
		list.setAdapter(adapter);
		list.setOnItemClickListener(adapter);
		return list;
	}

	/** Decodes the photo at most MAX_SIDE on its long side, as a mutable ARGB_8888 bitmap; null when it cannot. */
	private Bitmap decodeSource(Uri uri, BitmapFactory.Options options) {
		if (uri == null) {
			return null;
		}
		try {
			// First pass reads only the size, so no pixels are allocated.
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			// A stream that isn't a decodable image reports no size and ends here.
			if (options.outWidth <= 0 || options.outHeight <= 0) {
				return null;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = 1;
			// Halves until the long side fits, e.g. 4000x3000: 4000, 2000, then 1000 at
			// inSampleSize 4.
			while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
				options.inSampleSize *= 2;
			}
			in = getContentResolver().openInputStream(uri);
			Bitmap decoded = BitmapFactory.decodeStream(in, null, options);
			in.close();
			if (decoded == null) {
				return null;
			}
			// A mutable ARGB_8888 copy lets canvases draw on the photo; the immutable decode is
			// recycled right away.
			Bitmap copy = decoded.copy(Bitmap.Config.ARGB_8888, true);
			decoded.recycle();
			return copy;
		} catch (IOException e) {
			return null;
		} catch (OutOfMemoryError e) {
			System.gc();
			return null;
		} catch (SecurityException e) {
			return null;
		}
	}

	/** The mark of the sharp area shown while it is dragged: a ring on a transparent bitmap twice the view's size. */
	private static Bitmap sharpAreaMark(int width, int height) {
		// The ring sits at the bitmap's centre (width, height), e.g. an 864x1152 view gives a
		// 1728x2304 bitmap and a ring of radius 144.
		Bitmap mark = Bitmap.createBitmap(width * 2, height * 2, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(Color.WHITE);
		new Canvas(mark).drawCircle(width, height, width / 6f, paint);
		return mark;
	}

	// ---- ボタン (android:onClick) ----

	public void onClickSave(View view) {
		// Null after a failed decode, when the screen only shows the error dialog.
		if (sourceBitmap == null) {
			return;
		}
		showProgressLayout(new SubSaveBlocker(this));
		// The decode options go with the job so the save can work from the same sampling.
		executor.execute(new SubSaveTask(this, sourceOptions));
	}

	public void onClickReset(View view) {
		// The negative button has no listener, so cancelling only closes the dialog.
		activeDialog = new AlertDialog.Builder(this).setMessage(R.string.editor_reset_message)
				.setPositiveButton(R.string.positiveButtonAlertLabel, new SubResetConfirmListener(this)).setNegativeButton(R.string.cancel_str, null).create();
		activeDialog.setOnDismissListener(new SubResetDismissListener(this));
		activeDialog.show();
	}

	public void onClickBack(View view) {
		finish();
	}

	/** A menu button: its tag names the panel to slide in. */
	public void onClickMenu(View view) {
		ViewFlipper panels = (ViewFlipper) findViewById(R.id.panelFlipper);
		String panel = (String) view.getTag();
		// The tag's place in this list is the child index in panelFlipper, e.g. "acne" shows child
		// 5.
		int index = Arrays.asList("template", "filter", "frame", "blur", "skin", "acne", "color").indexOf(panel);
		panels.setDisplayedChild(index);
		// Lists are filled on first open only: a list with no parent has not been added to its
		// area.
		if ("template".equals(panel) && templateList.getParent() == null) {
			showProgressLayout(new SubTemplateLoadBlocker(this));
			executor.execute(new SubTemplateLoadTask(this, (FrameLayout) findViewById(R.id.templateListArea), null));
		} else if ("filter".equals(panel) && filterList.getParent() == null) {
			showProgressLayout(new SubFilterLoadBlocker(this));
			executor.execute(new SubFilterLoadTask(this, (FrameLayout) findViewById(R.id.filterListArea)));
		} else if ("frame".equals(panel) && frameList.getParent() == null) {
			showProgressLayout(new SubFrameLoadBlocker(this));
			executor.execute(new SubFrameLoadTask(this, (FrameLayout) findViewById(R.id.frameListArea)));
		} else if ("blur".equals(panel)) {
			// The blur panel turns on dragging only when a circle or band gradation is chosen.
			bokashiView.setEnable(gradationMode != 0);
		} else if ("acne".equals(panel)) {
			// Acne mode is prepared again each time its panel opens.
			showProgressLayout(new SubAcneLoadBlocker(this));
			executor.execute(new SubAcneStartTask(this));
		}
		// The menu flipper slides out; its listener then brings in the panel flipper.
		slideFlippersAt(this, true, panels, (ViewFlipper) findViewById(R.id.menuFlipper));
	}

	/** Back from a panel to the menu; leaving the blur or the acne panel ends that mode. */
	public void onClickPanelDone(View view) {
		// Acne mode is checked first; the blur branch runs only while the view has dragging
		// enabled.
		if (acneMode) {
			endMode(false);
		} else if (bokashiView.getEnable()) {
			bokashiView.setEnable(false);
			endMode(true);
		}
		slideBackFlippersAt(true, (ViewFlipper) findViewById(R.id.menuFlipper), (ViewFlipper) findViewById(R.id.panelFlipper));
	}

	public void onClickTemplateTab(View view) {
		FrameLayout area = (FrameLayout) findViewById(R.id.templateListArea);
		// The area holds one list at a time: history is loaded on the executor, or the template
		// list is added back.
		area.removeAllViews();
		showingTemplateHistory = view.getId() == R.id.tabTemplateHistory;
		findViewById(R.id.tabTemplate).setSelected(!showingTemplateHistory);
		findViewById(R.id.tabTemplateHistory).setSelected(showingTemplateHistory);
		if (showingTemplateHistory) {
			executor.execute(new SubHistoryLoadTask(this, false, area));
		} else {
			area.addView(templateList);
		}
	}

	public void onClickAcneSize(View view) {
		View size = findViewById(R.id.acneSizePanel);
		size.setVisibility(size.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	/** 一つ前のにきび補正に戻す: the step before from acneHistory, or the photo before the first one. */
	public void onClickUndo(View view) {
		// Example: undoIndex 3 and undoMark 1 restore entry "3", remove it and leave undoIndex 2;
		// the copy lets the cached bitmap be removed without losing the one shown.
		if (undoIndex > undoMark) {
			Bitmap previous = acneHistory.getBitmap("" + undoIndex);
			acneBitmap = previous == null ? null : previous.copy(Bitmap.Config.ARGB_8888, true);
			acneHistory.removeBitmap("" + undoIndex);
			undoIndex--;
		} else if (undoMark == 0 && acneBitmap != null) {
			acneBitmap = null;
		} else {
			// Evicted steps can't be restored, so undo stops at the mark.
			return;
		}
		// Layer 1, because acne work starts beneath the skin and filter edits.
		Bitmap shown = acneBitmap != null ? acneBitmap : layerBitmap(1);
		bokashiView.setBmp(shown);
		wipeView.setBmp(shown);
		bokashiView.drawAcneMatrix();
		setUndoEnabled(this, acneBitmap != null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// FinishActivity's Finish button ends the editing.
		if (requestCode == REQUEST_FINISH && resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Views are released before super.onDestroy, as on the home screen.
		releaseView(findViewById(R.id.editor_root));
		super.onDestroy();
	}

	// ---- 表示 ----

	void showProgressLayout(View.OnTouchListener blocker) {
		View progress = findViewById(R.id.progressLayout);
		// Each job passes its own blocker, and each shown blocker consumes every touch, so nothing
		// beneath reacts while the job runs.
		progress.setOnTouchListener(blocker);
		progress.setVisibility(View.VISIBLE);
	}

	void hideProgressLayout() {
		findViewById(R.id.progressLayout).setVisibility(View.GONE);
	}

	/** The bitmap of a layer: 0 the photo, 1 the template (or kept acne result), 2 skin and filter. */
	Bitmap layerBitmap(int layer) {
		Bitmap b = layer == 2 ? filterBitmap : layer == 1 ? templateBitmap : null;
		// A missing or recycled layer falls back to the photo, not to the layer below: layer 2
		// with no filterBitmap shows sourceBitmap even when a template exists.
		return b != null && !b.isRecycled() ? b : sourceBitmap;
	}

	/** Shows a layer, blurred as gradationMode says, with the frame over it. */
	static void showLayerAt(SubActivity a, int layer) {
		Bitmap shown = a.layerBitmap(layer);
		if (a.gradationMode != 0) {
			// Band (mode 2) uses the renderer's alternate mode, circle its default one.
			a.filterRenderer.setMode(a.gradationMode == 2 ? a.filterRenderer.alternateMode : a.filterRenderer.defaultMode);
			a.filterRenderer.setStrength(a.blurStrength());
			Bitmap blurred = a.filterRenderer.render(a.filterRenderer.typeBlur, shown);
			// A failed blur leaves the layer unblurred rather than blank.
			if (blurred != null) {
				shown = blurred;
			}
		}
		if (a.frameBitmap != null && !a.frameBitmap.isRecycled()) {
			// The frame is drawn on a copy, stretched to the full bitmap, so the layer bitmap
			// itself stays unframed.
			Bitmap framed = shown.copy(Bitmap.Config.ARGB_8888, true);
			new Canvas(framed).drawBitmap(a.frameBitmap, null, new Rect(0, 0, framed.getWidth(), framed.getHeight()), null);
			shown = framed;
		}
		a.bokashiView.setBmp(shown);
		a.bokashiView.drawImage();
	}

	/** Ends the layer change: the transition view goes. */
	void fadeOutLayer() {
		findViewById(R.id.fadeView).setVisibility(View.GONE);
	}

	/** Back to the photo without blur, frame, whitening or acne edits; the correction stays until resetCorrection. */
	void resetLayers() {
		((CompoundButton) findViewById(R.id.gradationDefault)).setChecked(true);
		// The field and the step bar are set apart here: the field becomes 0 while the bar is set
		// to 1.
		whiteningStep = 0;
		((SeekBar) findViewById(R.id.whiteningLevel)).setProgress(0);
		((SeekBar) findViewById(R.id.whiteningStep)).setProgress(1);
		if (acneMode) {
			endMode(false);
		}
	}

	/** 低メモリ: drops the running job's overlay and says so. */
	void handleLowMemory() {
		System.gc();
		hideProgressLayout();
		showToast();
	}

	boolean canInteract() {
		// Interaction is allowed unless the template is locked, or, when it is locked, once the
		// history prefs report the tutorial.
		return !templateLocked || historyStore.isTutorial();
	}

	// ---- 一覧 ----

	void scrollTemplateTo() {
		templateList.setSelection(selectedTemplateIndex);
	}

	void scrollHistoryTo() {
		historyView.setSelection(Math.max(0, historyIndex));
	}

	void scrollFilterTo() {
		filterList.setSelection(selectedFilterIndex);
	}

	void scrollFrameTo() {
		frameList.setSelection(selectedFrameIndex);
	}

	/** Keeps the recent templates (newest first) in TemplateListPrefs. */
	void commitPendingTemplates() {
		historyStore.setHistory(TextUtils.join(",", recentTemplates));
	}

	static void addRecentTemplateAt(SubActivity a, String id) {
		// Removing first keeps ids unique, e.g. [a, b, c] plus b becomes [b, a, c]; the 11th and
		// older ids are dropped.
		a.recentTemplates.remove(id);
		a.recentTemplates.add(0, id);
		while (a.recentTemplates.size() > 10) {
			a.recentTemplates.remove(a.recentTemplates.size() - 1);
		}
		a.commitPendingTemplates();
	}

	// ---- ダウンロード ----

	/** Shows the download progress; stage 1 frame, 2 filter, 3 template. Called from the download thread too. */
	static void showProgressAt(final SubActivity a, final int max, final int stage) {
		// Posted to the UI thread because the dialog must be touched there.
		a.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				a.showDownloadProgress(max, stage);
			}
		});
	}

	private void showDownloadProgress(int max, int stage) {
		// One dialog is made and reused across stages, with a key listener since back can't cancel
		// it.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setCancelable(false);
			progressDialog.setOnKeyListener(new SubDownloadKeyListener(this));
		}
		// Stage 1 gets the frame message; any other stage, template included, gets the filter
		// message.
		progressDialog.setMessage(getString(stage == 1 ? R.string.download_frame_message : R.string.download_filter_message));
		progressDialog.setMax(max);
		progressDialog.setProgress(0);
		// Never shown once the activity is finishing.
		if (!progressDialog.isShowing() && !isFinishing()) {
			progressDialog.show();
		}
	}

	void dismissProgress() {
		// Safe to call whether or not a download dialog was ever created.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/** After a download: applies the frame (1), filter (2) or template (3) it was for. */
	static void applyAfterDownload(SubActivity a, int mode) {
		a.showProgressLayout(new SubDownloadApplyBlocker(a));
		a.executor.execute(new SubDownloadApplyTask(a, mode));
	}

	// ---- フィルター ----

	/**
	 * Makes the filter folder ready (the filters are read from it); the "preparing" dialog shows meanwhile.
	 * Runs on the executor.
	 */
	static boolean prepareFilters(SubActivity a, Handler handler) {
		// Posted, not run, because this method runs on the executor thread.
		handler.post(new SubFilterPrepareDialogRunnable(a));
		File folder = new File(FilterPaths.filterDirectory);
		// Ready when the folder already exists or is created now.
		boolean ready = folder.isDirectory() || folder.mkdirs();
		handler.post(ready ? new SubFilterPreparedRunnable(a) : new SubFilterPrepareFailedRunnable(a));
		return ready;
	}

	/**
	 * Applies the filter over the template (or the photo) with the skin edits into filterBitmap; returns the layer
	 * to show. The first filter is no filter, as in SubFilterOverlayTask. Runs on the executor.
	 */
	static int applyFilter(SubActivity a, String fileName, int type, Handler handler) {
		// Skin and filter edits build on the template when there is one, else on the photo.
		Bitmap base = a.templateBitmap != null ? a.templateBitmap : a.sourceBitmap;
		boolean whitened = a.whiteningLevel != 0 || a.whiteningStep != 0;
		if (whitened) {
			base = a.imageProcessor.applyIspFilter(base, a.whiteningLevel, a.whiteningStep);
		} else if (a.selectedFilterIndex == 0) {
			// No whitening and no filter means no new bitmap: layer 1 if a template exists, else
			// 0.
			return a.templateBitmap != null ? 1 : 0;
		}
		// With whitening but filter index 0, the whitened base itself becomes the filter layer.
		Bitmap result = base == null ? null : a.selectedFilterIndex == 0 ? base : renderFilter(a, fileName, type, base);
		if (result == null) {
			handler.post(new SubFilterLowMemoryRunnable(a));
			// On failure the current layer stays and filterBitmap is untouched.
			return a.activeLayer;
		}
		a.filterBitmap = result;
		return 2;
	}

	/** A filter by its id: a number is a fixed effect, a name a filter file, or a tone curve for method type 3 (GPU). */
	static Bitmap renderFilter(SubActivity a, String id, int type, Bitmap base) {
		try {
			// A numeric id such as "12" picks fixed effect 12; any other id throws here and is
			// treated as a name.
			return a.filterRenderer.render(Integer.parseInt(id), base);
		} catch (NumberFormatException e) {
			a.filterRenderer.setFilterName(id);
			if (type == 3) {
				return a.filterRenderer.render(a.filterRenderer.typeToneCurve, base);
			}
			return a.filterRenderer.render("baloon".equals(id) ? a.filterRenderer.typeFilterAlt : a.filterRenderer.typeFilter, base);
		}
	}

	// ---- テンプレート ----

	/** Applies template index (its filter, then its frame) into templateBitmap; returns the layer. Runs on the executor. */
	static int applyTemplate(SubActivity a, int index, Handler handler) {
		// An index past the catalog, or a catalog with no items, changes nothing.
		if (a.templateCatalog.items == null || index >= a.templateCatalog.items.size()) {
			return a.activeLayer;
		}
		CatalogItem template = a.templateCatalog.items.get(index);
		Bitmap result = a.sourceBitmap;
		// An empty filter or ".orgBitmap" keeps the photo unfiltered.
		if (!TextUtils.isEmpty(template.filter) && !".orgBitmap".equals(template.filter)) {
			result = renderFilter(a, template.filter, 0, a.sourceBitmap);
		}
		if (result == null) {
			handler.post(new SubTemplateLowMemoryRunnable(a));
			return a.activeLayer;
		}
		// An unchanged result is copied so templateBitmap never shares the photo's bitmap.
		a.templateBitmap = result == a.sourceBitmap ? a.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true) : result;
		loadFrame(a, template.frame, template.isDownloadedFrame, handler);
		// The old filter result was built on the previous template, so it is dropped.
		a.filterBitmap = null;
		return 1;
	}

	// ---- フレーム ----

	/** Loads frame name (from /CUNPIC/.FR/ when downloaded, else the drawable) into frameBitmap. Runs on the executor. */
	static void loadFrame(SubActivity a, String name, boolean downloaded, Handler handler) {
		// Cleared first, so an early return or a failed decode leaves no frame.
		a.frameBitmap = null;
		if (TextUtils.isEmpty(name) || "frame_none".equals(name)) {
			return;
		}
		// Non-square photos use the "full_" variant, e.g. "heart" becomes "full_heart".
		String fileName = (a.sourceBitmap.getWidth() != a.sourceBitmap.getHeight() ? "full_" : "") + name;
		Bitmap frame;
		if (downloaded) {
			frame = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getPath() + "/CUNPIC/.FR/" + fileName + ".png");
		} else {
			int id = a.getResources().getIdentifier(fileName, "drawable", a.getPackageName());
			// An id of 0 means no drawable with that name, so no frame.
			frame = id == 0 ? null : BitmapFactory.decodeResource(a.getResources(), id);
		}
		a.frameBitmap = frame;
	}

	// ---- ぼかし ----

	int blurStrength() {
		// Scales with the photo and the level, e.g. a 4000px long side gives 66 per step, so level
		// 2 gives 198; below 120px the floor of 2 applies.
		return Math.max(2, Math.max(sourceBitmap.getWidth(), sourceBitmap.getHeight()) / 60) * (blurLevel + 1);
	}

	void checkGradationDefault() {
		((CompoundButton) findViewById(R.id.gradationDefault)).setChecked(true);
	}

	void checkGradationCircle() {
		((CompoundButton) findViewById(R.id.gradationCircle)).setChecked(true);
	}

	void checkGradationSquare() {
		((CompoundButton) findViewById(R.id.gradationSquare)).setChecked(true);
	}

	void selectDefaultGradation() {
		gradationMode = 0;
		bokashiView.setEnable(false);
		// Redrawn at once without blur; circle and band wait for the drag or a level change to
		// draw.
		showLayerAt(this, activeLayer);
	}

	void selectCircleGradation() {
		gradationMode = 1;
		bokashiView.setEnable(true);
	}

	void selectSquareGradation() {
		gradationMode = 2;
		bokashiView.setEnable(true);
	}

	static void applyGradationMode(SubActivity a, int mode) {
		a.gradationMode = mode;
		showLayerAt(a, a.activeLayer);
	}

	/** The blur at level index, for the shown layer; null when memory runs out. Runs on the executor. */
	static Bitmap renderBlur(SubActivity a, int index, Handler handler) {
		// Stored even with no gradation, so the next blurStrength uses this level.
		a.blurLevel = index;
		Bitmap base = a.layerBitmap(a.activeLayer);
		if (a.gradationMode == 0) {
			// With no gradation the layer is returned as it is.
			return base;
		}
		a.filterRenderer.setStrength(a.blurStrength());
		return a.filterRenderer.render(a.filterRenderer.typeBlur, base);
	}

	// ---- 美肌 ----

	/** Rebuilds the skin layer and the filter over it on the executor. */
	void reloadFilterOverlay() {
		showProgressLayout(new SubFilterOverlayBlocker(this));
		executor.execute(new SubFilterOverlayTask(this));
	}

	// ---- 色補正 ----

	/** The colour matrix of brightness, contrast and saturation on the view's paint; the save draws with it. */
	void updateCorrectionMatrix() {
		// Contrast 50 gives factor 1, 100 gives 2, 0 gives 0.
		float c = 1f + (contrast - 50) / 50f;
		// Brightness moves 2.55 per step (100 adds 127.5); 128 * (1 - c) keeps mid-grey fixed,
		// e.g. c = 1.5 adds -64 and 128 * 1.5 - 64 = 128.
		float b = (brightness - 50) * 2.55f + 128 * (1 - c);
		ColorMatrix matrix = new ColorMatrix();
		// Saturation 50 keeps colour, 0 gives grey, 100 doubles it.
		matrix.setSaturation(1f + (saturation - 50) / 50f);
		// postConcat applies the contrast and brightness matrix after the saturation matrix.
		matrix.postConcat(new ColorMatrix(new float[] { c, 0, 0, 0, b, 0, c, 0, 0, b, 0, 0, c, 0, b, 0, 0, 0, 1, 0 }));
		bokashiView.setCmx(new ColorMatrixColorFilter(matrix));
		bokashiView.drawImage();
	}

	void resetCorrection() {
		brightness = 50;
		contrast = 50;
		saturation = 50;
		((SeekBar) findViewById(R.id.brightness)).setProgress(50);
		((SeekBar) findViewById(R.id.contrast)).setProgress(50);
		((SeekBar) findViewById(R.id.saturation)).setProgress(50);
		updateCorrectionMatrix();
	}

	// ---- にきび ----

	/** The acne work starts from the layer beneath the skin edits and the filter: the template, or the photo. */
	void startAcneMode() {
		acneMode = true;
		Bitmap shown = layerBitmap(1);
		bokashiView.setBmp(shown);
		wipeView.setBmp(shown);
		bokashiView.setAcneState(true);
		bokashiView.setAcneGestureScaleDefault();
		bokashiView.setAcneGesturePointDefault();
		wipeView.setAcneGestureScaleDefault();
		wipeView.setAcneGesturePointDefault();
		loadAcneCircle();
		bokashiView.setEnable(true);
		bokashiView.drawAcneMatrix();
		// The undo state at entry is kept alongside the live values.
		savedUndoIndex = undoIndex;
		savedUndoMark = undoMark;
		canRevertOriginal = acneBitmap == null;
		TutorialPrefs tutorial = new TutorialPrefs(getApplicationContext());
		// The guide shows once: the tutorial flag is set before the guide becomes visible.
		if (!tutorial.isTutorial()) {
			tutorial.setTutorial(true);
			guideVisible = true;
			findViewById(R.id.acneGuide).setVisibility(View.VISIBLE);
		}
	}

	/** Leaves the blur (true) or the acne mode (false) with the fade that SubModeEndListener finishes. */
	void endMode(boolean blur) {
		// Only the acne exit clears state here; the blur exit was disabled by the caller.
		if (!blur) {
			acneMode = false;
			bokashiView.setAcneState(false);
			bokashiView.setEnable(false);
		}
		// A 150 ms fade from 0.1 to full alpha covers the switch back.
		AlphaAnimation fade = new AlphaAnimation(0.1f, 1f);
		fade.setDuration(150);
		fade.setAnimationListener(new SubModeEndListener(this, blur));
		findViewById(R.id.fadeView).setVisibility(View.VISIBLE);
		findViewById(R.id.fadeView).startAnimation(fade);
	}

	/** The repair circle, sized from acneSize, on the view and the magnifier; acneRadiusPx is its radius in photo pixels. */
	void loadAcneCircle() {
		// 6dp scaled by acneSize / 5, with sizes under 1 treated as 1, e.g. density 2 and size 5
		// give 12px.
		float radius = 6 * getResources().getDisplayMetrics().density * Math.max(1, acneSize) / 5f;
		acneRadiusPx = radius * bokashiView.getDrawAcneRate();
		// Four extra pixels keep the 2px anti-aliased stroke inside the bitmap, e.g. radius 12
		// gives 28x28.
		int size = (int) (radius * 2) + 4;
		Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		paint.setColor(Color.GREEN);
		new Canvas(circle).drawCircle(size / 2f, size / 2f, radius, paint);
		bokashiView.setBmpAcneCircle(circle);
		wipeView.setBmpAcneCircle(circle);
	}

	/** Repairs the spot set by setEnd on the executor. */
	void runAcneLoad() {
		showProgressLayout(new SubAcneRepairBlocker(this));
		executor.execute(new SubAcneRepairTask(this));
	}

	/** The repaired bitmap of the current acne state; null when memory runs out. Runs on the executor. */
	static Bitmap repairAcne(SubActivity a, Handler handler) {
		// Each repair builds on the last result, so repairs accumulate until undone or cleared.
		Bitmap base = a.acneBitmap != null ? a.acneBitmap : a.layerBitmap(1);
		return a.filterRenderer.render(a.filterRenderer.typeInpainting, base);
	}

	/** The undo button follows whether there is a step to undo. */
	static void setUndoEnabled(SubActivity a, boolean enabled) {
		a.findViewById(R.id.acneUndo).setEnabled(enabled);
	}

	void clearAcneBitmap() {
		acneBitmap = null;
		// History, index and mark reset together so undo has nothing left to restore.
		acneHistory.clear();
		undoIndex = 0;
		undoMark = 0;
		setUndoEnabled(this, false);
	}

	/** Two fingers in acne mode: pinch zooms, the midpoint pans; the magnifier follows. */
	static void handleMultiTouch(SubActivity a, MotionEvent event) {
		// Single-finger events are left to other handlers.
		if (event.getPointerCount() < 2) {
			return;
		}
		float x1 = event.getX(0), y1 = event.getY(0), x2 = event.getX(1), y2 = event.getY(1);
		float distance = (float) Math.hypot(x2 - x1, y2 - y1);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_DOWN:
			a.acneGestureActive = true;
			// Distance and scale are captured when the second finger lands; later moves compare
			// against them.
			a.gestureStartDistance = distance;
			a.gestureStartScale = a.bokashiView.getAcneGestureScale();
			a.bokashiView.setAcneGesturePointStart(x1, y1, x2, y2);
			break;
		case MotionEvent.ACTION_MOVE:
			a.bokashiView.setAcneGesturePointMove(x1, y1, x2, y2);
			// A zero start distance would divide by zero, so the scale is then left as it is.
			if (a.gestureStartDistance > 0) {
				// Scale follows the finger spread, clamped from the default to twice it, e.g.
				// default 1 and spread doubled gives 2, tripled still 2.
				float scale = a.gestureStartScale * distance / a.gestureStartDistance;
				a.bokashiView.setAcneGestureScale(Math.max(a.bokashiView.getAcneGestureScaleDefault(), Math.min(2 * a.bokashiView.getAcneGestureScaleDefault(), scale)));
			}
			a.bokashiView.setAcneGestureTrasnlateCorner();
			// The magnifier mirrors the main view's zoom and pan.
			a.wipeView.setAcneGestureScale(a.bokashiView.getAcneGestureScale());
			a.wipeView.setAcneGesturePointTranslate(a.bokashiView.getAcneGesturePoint().x, a.bokashiView.getAcneGesturePoint().y);
			break;
		default:
			break;
		}
	}

	/** Moves the magnifier to the right side (true) or back to the left (false), away from the finger. */
	static void setMagnifierRight(SubActivity a, boolean right) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) a.wipeView.getLayoutParams();
		// Gravity keeps the top edge and switches only the side.
		params.gravity = (right ? android.view.Gravity.RIGHT : android.view.Gravity.LEFT) | android.view.Gravity.TOP;
		a.wipeView.setLayoutParams(params);
	}

	// ---- メニューのアニメーション ----

	static void slideFlippersAt(SubActivity a, boolean slide, ViewFlipper next, ViewFlipper prev) {
		a.slide(slide, next, prev, new SubSlideListener(a, next, prev, slide));
	}

	void slideBackFlippersAt(boolean slide, ViewFlipper next, ViewFlipper prev) {
		slide(slide, next, prev, new SubSlideBackListener(this, next, prev, slide));
	}

	/** Slides prev out (its end shows next through the listener), or next in when there is no prev. */
	private void slide(boolean slide, ViewFlipper next, ViewFlipper prev, Animation.AnimationListener listener) {
		if (prev != null) {
			// prev drops by its own height; with slide false the duration is 0, so it moves at
			// once and the listener still runs.
			Animation out = new TranslateAnimation(0, 0, 0, slide ? prev.getHeight() : 0);
			out.setDuration(slide ? 200 : 0);
			out.setAnimationListener(listener);
			prev.startAnimation(out);
		} else if (next != null) {
			// With no prev, next just shows, sliding up from its height when slide is true.
			next.setVisibility(View.VISIBLE);
			if (slide) {
				Animation in = new TranslateAnimation(0, 0, next.getHeight(), 0);
				in.setDuration(200);
				next.startAnimation(in);
			}
		}
	}

	// ---- 保存 ----

	/** Half the sample size of the options after memory ran out. */
	static BitmapFactory.Options smallerOptions(SubActivity a, BitmapFactory.Options options) {
		BitmapFactory.Options smaller = new BitmapFactory.Options();
		// Doubles the sample size, e.g. 4 becomes 8, and 0 becomes 2; density settings carry over.
		smaller.inSampleSize = Math.max(1, options.inSampleSize) * 2;
		smaller.inTargetDensity = options.inTargetDensity;
		smaller.inDensity = options.inDensity;
		return smaller;
	}

	/** Writes the bitmap as PNG to path; a failed write ends as a lack of memory, which SubSaveTask reports. */
	static void writePng(SubActivity a, Bitmap bitmap, String path) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				// The stream is closed even when compress throws.
				out.close();
			}
		} catch (IOException e) {
			throw new OutOfMemoryError(e.toString());
		}
	}

	// ---- 計測 ----

	private void track(String event, String key, String value) {
		// A copy, so the per-event key doesn't leak into eventParams, which the save logs.
		HashMap<String, String> params = new HashMap<String, String>(eventParams);
		params.put(key, value);
		logEvent(event, params);
	}

	void trackTemplateEvent(String templateId) {
		track(EventKeys.countTemplate, EventKeys.templateName, templateId);
	}

	static void trackHistoryTemplateAt(SubActivity a, String templateId) {
		a.track(EventKeys.countTemplateHistory, EventKeys.templateName, templateId);
	}

	void trackFilterEvent(String filterName) {
		track(EventKeys.countFilter, EventKeys.filterName, filterName);
	}

	void trackFrameEvent(String frameName) {
		track(EventKeys.countFrame, EventKeys.frameName, frameName);
	}

	void trackWhiteningLevel() {
		track(EventKeys.countBihada, EventKeys.bihadaNumber, "" + whiteningLevel);
	}

	void trackWhiteningStep() {
		track(EventKeys.countBihada, EventKeys.bihakuNumber, "" + whiteningStep);
	}

	void trackBrightness() {
		// Logged as the offset from 50, e.g. progress 70 is "20".
		track(EventKeys.countColor, EventKeys.akarusaNumber, "" + (brightness - 50));
	}

	void trackContrast() {
		track(EventKeys.countColor, EventKeys.contrastNumber, "" + (contrast - 50));
	}

	void trackSaturation() {
		track(EventKeys.countColor, EventKeys.azayakasaNumber, "" + (saturation - 50));
	}

	void trackAcneSize() {
		track(EventKeys.countAcne, EventKeys.acneNumber, "" + acneSize);
	}

	// the values finally saved, logged with the save event

	void trackSavedTemplate(String templateId) {
		eventParams.put(EventKeys.templateName, templateId);
	}

	void trackAcneState() {
		// True when a repair is kept, or when any repair was pushed, even if it was undone since.
		eventParams.put(EventKeys.isAcne, String.valueOf(acneBitmap != null || undoIndex > 0));
	}

	void trackWhiteningAll() {
		eventParams.put(EventKeys.bihadaNumber, "" + whiteningLevel);
		eventParams.put(EventKeys.bihakuNumber, "" + whiteningStep);
	}

	void trackSavedFilter(String filterId) {
		eventParams.put(EventKeys.filterName, filterId);
	}

	void trackSavedFrame(String frameName) {
		eventParams.put(EventKeys.frameName, frameName);
	}

	void trackCorrectionAll() {
		eventParams.put(EventKeys.akarusaNumber, "" + (brightness - 50));
		eventParams.put(EventKeys.contrastNumber, "" + (contrast - 50));
		eventParams.put(EventKeys.azayakasaNumber, "" + (saturation - 50));
	}

	void trackGradationMode() {
		// Stored as the number: 0 none, 1 circle, 2 band.
		eventParams.put(EventKeys.bokashiName, "" + gradationMode);
	}

	/** Opens a panel prepared by SubPanelLoadTask. */
	static void showPanel(SubActivity a, FrameLayout layout, LinearLayout panel) {
		// Both the container and the panel must be visible for the panel to appear.
		layout.setVisibility(View.VISIBLE);
		panel.setVisibility(View.VISIBLE);
	}
}
