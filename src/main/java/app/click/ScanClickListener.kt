/*
 * Sends a click either to a search screen or to a device-help dialog, depending on kind, and casts
 * target to match, so a target of the wrong type throws ClassCastException when the click arrives.
 */
package app.click

import android.content.Intent
import android.view.View
import app.strings.NativeCore
import app.util.KeyboardUtils
import com.ralnevio.documentreader.api.BleDeviceHelpDialog
import com.miterel.biometricselfenrolment.presentation.searchforrequest.SearchForRequestActivity

class ScanClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    /**
     * Kind 0 only hides the keyboard. Every other kind is treated as a BleDeviceHelpDialog fragment.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val activity = target as SearchForRequestActivity
                KeyboardUtils.hideKeyboard(activity, view)
            }
            else -> {
                val frag = target as BleDeviceHelpDialog
                // activity is null when the dialog is not attached, and then nothing starts; any
                // result returns to that activity with request code 197.
                frag.activity?.startActivityForResult(Intent(NativeCore.d(1066862078)), 197)
            }
        }
    }
}
