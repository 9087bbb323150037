package transition

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.liveness2.DotPositionInfo

/**
 * A full-size layer holding the liveness check's dot (a drawable, or a plain dot of a size and
 * colour) and moving it over the view, positions being fractions of its width and height; each
 * kind of transition moves it its own way ([moveDot]).
 */
abstract class TransitionView(context: Context) : FrameLayout(context), TransitionViewHost {
    protected val dot = ImageView(context)
    private var listener: TransitionViewHost.TransitionViewListener? = null

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        setupDot(DEFAULT_DOT_SIZE, android.R.color.white)
        dot.visibility = View.INVISIBLE
        addView(dot)
    }

    /** The dot is the drawable [drawableResId]. */
    fun setup(drawableResId: Int) {
        dot.setImageResource(drawableResId)
        dot.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START)
    }

    /** The dot is a disc [sizePixels] wide in the colour [colorResId]. */
    fun setupDot(sizePixels: Float, colorResId: Int) {
        val size = sizePixels.toInt()
        dot.setImageDrawable(GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(ContextCompat.getColor(context, colorResId))
            setSize(size, size)
        })
        dot.layoutParams = LayoutParams(size, size, Gravity.TOP or Gravity.START)
    }

    /** The second fragment's name for [setupDot]. */
    fun setDotStyle(sizePixels: Float, colorResId: Int) = setupDot(sizePixels, colorResId)

    override fun setListener(listener: TransitionViewHost.TransitionViewListener?) {
        this.listener = listener
    }

    override fun startTransition() {
        post {
            if (dot.visibility != View.VISIBLE) {
                place(0.5f, 0.5f)
                dot.visibility = View.VISIBLE
            }
            transitionEnded()
        }
    }

    override fun moveTo(info: DotPositionInfo) {
        val point = info.position.point
        post { moveDot(targetX(point.x), targetY(point.y)) }
    }

    /** Moves the dot to ([x], [y]) in pixels, then calls [transitionEnded]. */
    protected abstract fun moveDot(x: Float, y: Float)

    protected fun transitionEnded() {
        listener?.onTransitionEnd()
    }

    private fun place(fractionX: Float, fractionY: Float) {
        dot.translationX = targetX(fractionX)
        dot.translationY = targetY(fractionY)
    }

    private fun targetX(fraction: Float) = fraction * (width - dot.width).coerceAtLeast(0)

    private fun targetY(fraction: Float) = fraction * (height - dot.height).coerceAtLeast(0)

    companion object {
        const val DEFAULT_DOT_SIZE = 48f
        const val DURATION_MS = 1000L
    }
}
