package transition

import android.content.Context

/** The dot fades out, and fades in again at each position. */
class FadingTransitionView(context: Context) : TransitionView(context) {
    override fun moveDot(x: Float, y: Float) {
        dot.animate().alpha(0f).setDuration(DURATION_MS / 2).withEndAction {
            dot.translationX = x
            dot.translationY = y
            dot.animate().alpha(1f).setDuration(DURATION_MS / 2).withEndAction { transitionEnded() }.start()
        }.start()
    }
}
