package transition

import android.content.Context

/** The dot jumps to each position at once (power saving, or animations turned off). */
class InstantTransitionView(context: Context) : TransitionView(context) {
    override fun moveDot(x: Float, y: Float) {
        dot.translationX = x
        dot.translationY = y
        transitionEnded()
    }
}
