package app.ui.chooser

import android.content.ContextWrapper
import app.result.Item

/** A tap on an app in the chooser: the app is opened and the chooser closes. */
class ChooserItemClick(
    private val context: ContextWrapper,
    private val fragment: AppChooserFragment,
) : (Item) -> Unit {
    override fun invoke(item: Item) {
        // An app with no launcher entry opens nothing; the chooser still closes.
        context.packageManager.getLaunchIntentForPackage(item.packageName)?.let(context::startActivity)
        fragment.dismiss()
    }
}
