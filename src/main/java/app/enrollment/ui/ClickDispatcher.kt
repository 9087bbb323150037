/*
 * Dispatches clicks from one shared View.OnClickListener class to one of seven screen-specific
 * handlers, chosen by the integer kind fixed at construction. Each branch casts target to the
 * screen type it expects, so a kind paired with the wrong target throws ClassCastException only
 * when the view is clicked. Kinds 0 to 5 each name one screen, and any other value falls through
 * to the NFC intro handler.
 */
package app.enrollment.ui

import android.content.Intent
import android.view.View
import app.auth.email.EmailValidationFragment
import app.hilt2.CaptureFragment
import app.helpsupport.HelpCategory
import app.helpsupport.HelpSubCategory
import app.session3.EnrollmentState
import app.strings.NativeCore
import app.util3.CommonUtils
import ui.nfc.IntroNfcExit
import com.zentero.mobile.connect.checkout.dialog.CardDetailsFragment
import com.ralnevio.documentreader.api.CaptureUiFragment
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.presentation.beforestart.BeforeStartActivity
import com.miterel.biometricselfenrolment.presentation.exceptionalcases.FaceMedicalReportActivity
import com.miterel.biometricselfenrolment.presentation.facecapture.FaceCaptureActivity
import com.miterel.biometricselfenrolment.presentation.intronfc.IntroNfcActivity
import com.miterel.biometricselfenrolment.presentation.termsprivacy.TermsPrivacyActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import supportticket.SubmitTicketCoroutine
import supportticket.SupportTicketBottomSheetFragment
import ui.showAlertDialog

// Shared click listener; `kind` selects which screen's handler runs on `target`.
class ClickDispatcher(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val it = target as BeforeStartActivity
                // BeforeStartActivity is not finished here, so going back from the terms screen
                // returns to it.
                it.startActivity(Intent(it, TermsPrivacyActivity::class.java))
            }
            1 -> {
                val it = target as EmailValidationFragment
                // The null value is written under the key from NativeCore.d(213663742) before
                // navigateUp, while this fragment's host is still reachable through it().
                it.host().savedResults().set(NativeCore.d(213663742), null)
                it.host().navigateUp()
            }
            2 -> {
                val it = target as CaptureFragment
                val selectedId = it.stateLazy.value.selectedId
                // selectedId is compared against the two option views' ids; any other selection,
                // including none, makes the click do nothing.
                when (selectedId) {
                    // The capture activity is finished first and the medical report screen is then
                    // started from the fragment's context.
                    it.holder.medicalReportOption.id -> {
                        (it.requireActivity() as FaceCaptureActivity).finish()
                        val context = it.requireContext()
                        context.startActivity(Intent(context, FaceMedicalReportActivity::class.java))
                    }
                    // finish() only schedules the activity to close, so proceed(pendingKey) still
                    // runs on the same activity instance right after it.
                    it.holder.retakeOption.id -> {
                        (it.requireActivity() as FaceCaptureActivity).finish()
                        (it.requireActivity() as FaceCaptureActivity).proceed(it.pendingKey)
                    }
                }
            }
            3 -> {
                val it = target as CardDetailsFragment
                // Clicks are ignored unless this view is visible. The flag in brandList decides between expandBrandList
                // and collapseBrandList.
                if (it.views.brandHeader.expandArrow.visibility == View.VISIBLE) {
                    if (it.views.brandList.collapsed) it.expandBrandList() else it.collapseBrandList()
                }
            }
            4 -> {
                val it = target as CaptureUiFragment
                // When the host callback is null the click is dropped.
                it.callback?.onButtonClick(view.id)
            }
            5 -> {
                val it = target as SupportTicketBottomSheetFragment
                // The submission runs in the fragment's lifecycleScope, so it is cancelled if that
                // lifecycle is destroyed. Each click launches a separate coroutine and returns at
                // once.
                it.lifecycleScope.launch { SubmitTicketCoroutine(it).submit() }
            }
            else -> {
                val it = target as IntroNfcActivity
                // With an NFC adapter, the result code 301 is set and the activity finishes,
                // returning control to whatever started it. Otherwise an alert dialog is shown
                // instead.
                if (CommonUtils.hasNfcAdapter(it)) {
                    it.setResult(301)
                    it.finish()
                } else {
                    it.hideProgress()
                    // mandatory is true only when enableForceNfc is exactly true. A null
                    // embassyCountry or a null flag counts as optional, but a null
                    // EnrollmentState.embassy throws NullPointerException.
                    val mandatory = EnrollmentState.embassy!!.embassyCountry?.enableForceNfc == true
                    val title = it.getString(R.string.nfc_unavailable_title)
                    val message = it.getString(R.string.confirm_intro_nfc_dialog_message)
                    val categoryId = HelpCategory.SCAN.id
                    val subcategoryId = HelpSubCategory.NFC.id
                    // The same mandatory flag picks the positive label (exit or continue) and is
                    // handed to IntroNfcExit, so the label and the action stay consistent.
                    it.showAlertDialog(
                        title = title,
                        message = message,
                        positiveButtonText = if (mandatory) R.string.exit else R.string.continue_button,
                        onPositiveClick = IntroNfcExit(mandatory, it),
                        isIntroNfcActivity = true,
                        categoryId = categoryId,
                        subcategoryId = subcategoryId,
                    )
                }
            }
        }
    }
}
