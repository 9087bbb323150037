package transition

import android.content.Context

/** The dot glides to each position. */
class MovingTransitionView(context: Context) : TransitionView(context) {
    override fun moveDot(x: Float, y: Float) {
        dot.animate().translationX(x).translationY(y).setDuration(DURATION_MS)
            .withEndAction { transitionEnded() }.start()
    }
}
