package app.enrolment

/** A value posted once to an observer, such as a navigation request. */
class Event<out T>(val content: T)

/** Outcome of a form step. */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
}
