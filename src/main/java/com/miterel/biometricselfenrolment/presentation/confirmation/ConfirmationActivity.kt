/*
 * Shows the applicant a final review of their passport data, visa type, e-number and captured face
 * and finger images, and submits the enrolment once they accept the agreement. onCreate first runs
 * initArgs, which can switch the view model into summary mode using the JSON held in the companion
 * object. It then fills the passport fields, uses the case status to choose which image lists to
 * show, and launches prepareEnrollment. Submitting collects the view model's state flow through
 * EnrollmentStateCollector. That collector toggles the loading overlay, handles errors for
 * Completed states, and for Starting states opens either invoice details or the finish screen.
 * Outside summary mode the screen reads the global EnrollmentState, whose userInfo and visaType
 * must already be set.
 */
package com.miterel.biometricselfenrolment.presentation.confirmation

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui2.BaseActivity
import app.ui2.ImageLoader
import base.viewBinding
import errors.BiometricCaptureException
import state.CalibrationState
import com.miterel.biometricselfenrolment.data.remote.model.EnrollmentSummaryResponse
import com.miterel.biometricselfenrolment.domain.model.ApplicantCaseStatus
import com.miterel.biometricselfenrolment.domain.model.FingerInfo
import com.miterel.biometricselfenrolment.domain.model.UserInfo
import com.miterel.biometricselfenrolment.presentation.finish.FinishActivity
import com.miterel.biometricselfenrolment.presentation.introbiometricscapture.IntroBiometricsCaptureActivity
import com.miterel.biometricselfenrolment.presentation.invoicedetails.InvoiceDetailsActivity
import com.miterel.biometricselfenrolment.presentation.splash.ServiceNotAvailableActivity
import app.util3.CommonUtils
import app.enrolment.submit.ConfirmationViewModel
import app.enrolment.submit.InjectableActivity
import app.enrolment.submit.FingerprintQualityCheck
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ActivityConfirmationBinding
import app.documents.DocumentImageAdapter
import app.documents.DocumentImageAdapter as FaceImageAdapter
import app.enrollment.fingerprint.FingerprintAdapter
import app.enrollment.fingerprint.FingerprintImageAdapter
import app.format.GenderFormatter
import app.helpsupport.HelpCategory
import app.helpsupport.HelpSubCategory
import java.net.UnknownHostException
import javax.inject.Inject
import com.google.gson.Gson
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.model.VersionedKey
import app.errors.BadGatewayException
import app.errors.ErrorMessageException
import app.errors.GatewayTimeoutException
import app.errors.NetworkException
import app.errors.ServerErrorException
import app.errors.ServiceUnavailableException
import app.session3.EnrollmentState
import app.parcel.StringUtils2
import app.strings.H_2
import app.ui2.ScreenStyle
import app.ui2.ScreenStyleType
import ui.showErrorDialog
import ui.handleTimeout
import ui.showErrorMessage
import ui.interactionEnabled

/**
 * Hilt-injected screen whose binding and view model are created lazily on first access.
 */
@ScreenStyle(ScreenStyleType.PUSH)
@AndroidEntryPoint
class ConfirmationActivity : InjectableActivity() {
    /**
     * Passed to every image adapter built below.
     */
    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Used only to turn the passport gender value into display text.
     */
    @Inject
    lateinit var genderFormatter: GenderFormatter
    val binding: ActivityConfirmationBinding by viewBinding()

    /**
     * Scoped to this activity through viewModels, so it outlives configuration changes, unlike
     * listeners built with this instance.
     */
    val viewModel: ConfirmationViewModel by viewModels()

