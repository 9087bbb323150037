package transition

import app.liveness2.DotPositionInfo

/**
 * The liveness check's dot view as the fragments drive it: the dot is shown, then sent to each
 * position that the liveness controller picks; the listener hears when it has arrived.
 */
interface TransitionViewHost {
    interface TransitionViewListener {
        fun onTransitionEnd()
    }

    fun setListener(listener: TransitionViewListener?)

    /** Shows the dot where it stands (the centre at first); the listener hears when it is there. */
    fun startTransition()

    /** The second fragment's name for [startTransition]. */
    fun start() = startTransition()

    /** Sends the dot to [info]'s position. */
    fun moveTo(info: DotPositionInfo)

    /** The second fragment's name for [moveTo]; nothing happens without a position. */
    fun showPosition(info: DotPositionInfo?) {
        if (info != null) moveTo(info)
    }
}
