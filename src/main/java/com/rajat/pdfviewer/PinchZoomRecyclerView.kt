/*
 * Adds pinch zoom, double-tap zoom and panning to a RecyclerView by translating and scaling the
 * canvas before the list draws. Each touch event reaches the list's own scrolling first, then the
 * double-tap and scale detectors, then the pan tracking below. All of these share scaleFactor and
 * translationX/Y: the scale stays between 1 and maxScale, and clampTranslation keeps the pan
 * between the scaled overflow and 0. The scrollbar overrides report the list's offset and range in
 * the same scaled terms.
 */
package com.rajat.pdfviewer

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import kotlin.math.min

class PinchZoomRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    private var scaleDetector: ScaleGestureDetector? = null
    private var gestureDetector: GestureDetector? = null
    /**
     * Kept within 1..maxScale by onScale; onDoubleTap sets it to exactly 1 or maxScale.
     */
    private var scaleFactor = 1.0f
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    /**
     * Pan in screen pixels, applied before scaling; clamping keeps both values at or below 0, so
     * content only shifts left or up.
     */
    private var translationX = 0f
    private var translationY = 0f
    /**
     * -1 marks that no pointer is being tracked, as after ACTION_CANCEL.
     */
    private var activePointerId = -1
    /**
     * Cached in onMeasure for the pan clamp in ACTION_MOVE.
     */
    private var viewWidth = 0f
    private var viewHeight = 0f
    private val doubleTapZoomEnabled = true

    private val maxScale = 3.0f
    init{
        // In a layout preview the detectors stay null, and the ?. calls in onTouchEvent then skip
        // them.
        if (!isInEditMode) {
            scaleDetector = ScaleGestureDetector(getContext(), ScaleListener())
            gestureDetector = GestureDetector(getContext(), DoubleTapListener())
        }
    }
    init {
        // This block runs after the one above, so scaleDetector ends up holding the instance
        // created here.
        if (!isInEditMode) scaleDetector = ScaleGestureDetector(context, ScaleListener())
    }

    /**
     * Scrollbar offset is the list's own offset scaled by the current zoom, plus the pan.
     */
    override fun computeVerticalScrollOffset(): Int {
        // translationY is never positive, so subtracting it adds the pan, e.g. an offset of 500 at
        // scale 2 with translationY -300 gives 1300.
        return (super.computeVerticalScrollOffset() * scaleFactor - translationY).toInt()
    }

    /**
     * Range grows with zoom so the scrollbar thumb shrinks, e.g. a content range of 1000 at scale 2
     * gives 2000.
     */
    override fun computeVerticalScrollRange(): Int {
        return (super.computeVerticalScrollRange() * scaleFactor).toInt()
    }
    override fun dispatchDraw(canvas: Canvas) {
        canvas.save()
        // Translating and then scaling draws a content point p at translation + p * scale; save
        // and restore stop the transform from reaching later drawing.
        canvas.translate(translationX, translationY)
        canvas.scale(scaleFactor, scaleFactor)
        super.dispatchDraw(canvas)
        canvas.restore()
    }
    /**
     * Limits the pan so the scaled content always covers the view, e.g. width 1000 at scale 2 gives
     * scaledWidth 2000 and translationX within -1000..0. At scale 1 both limits are 0, which
     * recentres the content.
     */
    private fun clampTranslation() {
        val scaledWidth = width * scaleFactor
        val scaledHeight = height * scaleFactor

        val maxTranslateX = if (scaledWidth > width) scaledWidth - width else 0f
        val maxTranslateY = if (scaledHeight > height) scaledHeight - height else 0f

        translationX = min(0f, max(-maxTranslateX, translationX))
        translationY = min(0f, max(-maxTranslateY, translationY))
        // Forces a redraw so the clamped pan shows at once.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        canvas.translate(translationX, translationY)
        canvas.scale(scaleFactor, scaleFactor)
        super.onDraw(canvas)
        canvas.restore()
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        return try {
            // An IllegalArgumentException from the list's own handling is printed and treated as
            // not intercepting, so the gesture is not cut off.
            super.onInterceptTouchEvent(e)
        } catch (ex: IllegalArgumentException) {
            ex.printStackTrace()
            false
        }
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        viewWidth = measuredWidth.toFloat()
        viewHeight = measuredHeight.toFloat()
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        // The list scrolls from the event first; the detectors then see the same event.
        val result = super.onTouchEvent(e)
        gestureDetector?.onTouchEvent(e)
        scaleDetector?.onTouchEvent(e)
        when (e.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = e.x
                lastTouchY = e.y
                activePointerId = e.getPointerId(0)
            }

            MotionEvent.ACTION_MOVE -> {
                // Looked up by id because the tracked pointer can change after ACTION_POINTER_UP.
                val pointerIndex = e.findPointerIndex(activePointerId)
                val x = e.getX(pointerIndex)
                val y = e.getY(pointerIndex)
                // Pans only while zoomed; at scale 1 just the last position is updated.
                if (scaleFactor > 1f) {
                    val dx = x - lastTouchX
                    val dy = y - lastTouchY
                    translationX += dx
                    translationY += dy
                    // Clamp translation to keep content on screen
                    val maxTranslateX = viewWidth - (width * scaleFactor)
                    val maxTranslateY = viewHeight - (height * scaleFactor)
                    translationX = if (translationX > 0) 0f else translationX
                    translationX =
                        if (maxTranslateX < translationX) translationX else maxTranslateX
                    translationY = if (translationY > 0) 0f else translationY
                    translationY =
                        if (maxTranslateY < translationY) translationY else maxTranslateY
                }
                lastTouchX = x
                lastTouchY = y
                invalidate()
            }

            MotionEvent.ACTION_SCROLL -> {
                // Wheel movement is multiplied by the zoom, so a zoomed page moves further per
                // notch.
                translationY += e.getAxisValue(MotionEvent.AXIS_VSCROLL) * scaleFactor
                clampTranslation()
                invalidate()
            }

            MotionEvent.ACTION_CANCEL -> {
                activePointerId = -1
            }

            MotionEvent.ACTION_POINTER_UP -> {
                // Index of the pointer being lifted, taken from the packed action value.
                val pointerIndex =
                    (e.action and MotionEvent.ACTION_POINTER_INDEX_MASK) shr MotionEvent.ACTION_POINTER_INDEX_SHIFT
                val pointerId = e.getPointerId(pointerIndex)
                if (pointerId == activePointerId) {
                    // Hands tracking to the other of the first two pointers so the pan does not
                    // jump.
                    val newIndex = if (pointerIndex == 0) 1 else 0
                    lastTouchX = e.getX(newIndex)
                    lastTouchY = e.getY(newIndex)
                    activePointerId = e.getPointerId(newIndex)
                }
            }
        }
        // Claims the event while zoomed even when the list itself did not handle it.
        return result || scaleFactor > 1f
    }
    private inner class DoubleTapListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (!doubleTapZoomEnabled) return false

            // Toggles between no zoom and full zoom.
            if (scaleFactor > 1f) {
                // Reset zoom
                scaleFactor = 1f
                translationX = 0f
                translationY = 0f
                invalidate()
            } else {
                // Zoom to max level, focusing on tap point
                val focusX = e.x
                val focusY = e.y

                val prevScale = scaleFactor
                val newScale = maxScale

                // Calculate new translation to keep focus point under finger
                translationX -= (focusX - translationX) * (newScale / prevScale - 1)
                translationY -= (focusY - translationY) * (newScale / prevScale - 1)

                scaleFactor = newScale
                clampTranslation()
            }

            invalidate()
            return true
        }
    }
    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val previousScale = scaleFactor
            // The detector reports the ratio since its last event, so the zoom builds up across
            // events.
            val newScale = scaleFactor * detector.scaleFactor

            // Clamp scale
            scaleFactor = max(1.0f, min(newScale, maxScale))

            // Nothing changes once the clamp holds the scale at a limit.
            if (scaleFactor != previousScale) {
                val scaleFactorChange = scaleFactor / previousScale

                val focusX = detector.focusX
                val focusY = detector.focusY

                // Adjust translation to keep focus point under fingers
                translationX -= (focusX - translationX) * (scaleFactorChange - 1)
                // The same rule as in onDoubleTap, using the step ratio, so the pinch focus stays
                // under the fingers.
                translationY -= (focusY - translationY) * (scaleFactorChange - 1)

                clampTranslation()
                invalidate()
            }
            return true
        }
    }
}
