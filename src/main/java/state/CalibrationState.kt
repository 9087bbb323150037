package state

/**
 * The state of a request that a screen follows: started with its data, in progress, or completed
 * with an error and its message.
 */
sealed class CalibrationState {
    class Starting(@JvmField val data: Any?) : CalibrationState()

    object InProgress : CalibrationState()

    open class Completed @JvmOverloads constructor(
        @JvmField val error: Throwable?,
        @JvmField val message: String? = error?.message,
    ) : CalibrationState() {
        /** The Java callers' form: [defaults] marks the message as left to its default. */
        constructor(error: Throwable?, defaults: Int) : this(error)
    }

    class Failure @JvmOverloads constructor(error: Throwable?, message: String? = error?.message) :
        Completed(error, message) {
        constructor(error: Throwable?, defaults: Int) : this(error)
    }
}
