/*
 * Shows a bitmap that one finger pans and two fingers zoom. onTouchEvent keeps its own pointer
 * count, turns one-finger moves into offsets and two-finger span changes into a scale clamped to
 * 0.125 through 8, then invalidates. onDraw builds a matrix that puts focus plus the scaled offset
 * at the view's center. bitmapCenter, focus, viewWidth, viewHeight, pinchStartScale and
 * pinchStartSpan are never assigned here, so other code must set them before drawing or zooming.
 */
package com.telvenor.aaprintscanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class ZoomImageView extends View {
	
	public static float sharedScale;
	public float downX;
	public float downY;
	public float secondX;
	public float spanDistance;
	public float offsetX;
	public float offsetY;
	public float scale;
	public int pointerCount;
	public int viewWidth;
	public int viewHeight;
	public float lastX;
	public float lastY;
	public int activePointerId;
	public int secondPointerId;
	public PointF bitmapCenter;
	public PointF focus;
	public float pinchStartScale;
	public float pinchStartSpan;
	public Bitmap bitmap;
	/** The zoom's limits and the image's turn, set by the capture screen. */
	public float minScale;
	public float maxScale;
	public float rotation;

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	public final void onDraw(Canvas canvas) {
		if (bitmap == null)
			return;

		Matrix matrix = new Matrix();
		// The local rotation of 0 is what the turn below uses, so cos is 1 and sin is 0. That
		// gives rotOffsetX = offsetX and rotOffsetY = -offsetY.
		float rotation = 0.0F;

		double angle = Math.toRadians(rotation);
		float rotOffsetX = offsetX * (float) Math.cos(angle) - offsetY * (float) Math.sin(angle);
		float rotOffsetY = offsetX * (float) Math.sin(angle) - offsetY * (float) Math.cos(angle);

		PointF center = bitmapCenter;
		PointF focusPoint = focus;
		// Offsets are divided by scale to get bitmap pixels: offsetX 40 at scale 2 puts the center
		// 20 bitmap pixels right of focus.x. This writes into the bitmapCenter object itself.
		center.x = rotOffsetX / scale + focusPoint.x;
		center.y = rotOffsetY / scale + focusPoint.y;

		// Moves the center to the origin, scales, then shifts the origin to the view's middle,
		// using integer halves of the view size.
		matrix.setTranslate(-center.x, -center.y);
		matrix.postScale(scale, scale);
		matrix.postTranslate(viewWidth / 2, viewHeight / 2);

		canvas.drawBitmap(bitmap, matrix, null);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {

		ViewConfiguration configuration = ViewConfiguration.get(getContext());

		int touchSlop = configuration.getScaledTouchSlop();

		int action = event.getAction();
		int actionMasked = action & MotionEvent.ACTION_MASK;
		switch (actionMasked) {

		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN: {
			// The count is kept by hand rather than read from the event. A third finger raises it
			// to 3 while the two tracked pointer ids stay the same.
			pointerCount++;

			if (pointerCount == 1) {
				downX = event.getX(0);
				downY = event.getY(0);

				int pointerIndex = 0;

				activePointerId = event.getPointerId(pointerIndex);

				lastX = downX;
				lastY = downY;
			}

			// The initial span is measured from the first finger's current position to pointer index 1.
			if (pointerCount == 2) {
				secondX = event.getX(1);
				float secondY = event.getY(1);
				float firstX = event.getX(0);
				float firstY = event.getY(0);

				spanDistance = (float) Math.sqrt((secondY - firstY) * (secondY - firstY) + (secondX - firstX)
						* (secondX - firstX));

				// Keeping the id lets ACTION_MOVE find this finger even when pointer indices
				// shift.
				secondPointerId = event.getPointerId(1);

			}

			break;
		}

		// Cancel zeroes the count and falls through to the up handling. The count then stays at 0,
		// and every tracked position is set to -1.
		case MotionEvent.ACTION_CANCEL:
			pointerCount = 0;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP: {
			if (pointerCount > 0) {
				pointerCount--;
			}

			if (pointerCount < 2) {
				secondX = -1;
			}
			if (pointerCount < 1) {
				downX = downY = lastX = lastY = -1;
			}
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			if (pointerCount == 1) {
				int pointerIndex = event.findPointerIndex(activePointerId);
				if (pointerIndex >= 0) {

					float x = event.getX(pointerIndex);
					float y = event.getY(pointerIndex);

					// dy is negated. Dragging right by 10 lowers offsetX by 10, and dragging down
					// by 10 raises offsetY by 10. After onDraw's sign flip, the image follows the
					// finger on both axes.
					float dx = x - lastX;
					float dy = -1 * (y - lastY);

					lastX = x;
					lastY = y;

					float newOffsetX = offsetX - dx;
					float newOffsetY = offsetY - dy;

					// Without a bitmap, lastX and lastY still advance but the offsets stay as they
					// were.
					if (bitmap == null)
						break;
					offsetX = newOffsetX;
					offsetY = newOffsetY;
					invalidate();
				}
			}

			if (pointerCount >= 2) {
				int pointerIndex = event.findPointerIndex(activePointerId);
				int secondPointerIndex = event.findPointerIndex(secondPointerId);

				if (pointerIndex >= 0 && secondPointerIndex >= 0) {
					float x = event.getX(pointerIndex);
					float y = event.getY(pointerIndex);

					float x2 = event.getX(secondPointerIndex);
					float y2 = event.getY(secondPointerIndex);

					// pinchStart holds the current span. Each move changes scale by
					// pinchStartScale times the span change over pinchStartSpan, so pinchStartSpan
					// must be nonzero. With pinchStartScale 1 and pinchStartSpan 200, a span going
					// from 300 to 320 raises scale by 0.1.
					float pinchStart = (float) Math.sqrt((y2 - y) * (y2 - y) + (x2 - x) * (x2 - x));

					float scaleChange = pinchStart - spanDistance;
					float newScale;
					if (scaleChange > 0) {
						newScale = scale + pinchStartScale * (Math.abs(scaleChange) / pinchStartSpan);
					}

					else {
						newScale = scale - pinchStartScale * (Math.abs(scaleChange) / pinchStartSpan);
					}

					lastX = x;
					lastY = y;

					// Storing the current span makes each step relative to the previous move, so
					// changes add up across events.
					spanDistance = pinchStart;

					if (bitmap == null)
						break;

					// A new scale of 0.125 or less pins to 0.125, and 8 or more pins to 8.
					if (newScale <= 0.125F) {
						scale = 0.125F;
					} else if (newScale >= 8) {
						scale = 8;
					} else {
						scale = newScale;
					}
					invalidate();
				}
			}

			break;
		}
		}

		// Returning true for every event keeps the rest of the gesture coming to this view.
		return true;
	}

}
