/*
 * Shows the passport scan intro screen. When it is launched with an error label in its extras, it
 * first opens the matching error dialog and then does the usual screen setup. onCreate maps the
 * label to a DocumentErrorType and chooses among direct showDialog calls, showScanDialog,
 * showNfcUnavailableDialog and showNfcErrorDialog. Each dialog pairs a title and message with help
 * category ids and with confirm or dismiss actions built from this activity and a small code. The
 * layout, toolbar style, back button and passport animation are set up after that dispatch.
 */
package com.miterel.biometricselfenrolment.presentation.introscanpassport

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.annotation.StringRes
import app.ui2.ActionRunner
import app.click.ViewBindingFactory
import app.databinding.IntroLorveRixBinding
import app.enrollment.ui.ViewFactory
import app.enrolment.submit.ConfirmationOrVisaAction
import app.enrolment.submit.EnrollmentNavigationAction
import app.enrolment.actions.NavigationAction
import app.enrolment.actions.ScreenAction
import app.helpsupport.HelpCategory
import app.helpsupport.HelpSubCategory
import app.injection.ActivityCallbackAction
import app.passportscan.ScanErrorDismissAction
import app.strings.NativeCore
import app.ui2.ActivityAction
import app.ui2.BaseActivity
import app.ui2.ScreenStyle
import app.ui2.ScreenStyleType
import app.ui2.BindingLambda
import app.ui2.DocumentErrorType
import app.ui2.ScreenNavigator
import app.ui2.TooYoungConfirmAction
import com.miterel.biometricselfenrolment.R
import ui.injection.InjectableActivity

@ScreenStyle(ScreenStyleType.PUSH)
class IntroLorveRixActivity : InjectableActivity() {
    private val binding: IntroLorveRixBinding by lazy { IntroLorveRixBinding.inflate(layoutInflater) }

    override fun finishWithAnimation() {
        finishScreen()
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Builds the scan error dialog for the given activity. The default title is the
         * incorrect-positioning one, while passing null falls back to the generic scan error
         * title, so GENERIC and BAD_QUALITY in onCreate get different titles over the same message
         * and actions.
         */
        fun showScanDialog(activity: IntroLorveRixActivity, @StringRes titleResId: Int? = R.string.passport_scan_incorrect_document_positioning_title) {
            activity.showDialog(
                titleRes = titleResId ?: R.string.passport_scan_error_title,
                messageRes = R.string.passport_scan_error_message,
                helpCategory = HelpCategory.SCAN.id,
                helpSubCategory = HelpSubCategory.PASSPORT_SCAN.id,
                onConfirmAction = EnrollmentNavigationAction(activity, 4),
                onDismissAction = ScanErrorDismissAction(activity, 1),
            )
        }
    }

    /**
     * The message is the NFC subtitle string, then a decoded string, then value; both NFC error
     * cases in onCreate pass a decoded detail string here.
     */
    fun showNfcErrorDialog(value: String) {
        val title = getString(R.string.passport_scan_error_title)
        val message = getString(R.string.nfc_scan_error_subtitle) + NativeCore.decode(21019783) + value

        showDialog(
            title = title,
            message = message,
            onConfirmAction = ViewFactory(this, 4),
            helpCategory = HelpCategory.SCAN.id,
            helpSubCategory = HelpSubCategory.NFC.id,
            onDismissAction = BindingLambda(this, 4),
        )
    }

