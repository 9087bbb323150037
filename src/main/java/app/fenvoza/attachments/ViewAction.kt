package app.fenvoza.attachments

import android.content.Context

/** What a screen is told to show. */
sealed interface ViewAction {
    sealed interface DataViewAction : ViewAction {
        /** The progress of a request: running, done with its data, or failed with its text. */
        sealed class ViewState<out T> : DataViewAction {
            object Progress : ViewState<Nothing>()

            class Success<T>(val data: T) : ViewState<T>()

            class Failure(val error: ErrorText) : ViewState<Nothing>()
        }

        /** An error's text: the server's message when it sent one, else the given string resource. */
        class ErrorText(private val message: String?, private val resId: Int) {
            fun asString(context: Context): String = message ?: context.getString(resId)
        }
    }
}
