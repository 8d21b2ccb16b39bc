/*
 * Touch handler for the editing surface, with a blur path and an acne path chosen by acneMode.
 * Nothing happens while bokashiView is disabled. Events around a pinch zoom set acneGestureActive
 * instead, which blocks moves until a release. In blur mode, a press sets the start point, moves
 * draw the blur, and a release passes centre and scale to filterRenderer and reapplies
 * gradationMode. In acne mode, a press shows wipeView and the circle, moves track them, and a
 * release sends the zoom-adjusted end point and radius to filterRenderer and starts runAcneLoad.
 */
package apps.android.pape.activity;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

class SubEditTouchListener implements View.OnTouchListener {
	final SubActivity activity;

	/**
	 * Scale detector that receives every event before the single-finger handling, so pinch zoom is
	 * recognised first.
	 */
	final ScaleGestureDetector detector;

	/**
	 * Upper limits used to clamp touch coordinates: x is kept in 0..width and y in 0..height
	 * before either mode uses them.
	 */
	final int height;

	final int width;

	SubEditTouchListener(SubActivity outer,
			ScaleGestureDetector scaleDetector, int maxX, int maxY) {
		activity = outer;
		detector = scaleDetector;
		width = maxX;
		height = maxY;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// エフェクト操作が無効の場合スルーする
		if (activity.bokashiView.getEnable()) {

			// The state is read before the detector sees this event, so the detector must be idle
			// both before and after it for the event to be handled as a single touch.
			boolean isInProgress = detector.isInProgress();

			float x, y;

			// 編集モード
			if(activity.acneMode)
				SubActivity.handleMultiTouch(activity, event);

			detector.onTouchEvent(event);
			// ピンチズーム非操作時のみタッチイベントを処理する。
			if (!isInProgress && !detector.isInProgress()) {

				// With width 720, an x of 800 becomes 720 and an x of -5 becomes 0.
				x = event.getX();
				y = event.getY();
				if(x>width)
					x=width;
				if(x<0)
					x=0;
				if(y>height)
					y=height;
				if(y<0)
					y=0;

				if (!activity.acneMode) {
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
						activity.bokashiView.setStartPoint(x,  y);
						// The last clamped point is kept in lastTouchX and lastTouchY, to be
						// replayed after a pinch.
						activity.lastTouchX = x;
						activity.lastTouchY = y;
						break;
					case MotionEvent.ACTION_MOVE:
						// Moves are skipped right after a pinch (acneGestureActive) or with more
						// than one finger down, so a two-finger drag never drags the blur.
						if (!activity.acneGestureActive && event.getPointerCount() == 1) {
							activity.bokashiView
								.moveBokashi(x, y);
							activity.lastTouchX = x;
							activity.lastTouchY = y;
							activity.bokashiView.drawBokashi();
						}
						break;
					case MotionEvent.ACTION_UP:
						
						// After a pinch, the blur is re-anchored at the last single-finger point
						// before the renderer update; both branches then pass the same start and
						// scale to filterRenderer.
						if (activity.acneGestureActive) {
							activity.acneGestureActive = false;
							activity.bokashiView.setStartPoint(activity.lastTouchX,
									 activity.lastTouchY);
							activity.bokashiView.moveBokashi(activity.lastTouchX,
									activity.lastTouchY);
							// The start is in source-bitmap units: if getCenterScale().x is 0.5
							// and the source is 1000 px wide, the start x is 500.
							activity.filterRenderer
									.setStart(
											activity.sourceBitmap.getWidth()
													* activity.bokashiView
															.getCenterScale().x,
											activity.sourceBitmap.getHeight()
													* activity.bokashiView
															.getCenterScale().y,
											activity.bokashiView.getScale());
							SubActivity.applyGradationMode(activity,
									activity.gradationMode);
						} else {
							activity.filterRenderer
									.setStart(
											activity.sourceBitmap.getWidth()
													* activity.bokashiView
															.getCenterScale().x,
											activity.sourceBitmap.getHeight()
													* activity.bokashiView
															.getCenterScale().y,
											activity.bokashiView.getScale());
							SubActivity.applyGradationMode(activity,
									activity.gradationMode);
						}
						break;
					default:
						break;
					}
				} else {
					// 編集モード
					if (activity.acneMode) {

						// Clamps again to bokashiView's actual size, which may differ from width
						// and height.
						if (activity.bokashiView.getWidth() < x) {
							x = activity.bokashiView.getWidth();
						}
						else if (0 > x) {
							x = 0;
						}
						if (activity.bokashiView.getHeight() < y) {
							y = activity.bokashiView.getHeight();
						}
						else if (0 > y) {
							y = 0;
						}

						switch (event.getAction() & MotionEvent.ACTION_MASK) {
						case MotionEvent.ACTION_DOWN:
							// A press shows the magnifier, starts its gesture point and draws the
							// acne circle under the finger.
							activity.wipeView
									.setVisibility(View.VISIBLE);
							activity.wipeView.setAcneGesturePointStart((float) x,
									(float) y);
							activity.wipeView.drawFrame();
							activity.bokashiView
									.drawAcneCircle((float) x, (float) y);

							// A touch in the top-left square, one wipeView width wide, sets
							// magnifierRight. With width 200 and screenWidth 1080, x above 880 and y
							// below 200 clears it.
							if (!activity.magnifierRight && (activity.wipeView.getWidth() > y)
									&& (activity.wipeView.getWidth() > x)) {
								activity.magnifierRight = true;
								SubActivity.setMagnifierRight(activity,
										activity.magnifierRight);
							} else if (activity.magnifierRight && (activity.wipeView.getWidth() > y)
									&& ((activity.screenWidth - activity.wipeView
											.getWidth()) < x)) {
								activity.magnifierRight = false;
								SubActivity.setMagnifierRight(activity,
										activity.magnifierRight);
							}
							break;
						case MotionEvent.ACTION_MOVE:
							// As in blur mode, moves are ignored just after a pinch or with
							// several fingers down. The magnifier-side check below repeats on
							// every move, so the side can switch during a drag.
							if (!activity.acneGestureActive && event.getPointerCount() == 1) {
								activity.wipeView
										.setAcneGesturePointMove((float) x,
												(float) y);
								activity.wipeView.drawFrame();

								activity.bokashiView
										.drawAcneCircle((float) x, (float) y);
								if (!activity.magnifierRight
										&& (activity.wipeView.getWidth() > y)
										&& (activity.wipeView.getWidth() > x)) {
									activity.magnifierRight = true;
									SubActivity.setMagnifierRight(activity,
											activity.magnifierRight);
								} else if (activity.magnifierRight
										&& (activity.wipeView.getWidth() > y)
										&& ((activity.screenWidth - activity.wipeView
												.getWidth()) < x)) {
									activity.magnifierRight = false;
									SubActivity.setMagnifierRight(activity,
											activity.magnifierRight);
								}
							}
							break;
						case MotionEvent.ACTION_UP:

							// A release that ends a pinch only clears the flag and does no repair.
							if (activity.acneGestureActive) {
								activity.acneGestureActive = false;
								break;
							}

							// magnifierRight is reset on every repair release, so the next touch
							// starts from the default side.
							activity.magnifierRight = false;
							SubActivity.setMagnifierRight(activity,
									activity.magnifierRight);
							PointF point = activity.bokashiView.getAcneGesturePoint();
							// d is the current zoom relative to the default. dw and dh are half
							// the extra size at that zoom: a width of 1000 at d 2 gives dw
							// (2000-1000)/2 = 500.
							float d = activity.bokashiView.getAcneGestureScale()
									/ activity.bokashiView.getAcneGestureScaleDefault();
							float dw = activity.bokashiView.getWidth()
									* d - activity.bokashiView.getWidth();
							dw = (dw / 2f);
							float dh = activity.bokashiView.getHeight()
									* d - activity.bokashiView.getHeight();
							dh = (dh / 2f);
							// The drag from the gesture point is shifted by dw or dh, divided by d
							// and multiplied by getDrawAcneRate. With deltaX 100, dw 500, d 2 and
							// rate 1.5, the end x is (100+500)/2*1.5 = 450. The radius is
							// acneRadiusPx/d, so 40 becomes 20 at zoom 2.
							float deltaX = x - point.x;
							float deltaY = y - point.y;
							activity.wipeView
									.setVisibility(View.INVISIBLE);

							// リペア処理
							activity.filterRenderer.setEnd(
									(deltaX + dw) / d
											* activity.bokashiView
													.getDrawAcneRate(),
									(deltaY + dh) / d
											* activity.bokashiView
													.getDrawAcneRate(),
									activity.acneRadiusPx / d);

							// The load starts only after setEnd, so it sees the end point and
							// radius of this release.
							activity.runAcneLoad();
							break;
						default:
							break;
						}
					}
				}
			} else {
				// Any event at the start, middle or end of a pinch sets the flag; the next release
				// in either mode handles and clears it.
				activity.acneGestureActive = true;
			}
		}
		// Events are always consumed, even when bokashiView is disabled, so no other handler
		// receives these touches.
		return true;
	}
}
