package dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * The app's alert dialog as its callers describe it in a block: title, subtitle, a positive button
 * with its action, a negative button text and whether the dialog may be cancelled; [show] builds
 * and shows it.
 */
class DialogBuilder(val context: Context) {
    var title: String? = null
    var subtitle: String? = null
    var negativeText: String? = null
    var cancelable: Boolean = true
    private var positiveText: String? = null
    private var onPositiveClick: (() -> Unit)? = null

    /** The positive button: its text (the platform's OK when none) and what a click does. */
    fun positiveButton(text: String? = null, onClick: () -> Unit = {}) {
        positiveText = text
        onPositiveClick = onClick
    }

    fun show(): AlertDialog {
        val builder = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(subtitle)
            .setCancelable(cancelable)
            .setPositiveButton(positiveText ?: context.getString(android.R.string.ok)) { _, _ -> onPositiveClick?.invoke() }
        negativeText?.let { builder.setNegativeButton(it, null) }
        return builder.show()
    }
}