    companion object {
        /** The screen's log tag. */
        @JvmField
        val TAG: String = ConfirmationActivity::class.java.simpleName

        // Static holder read by initArgs when the summary flag is set, so a caller must assign it
        // before starting this screen. Because it lives in the companion object, it outlives any
        // one activity instance. If it is still null, Gson returns null and the !! throws.
        var enrollmentSummaryJson: String? = null
        // Shows the overlay and blocks the confirm button, the agreement box and general
        // interaction while a submission runs. Passing false re-enables all three.
        fun setLoading(activity: ConfirmationActivity, isLoading: Boolean) {
            if (isLoading) {
                activity.binding.loading.root.visibility = View.VISIBLE
                activity.binding.btnConfirm.isEnabled = false
                activity.binding.cbAgreement.isEnabled = false

                activity.interactionEnabled = false
            } else {
                activity.binding.loading.root.visibility = View.GONE
                activity.binding.btnConfirm.isEnabled = true
                activity.binding.cbAgreement.isEnabled = true

                activity.interactionEnabled = true
            }
        }
    }

    /**
     * Carries an updateProfile flag fixed at construction. onCreate builds it with true, so button
     * taps follow the snackbar path in EnrollmentStateCollector.
     */
    private class ActionClickListener(
        private val activity: ConfirmationActivity,
        private val updateProfile: Boolean
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            activity.submitEnrollment(updateProfile)
        }
    }

    /**
     * Recomputes the confirm button's enabled state each time the agreement box toggles, using the
     * same rule as onCreate. For example, with two fingers where one has an empty rawWSQData,
     * firstOrNull returns that finger, so the result is not null and the button stays disabled
     * even when the box is checked. If getFingerInfos returns null, the comparison is true and the
     * checkbox alone decides.
     */
    private class FingerCheckListener(private val activity: ConfirmationActivity) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            activity.binding.btnConfirm.isEnabled = activity.viewModel.getFingerInfos()?.firstOrNull {
                StringUtils2.isEmpty(it.rawPNGData) || StringUtils2.isEmpty(it.rawWSQData)
            } == null && isChecked
        }
    }

    /**
     * Fills the photo list horizontally with the face images.
     */
    private fun setupFaceImages(images: List<VersionedKey>) {
        with(binding.rvPhotos) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = FaceImageAdapter(layoutInflater, imageLoader, images)
        }
    }

    /**
     * Fills the fingerprint list, rvFingerprints, with the given images through the document image
     * adapter.
     */
    private fun setupDocumentImages(images: List<VersionedKey>) {
        with(binding.rvFingerprints) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = DocumentImageAdapter(layoutInflater, imageLoader, images)
        }
    }

    /**
     * Fills the photo list, rvPhotos, with a one-element list built from the given string.
     * onCreate passes the applicant photo here.
     */
    private fun setupFingerprintImage(image: String) {
        with(binding.rvPhotos) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = FingerprintImageAdapter(layoutInflater, imageLoader, CommonUtils.singleton(image))
        }
    }

    /**
     * With a null list the fingerprint list gets no adapter and stays empty.
     */
    private fun setupFingerprints(fingerInfos: List<FingerInfo>?) {
        fingerInfos?.let {
            with(binding.rvFingerprints) {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = FingerprintAdapter(layoutInflater, imageLoader, it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)

        setupToolbar(true, toolbar = binding.toolbarLayout.toolbar)

        // Must run before any read of useSummary or enrollmentSummary below. The userInfo and
        // payment decisions both depend on it.
        initArgs()

        // updateProfile is true here. Errors from button submissions therefore show a snackbar and
        // skip analytics.
        binding.btnConfirm.setOnClickListener(ActionClickListener(this, true))
        // Enabled only when no fingerprint lacks image data and the agreement is checked
        binding.btnConfirm.isEnabled =
            viewModel.getFingerInfos()?.firstOrNull {
                StringUtils2.isEmpty(it.rawPNGData) || StringUtils2.isEmpty(it.rawWSQData)
            } == null && binding.cbAgreement.isChecked

        val passportInfo = viewModel.getPassportInfo()
        binding.tvPassportNumber.text = passportInfo.passportNumber
        binding.tvNationality.text = passportInfo.nationality
        binding.tvBirthDate.text = passportInfo.birthDate
        binding.tvFamilyName.text = passportInfo.familyName
        binding.tvFirstNames.text = passportInfo.firstNames
        binding.tvGender.text = genderFormatter.format(this, passportInfo.gender)
        binding.tvEmbassy.text = "${passportInfo.embassyName}${H_2.d(1340712061)}${passportInfo.embassyCountry?.countryName}"
        binding.tvExpirationDate.text = passportInfo.expirationDate

        // Normal shows the photo plus finger infos. AgeCase hides the photo and biometrics
        // sections entirely. FaceCase shows finger infos plus face images. FingersCase shows the
        // photo plus fingerprint images in rvFingerprints. The combined case shows face and
        // fingerprint images.
        when (viewModel.resolveCaseStatus()) {
            ApplicantCaseStatus.Normal -> {
                setupFingerprintImage(viewModel.getApplicantPhoto())
                setupFingerprints(viewModel.getFingerInfos())
            }
            ApplicantCaseStatus.AgeCase -> {
                binding.photoTitle.visibility = View.GONE
                binding.photoSubtitle.visibility = View.GONE
                binding.photoDivider.visibility = View.GONE
                binding.rvPhotos.visibility = View.GONE
                binding.biometricsTitle.visibility = View.GONE
                binding.biometricsSubtitle.visibility = View.GONE
                binding.biometricsDivider.visibility = View.GONE
                binding.biometricsNote.visibility = View.GONE
                binding.biometricsFooter.visibility = View.GONE
            }
            ApplicantCaseStatus.FaceCase -> {
                setupFingerprints(viewModel.getFingerInfos())
                setupFaceImages(viewModel.getFaceImages())
            }
            ApplicantCaseStatus.FingersCase -> {
                setupFingerprintImage(viewModel.getApplicantPhoto())
                setupDocumentImages(viewModel.getFingerprintImages())
            }
            ApplicantCaseStatus.FaceCaseAndFingersCase -> {
                setupFaceImages(viewModel.getFaceImages())
                setupDocumentImages(viewModel.getFingerprintImages())
            }
        }

        // In summary mode the visa name is looked up in EnrollmentState.selectedDocuments by the
        // summary's visa uuid. Both !! throw if that list is null or has no match. A null eNumber
        // falls back to a fixed string. Outside summary mode the global userInfo must already be
        // set.
        val userInfo =
            if (viewModel.useSummary) {
                UserInfo(
                    viewModel.enrollmentSummary.summary.email,
                    viewModel.enrollmentSummary.summary.visaType.uuid,
                    EnrollmentState.selectedDocuments!!.firstOrNull { it.id == viewModel.enrollmentSummary.summary.visaType.uuid }!!.name,
                    viewModel.enrollmentSummary.summary.eNumber ?: H_2.d(144324327)
                )
            } else {
                EnrollmentState.userInfo!!
            }
        binding.tvVisaType.text = userInfo.typeVisaName
        // An empty e-number hides both the label and the value.
        if (userInfo.eNumber.isNotEmpty()) {
            binding.tvENumber.text = userInfo.eNumber
            binding.tvENumberLabel.visibility = View.VISIBLE
            binding.tvENumber.visibility = View.VISIBLE
        } else {
            binding.tvENumberLabel.visibility = View.GONE
            binding.tvENumber.visibility = View.GONE
        }
        // Summary mode always counts as payment-enabled. Only a visa without payment swaps the
        // button and description texts. The collector's Starting branch repeats this same
        // decision.
        val visaType = if (viewModel.useSummary) true else EnrollmentState.visaType!!.paymentEnabled
        if (!visaType) {
            binding.btnConfirm.setText(2131953428)
            binding.tvDescription.setText(2131952184)
        }

        // Attached after the initial enabled state is computed, so the button keeps that state
        // until the first toggle.
        binding.cbAgreement.setOnCheckedChangeListener(FingerCheckListener(this))

        // Not awaited: the screen is interactive while preparation runs, and lifecycleScope
        // cancels it if the activity is destroyed.
        lifecycleScope.launch {
            viewModel.prepareEnrollment()
        }
    }

    /**
     * Without extras, or with the flag false, the view model keeps its current summary settings.
     */
    private fun initArgs() =
        intent.extras?.let { extras ->
            viewModel.run {
                if (extras.getBoolean(H_2.d(634767399), false)) {
                    useSummary = true
                    enrollmentSummary = Gson().fromJson<EnrollmentSummaryResponse>(enrollmentSummaryJson, EnrollmentSummaryResponse::class.java)!!
                }
            }
        }

    override fun finishWithAnimation() = finishScreen()

    /**
     * Every call launches a new collection of a fresh submission flow. The button passes true,
     * while the server-error retry and the public wrappers pass their own flag.
     */
    fun submitEnrollment(updateProfile: Boolean) {
        lifecycleScope.launch {
            viewModel.submitEnrollment()
                .collect(EnrollmentStateCollector(this@ConfirmationActivity, updateProfile))
        }
    }

    /**
     * Receives each state of one submission. The activity and updateProfile are captured per
     * submission, so a retry can use a different flag.
     */
    private class EnrollmentStateCollector (private val activity: ConfirmationActivity, private val updateProfile: Boolean) : FlowCollector<CalibrationState> {
        override suspend fun emit(value: CalibrationState) {
            // Only InProgress shows the overlay, so it is hidden again before any Completed or
            // Starting handling opens a dialog or screen.
            setLoading(activity, value is CalibrationState.InProgress)
            when (value) {
                is CalibrationState.Completed -> {
                    // The same event name serves for the tracking call and for error reporting,
                    // and both happen only when updateProfile is false.
                    val event = H_2.d(1610435839)
                    if (!updateProfile) {
                        activity.analytics.trackEvent(event, null)
                    }
                    val defaultError = activity.getString(2131952151)
                    // Each error type either yields a message or handles itself and returns from
                    // emit. A null error matches no type and falls to the else branch, so a
                    // Completed state without an error still shows the default message.
                    // NetworkException yields a null message.
                    val message =
                            when (val error = value.error) {
                                is UnknownHostException -> activity.getString(2131952686)
                                is GatewayTimeoutException -> {
                                    // Returning skips the analytics report and the message display
                                    // below.
                                    activity.handleTimeout()
                                    return
                                }
                                is ServiceUnavailableException -> {
                                    // This clears the task and opens the service screen. Returning
                                    // here keeps the message below off the finishing activity.
                                    val intent = Intent(activity, ServiceNotAvailableActivity::class.java)
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    activity.startActivity(intent)
                                    activity.finish()
                                    return
                                }
                                is ErrorMessageException -> {
                                    // Closable dialog with the error's own text; its action
                                    // finishes this screen.
                                    activity.showErrorDialog(
                                        title = activity.getString(2131953328),
                                        body = error.message,
                                        actionAction = { activity.finish() },
                                        closable = true,
                                        helpCategoryId = HelpCategory.ENROLLMENT.id,
                                        helpSubCategoryId = HelpSubCategory.ENROLLMENT_OTHER.id
                                    )
                                    return
                                }
                                is NetworkException -> {
                                    null
                                }
                                is ServerErrorException -> {
                                    // Not closable. The action retries submission with
                                    // updateProfile false, so a later failure takes the message
                                    // path. Navigation finishes the screen instead.
                                    activity.showErrorDialog(
                                        2131952603,
                                        body = error.message,
                                        actionAction = { activity.submitEnrollment(false) },
                                        navigationAction = { activity.finish() },
                                        closable = false,
                                        helpCategoryId = HelpCategory.ENROLLMENT.id,
                                        helpSubCategoryId = HelpSubCategory.ENROLLMENT_OTHER.id
                                    )
                                    return
                                }
                                is BiometricCaptureException -> {
                                    // Its action sends the user back to biometric capture and
                                    // finishes this screen.
                                    activity.showErrorDialog(
                                        2131952605,
                                        2131952604,
                                        actionAction = { activity.openIntroBiometrics() },
                                        closable = true,
                                        helpCategoryId = HelpCategory.ENROLLMENT.id,
                                        helpSubCategoryId = HelpSubCategory.ENROLLMENT_OTHER.id
                                    )
                                    return
                                }
                                is BadGatewayException -> activity.getString(2131953430)
                                else -> defaultError
                            }
                    // A false updateProfile reports the error, if one exists, and shows the
                    // message. Otherwise a snackbar appears whose action performs a back press.
                    if (!updateProfile) {
                        value.error?.let {
                            activity.analytics.reportError(event, it)
                        }
                        activity.showErrorMessage(message)
                    } else {
                        BaseActivity.showSnackbar(activity.binding.layoutContent, message, { activity.onBackPressedDispatcher.onBackPressed() })
                    }
                }
                is CalibrationState.Starting -> {
                    // The start is tracked regardless of updateProfile.
                    activity.analytics.trackEvent(H_2.d(1255377286), null)
                    val paymentEnabled =
                        if (activity.viewModel.useSummary) {
                            true
                        } else {
                            EnrollmentState.visaType!!.paymentEnabled
                        }
                    if (paymentEnabled) {
                        activity.viewModel
                            .getPassportInfo()
                            .apply {
                                // apply changes the object returned by getPassportInfo, filling
                                // its four name fields through orDefault before two of them are
                                // put into the extras.
                                firstNames = CommonUtils.orDefault(firstNames)
                                familyName = CommonUtils.orDefault(familyName)
                                secondName = CommonUtils.orDefault(secondName)
                                middleName = CommonUtils.orDefault(middleName)
                            }.run {
                                val intent = Intent(activity, InvoiceDetailsActivity::class.java)
                                intent.putExtra(H_2.d(437232721), firstNames)
                                intent.putExtra(H_2.d(1144351109), familyName)
                                // The third extra is always false on this path.
                                intent.putExtra(H_2.d(2089920361), false)
                                activity.startActivity(intent)
                            }
                    } else {
                        // The new-task and clear-task flags remove this screen and its back stack,
                        // so no finish call follows.
                        val intent = Intent(activity, FinishActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        activity.startActivity(intent)
                    }
                }
                else -> Unit
            }
        }
    }

    /** The confirm dialogs' action: submits the enrolment. */
    fun confirmEnrollment() = submitEnrollment(false)

    /** Cases whose fingers were captured: their quality is checked, then the enrolment goes on. */
    suspend fun submitFace(showErrorUi: Boolean) = FingerprintQualityCheck(this, showErrorUi).check()

    /** Cases without captured fingers (age or finger exemption): no quality check, straight to submission. */
    fun showFingerPrintScanner(updateProfile: Boolean) = submitEnrollment(updateProfile)

    /** Retries the finger quality check after a server error. */
    fun proceed() {
        // Runs the quality check in lifecycleScope with showErrorUi false, so it stops if the
        // activity is destroyed.
        lifecycleScope.launch { FingerprintQualityCheck(this@ConfirmationActivity, false).check() }
    }

    /**
     * Lets callers outside this class trigger the shared timeout handling.
     */
    fun onGatewayTimeout() = handleTimeout()

    /** The finger quality check passed (or cannot judge a capture): the enrolment is submitted. */
    fun continueEnrolment(updateProfile: Boolean) = submitEnrollment(updateProfile)

    /** An API error from the view model, as its code and message: the message is shown. */
    fun handleError(error: Pair<*, *>) = showErrorMessage(error.second as? String)

    /**
     * Opens biometric capture with a boolean extra set to true, then finishes so that Back does
     * not return to this review.
     */
    private fun openIntroBiometrics() {
        val intent = Intent(this, IntroBiometricsCaptureActivity::class.java)
        intent.putExtra(H_2.d(1723854741), true)
        startActivity(intent)

        finish()
    }
}