    /**
     * Only NFC_NOT_SUPPORTED gets the message that offers an alternative; any other type gets the
     * plain enable-settings text. The dialog is cancelable with no cancel action, and its confirm
     * button carries the settings label.
     */
    fun showNfcUnavailableDialog(errorType: DocumentErrorType) {
        val title =
            getString(R.string.common_enable_nfc_setting_title)

        val message = if (errorType == DocumentErrorType.NFC_NOT_SUPPORTED) {
            R.string.common_enable_nfc_settings_message_with_alternative
        } else {
            R.string.common_enable_nfc_settings_message
        }

        showDialog(
            title = title,
            message = getString(message),
            cancelable = true,
            helpCategory = HelpCategory.SCAN.id,
            helpSubCategory = HelpSubCategory.NFC.id,
            onConfirmAction = ActionRunner(this, 6),
            onConfirmStringRes = R.string.button_settings,
            onCancelAction = null,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)

        // Runs only when the extras hold a string under the decoded key; with no intent, no extras
        // or no such string, no dialog is shown.
        intent?.extras?.getString(NativeCore.decode(165381400))?.let { errorTypeStr ->
            // Resolves the error type from its label
            when (DocumentErrorType.getByLabel()[errorTypeStr]) {
                DocumentErrorType.EXPIRED -> {
                    showDialog(
                        titleRes = R.string.scan_expired_title,
                        messageRes = R.string.scan_expired_message,
                        helpCategory = HelpCategory.SCAN.id,
                        helpSubCategory = HelpSubCategory.PASSPORT_SCAN.id,
                        onConfirmAction = ActivityAction(this, 4),
                        onDismissAction = ScreenNavigator(this, 2),
                    )
                }

                DocumentErrorType.REGULA -> {
                    showDialog(
                        titleRes = R.string.scan_aml_title,
                        messageRes = R.string.scan_aml_message,
                        helpCategory = HelpCategory.SCAN.id,
                        helpSubCategory = HelpSubCategory.PASSPORT_SCAN.id,
                        onConfirmAction = NavigationAction(this, 4),
                        onDismissAction = ScreenAction(this, 5),
                    )
                }

                DocumentErrorType.GENERIC -> showScanDialog(this, null)
                DocumentErrorType.BAD_QUALITY -> showScanDialog(this)
                DocumentErrorType.TOO_YOUNG ->
                    showDialog(
                        titleRes = R.string.scan_too_young_title,
                        messageRes = R.string.scan_too_young_message,
                        onConfirmAction = TooYoungConfirmAction(this, 4),
                        onDismissAction = ActivityCallbackAction(this, 4),
                        helpCategory = HelpCategory.SCAN.id,
                        helpSubCategory = HelpSubCategory.PASSPORT_SCAN.id,
                    )

                // The two NFC availability cases differ only in the message chosen inside
                // showNfcUnavailableDialog.
                DocumentErrorType.NFC_NOT_SUPPORTED -> {
                    showNfcUnavailableDialog(
                        errorType = DocumentErrorType.NFC_NOT_SUPPORTED,
                    )
                }

                DocumentErrorType.NFC_NOT_ENABLED -> {
                    showNfcUnavailableDialog(
                        errorType = DocumentErrorType.NFC_NOT_ENABLED,
                    )
                }

                DocumentErrorType.NULLABILITY_CHECK -> {
                    showNfcErrorDialog(
                        NativeCore.decode(237253359),
                    )
                }

                DocumentErrorType.NFC_NOT_MATCHED -> {
                    showNfcErrorDialog(
                        NativeCore.decode(629341893),
                    )
                }

                // Unlike the other NFC cases, NFC_ERROR reuses the passport scan error title and
                // message but keeps the NFC help subcategory.
                DocumentErrorType.NFC_ERROR ->
                    showDialog(
                        titleRes = R.string.passport_scan_error_title,
                        messageRes = R.string.passport_scan_error_message,
                        onConfirmAction = ConfirmationOrVisaAction(this, 3),
                        onDismissAction = ViewBindingFactory(this, 4),
                        helpCategory = HelpCategory.SCAN.id,
                        helpSubCategory = HelpSubCategory.NFC.id,
                    )

                else -> {
                }
            }
        }

        // This setup runs after the dialog dispatch, so a dialog may be requested before the
        // toolbar style, button and animation are in place.
        applyScreenStyle(
            hotEnablePamRecovery = true,
            toolbar = binding.toolbarLayout.toolbar,
        )

        binding.button.setOnClickListener {
            onBackPressed()
        }

        binding.animation.setAnimation(R.raw.passport)
        binding.animation.playAnimation()
    }
}
