package app.ui2

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.miterel.biometricselfenrolment.R

/**
 * Lays the screen out edge to edge, with the system bars' insets on [layoutParent] (the top bar),
 * and wires the top bar's back arrow when [hasBackAction].
 */
fun BaseActivity.setupScreen(hasBackAction: Boolean, layoutParent: View) {
    BaseActivity.setupWindow(this, true, true, false, layoutParent, 0)
    setupToolbar(showBackButton = hasBackAction, inflatedToolbar = layoutParent)
}

/** Shows a notice with one button, which runs [negativeListener] as it closes the notice. */
fun BaseActivity.showMessage(title: String?, message: String?, negativeListener: Function0<*>?, isCancelable: Boolean) {
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(isCancelable)
        .setNegativeButton(R.string.ok) { _, _ -> negativeListener?.invoke() }
        .show()
}
