/*
 * Copies clipText to the system clipboard as plain text when clicked, then shows a short toast.
 * The anchor view, not the clicked view, supplies the context, and the fragment supplies the toast
 * text.
 */
package app.ui2

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment

import app.R
import app.strings.NativeCore

class ClipboardCopyListener(
    val anchorView: View,
    val clipText: String?,
    val strings: Fragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val clipboardManager = anchorView.context.getSystemService(NativeCore.decode(647510440)) as ClipboardManager
        clipboardManager.setPrimaryClip(ClipData.newPlainText(NativeCore.decode(874498067), clipText))
        Toast.makeText(anchorView.context, strings.getString(R.string.button_title_copyed2clipboard), Toast.LENGTH_SHORT).show()
    }
}
