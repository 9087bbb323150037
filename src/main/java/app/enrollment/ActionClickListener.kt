/*
 * Routes a click to one of eight screen actions chosen by actionId, casting target to the type
 * that branch expects, so each id must be paired with the matching host object or the click throws
 * ClassCastException. Branches 0 and 4 open PDFViewerActivity with the same decoded URL and string
 * resource title. Branch 1 either launches an attachment picker or asks for confirmation, and
 * branch 2 clears the session before returning home. Any id outside 0 to 6 is handled as a
 * ConfirmDialog confirmation that runs onConfirm and then dismisses the dialog.
 */
package app.enrollment

import android.content.Intent
import android.view.View
import app.enrollment.ui2.NavigationAction
import app.strings.NativeCore
import app.ui2.ActivityDialogs
import app.fenvoza.attachments.AttachmentsFragment
import com.zentero.mobile.connect.checkout.dialog.CardDetailsFragment
import com.zentero.mobile.connect.core.nfc.ui.NfcCardReaderActivity
import com.miterel.biometricselfenrolment.presentation.finish.FinishActivity
import com.miterel.biometricselfenrolment.presentation.info.InfoActivity
import com.miterel.biometricselfenrolment.presentation.introbiometricscapture.IntroBiometricsCaptureActivity
import com.miterel.biometricselfenrolment.presentation.pdfviewer.PDFViewerActivity
import com.miterel.biometricselfenrolment.presentation.termsprivacy.TermsPrivacyActivity
import app.dialogs.ConfirmDialog
import app.state.ContactUsState

class ActionClickListener(
    @JvmField val target: Any,
    @JvmField val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionId) {
            // Both extras use decoded keys that PDFViewerActivity must read back under the same
            // keys; branch 4 builds the identical intent from InfoActivity.
            0 -> {
                val activity = target as TermsPrivacyActivity
                // Reading the provider fails if it has not been initialised yet
                activity.helper
                val pdfUrl = NativeCore.decode(38206433)
                val title = activity.getString(2131954533)
                Intent(activity, PDFViewerActivity::class.java).apply {
                    putExtra(NativeCore.decode(1138669027), pdfUrl)
                    putExtra(NativeCore.decode(658377056), title)
                }.also { activity.startActivity(it) }
            }
            1 -> {
                val fragment = target as AttachmentsFragment
                // An Empty status for the second slot means nothing is attached there yet, so the
                // picker opens directly for slot 2; otherwise replacing it goes through a
                // confirmation that carries NavigationAction with id 1.
                if (fragment.sharedViewModel.statusTwo == ContactUsState.Empty) {
                    fragment.launchPicker(2)
                } else {
                    fragment.showConfirmDialog(NavigationAction(fragment, 1))
                }
            }
            2 -> {
                val activity = target as FinishActivity
                // The session is cleared and the overlay hidden before navigating home, and
                // finish() runs last so this activity leaves the back stack.
                activity.viewModel.session.clear()
                activity.binding.overlay.root.visibility = View.GONE
                ActivityDialogs.navigateHome(activity)
                activity.finish()
            }
            3 -> {
                (target as CardDetailsFragment).cardScanStarter.start(null)
            }
            4 -> {
                val activity = target as InfoActivity
                // Reading the provider fails if it has not been initialised yet
                activity.settings
                val pdfUrl = NativeCore.decode(38206433)
                val title = activity.getString(2131954533)
                Intent(activity, PDFViewerActivity::class.java).apply {
                    putExtra(NativeCore.decode(1138669027), pdfUrl)
                    putExtra(NativeCore.decode(658377056), title)
                }.also { activity.startActivity(it) }
            }
            5 -> {
                val context = target as NfcCardReaderActivity
                // The intent carries only a decoded action string and no component, so the system
                // resolves which activity handles it.
                context.startActivity(Intent(NativeCore.decode(1662102890)))
            }
            6 -> {
                val activity = target as IntroBiometricsCaptureActivity
                activity.analytics.logEvent(NativeCore.decode(251960775), null)
                ActivityDialogs.navigateTo(activity, activity.nextScreen, false)
            }
            else -> {
                (target as ConfirmDialog).onConfirm.invoke()
                (target as ConfirmDialog).dismiss()
            }
        }
    }
}
