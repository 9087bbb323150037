package app.util

import android.content.Context
import android.view.View
import dialogs.DialogBuilder

/**
 * The screens' helper for a tapped view: the soft keyboard goes away and the view gives up its
 * focus, under each name the screens call it by.
 */
object ActivityNavigator {
    @JvmStatic
    fun hideKeyboard(context: Context, view: View) {
        KeyboardUtils.hideKeyboard(context, view)
        view.clearFocus()
    }

    @JvmStatic
    fun onViewClicked(context: Context, view: View) = hideKeyboard(context, view)

    @JvmStatic
    fun handleViewClick(context: Context, view: View) = hideKeyboard(context, view)

    @JvmStatic
    fun updateLayoutCollapsedState(context: Context, view: View) = hideKeyboard(context, view)

    @JvmStatic
    fun navigate(context: Context, view: View) = hideKeyboard(context, view)

    /** Shows the alert dialog that [block] describes on [context]. */
    @JvmStatic
    fun navigate(context: Context, block: (DialogBuilder) -> Unit) = DialogBuilder(context).apply(block).show()
}
