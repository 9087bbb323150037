/*
 * Runs a fingerprint capture screen on the ActivityHandler scanner library. Each delivered intent
 * may discard a running capture, picks either one target finger or a full capture, and starts a
 * new session through startCaptureSession. That method sets a license, fills Params and a capture
 * profile, maps the passport gender, then calls startCapture or startRecapture. Failures go
 * through handleCaptureError, which discards the active capture and ends the fingerprint audit
 * step with an error. completeCapture saves FingerInfo records and an audit summary for the server
 * check side, then navigateNext opens the next screen. The fields captureActive, subjectId and
 * targetFinger carry state between these calls.
 */
package com.miterel.biometricselfenrolment.presentation.biometricscapture

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.viewModels
import app.flow.CaptureBackCallback
import app.flow.CaptureFlowAction
import app.flow.CaptureMode
import app.flow.FingerPrintCallback
import app.flow.FingerprintDialogTask
import app.flow.FingerprintRecaptureController
import app.flow.InjectedActivity
import app.flow.OpenIntroOrFinishAction
import app.helpsupport.HelpCategory
import app.helpsupport.HelpSubCategory
import app.audit.AuditUseCase
import app.session3.EnrollmentState
import app.session3.LocalStorageManager
import app.timing.ElapsedTimer
import com.telvenor.aaprintscanner.ActivityHandler
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.data.remote.model.FingerprintValidationType
import com.miterel.biometricselfenrolment.domain.model.FingerInfo
import com.miterel.biometricselfenrolment.domain.model.FingerprintCheckSide
import com.miterel.biometricselfenrolment.domain.model.audit.AuditFingerprintResponseData
import com.miterel.biometricselfenrolment.domain.model.audit.AuditStep
import com.miterel.biometricselfenrolment.domain.model.audit.Finger
import com.miterel.biometricselfenrolment.presentation.confirmation.ConfirmationActivity
import com.miterel.biometricselfenrolment.presentation.fenvoza.HostVisaFormActivity
import logging.Logger
import errors.BiometricCaptureException
import errors.LowQualityException
import errors.NoMinutiaeException
import com.google.gson.Gson
import app.strings.H_2
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import java.util.UUID
import java.util.regex.Pattern
import app.ui2.ScreenStyle
import app.ui2.ScreenStyleType

/**
 * Activity holding one scanner session at a time. handleIntent reads auditUseCase and timer, which
 * are lateinit, so both must be set before onCreate reaches it. onPause and onResume use
 * activityHandler, which only startCaptureSession assigns.
 */
@ScreenStyle(ScreenStyleType.FADE)
class FingerPrintCaptureActivity : InjectedActivity() {

    /**
     * Scoped to this activity by viewModels, so it outlives configuration changes. It supplies the
     * repository, settings, results, audit use case and recapture type that handleIntent and
     * completeCapture read.
     */
    val controller: FingerprintRecaptureController by viewModels()
    /**
     * Replaced by a new instance on every startCaptureSession, so lifecycle calls and discards go
     * to the newest one.
     */
    lateinit var activityHandler: ActivityHandler
    /**
     * Gate for discardActiveCapture. While it is false, the handler is left alone, which also
     * keeps the lateinit field from being read before any session has created it.
     */
    var captureActive = false
    /** Set when the quality check failed and every finger is to be captured again. */
    var recapturing = false
    lateinit var auditUseCase: AuditUseCase
    /**
     * -1 means a full capture. Any other value is a finger index from the intent and makes
     * startCaptureSession run a single-finger recapture. handleCaptureError derives fullCapture
     * from it.
     */
    var targetFinger = -1
    /**
     * Reset at every session start in handleIntent. completeCapture records elapsed time and
     * reports elapsedSeconds.
     */
    lateinit var timer: ElapsedTimer
    /**
     * Identifies the current session to the scanner. startCaptureSession replaces it with a fresh
     * random UUID before creating the handler, and the same value goes into the profile and into
     * discardCapture.
     */
    var subjectId = H_2.d(1439014334)
    companion object {
        const val DEFAULT_TARGET = 0
    }

    /**
     * The back callback is registered before handleIntent, so CaptureBackCallback handles back
     * presses from the moment the first capture starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, CaptureBackCallback(this))
        handleIntent(intent)
    }

    /**
     * Runs for an intent delivered to this existing instance. The activity's intent property is
     * not replaced here, so only the passed intent is read, and each call starts a new session.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * The handler is paused before the activity's own onPause and resumed after its onResume, so
     * it runs only while the activity is resumed.
     */
    override fun onPause() {
        activityHandler.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        activityHandler.onResume()
    }

    /**
     * Reads three optional extras, then always starts a new session with the stored license,
     * restarting both audit steps and the timer. A null intent or null extras leave targetFinger
     * at its previous value, which is initially -1.
     */
    fun handleIntent(intent: Intent?) {
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                // The discard happens before targetFinger is overwritten, so it stops the session
                // started for the previous intent.
                if (bundle.containsKey(H_2.d(440835438)) && bundle.getBoolean(H_2.d(440835438))) {
                    discardActiveCapture()
                }

                // An absent key yields -1, which selects the full capture below. Example: an
                // intent carrying 3 starts a single-finger recapture for the finger whose
                // FingerType ordinal is 3.
                targetFinger = bundle.getInt(H_2.d(1877285138), -1)

                // showIntroDialog discards the capture and ends the SCAN_FINGERPRINT step with an
                // error. The code below still starts that step and a new session. showIntro
                // defaults to true when its key is absent.
                if (bundle.getBoolean(H_2.d(1198270932), false)) {
                    val showIntro = bundle.getBoolean(H_2.d(254254123), true)
                    showIntroDialog(showIntro)
                }
            }
        }

        // The stored license wins. The default is used both when the key is missing and when the
        // stored value is null. startCaptureSession Base64-decodes whichever string results.
        val defaultLicense = H_2.d(1538785776)
        val licenseBase64 =
            controller.captureRepository.repository.localStorageManager.sharedPreferences
                .getString(H_2.d(481181928), defaultLicense)
                ?: defaultLicense
        // Both steps are started on every intent, including the recapture step for a full capture.
        // completeCapture later ends only SCAN_FINGERPRINT.
        auditUseCase.recordStepStart(AuditStep.SCAN_FINGERPRINT_RECAPTURE)
        auditUseCase.recordStepStart(AuditStep.SCAN_FINGERPRINT)
        // The timer restarts at each session start, so the duration reported in completeCapture
        // covers only the latest session.
        timer.startNanos = System.nanoTime()
        timer.elapsedSeconds = 0L
        // A null index makes startCaptureSession build the four-capture profile and call
        // startCapture. Any other value builds a one-finger profile and calls startRecapture.
        if (targetFinger != -1) {
            startCaptureSession(licenseBase64, targetFinger)
        } else {
            startCaptureSession(licenseBase64, null)
        }
        // Keeps the display on while this window is visible, so the screen does not time out
        // during a capture.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.fragment_fingerprint_capture_loading)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
    }

    /**
     * The audit step is closed with the message before OpenIntroOrFinishAction runs. That action
     * receives fullCapture.
     */
    fun finishWithError(step: AuditStep, message: String, fullCapture: Boolean) {
        auditUseCase.endAuditStepWithError(step, message, null, null)
        OpenIntroOrFinishAction(this, fullCapture).invoke()
    }

    /**
     * Pauses the handler before discarding the subject by the current subjectId. That ID matches
     * the latest profile because both are set in the same startCaptureSession call. Does nothing
     * until a session has set captureActive.
     */
    fun discardActiveCapture() {
        if (captureActive) {
            activityHandler.onPause()
            activityHandler.discardCapture(subjectId)
        }
    }

    /**
     * Turns a capture mode into the scanner's profile. For SINGLE_FINGER, the index is matched
     * against the ten FingerType ordinals, and an index matching none of them gives
     * FingerType.Null. ONE_FOUR_FINGERS ignores the index. Both modes share the same subject ID
     * and saved-image settings.
     */
    fun buildCaptureProfile(
        captureMode: CaptureMode,
        targetFingerIndex: Int,
    ): ActivityHandler.CaptureProfile {
        val profile = ActivityHandler.CaptureProfile()

        profile.captures = when (captureMode) {
            // Example: a targetFingerIndex equal to FingerType.RI.ordinal gives one Capture whose
            // fingers array is just RI.
            CaptureMode.SINGLE_FINGER -> arrayOf(
                ActivityHandler.CaptureProfile.Capture().apply {
                    fingers = arrayOf(
                        when (targetFingerIndex) {
                            ActivityHandler.CaptureProfile.FingerType.RT.ordinal -> ActivityHandler.CaptureProfile.FingerType.RT
                            ActivityHandler.CaptureProfile.FingerType.RI.ordinal -> ActivityHandler.CaptureProfile.FingerType.RI
                            ActivityHandler.CaptureProfile.FingerType.RM.ordinal -> ActivityHandler.CaptureProfile.FingerType.RM
                            ActivityHandler.CaptureProfile.FingerType.RR.ordinal -> ActivityHandler.CaptureProfile.FingerType.RR
                            ActivityHandler.CaptureProfile.FingerType.RL.ordinal -> ActivityHandler.CaptureProfile.FingerType.RL

                            ActivityHandler.CaptureProfile.FingerType.LT.ordinal -> ActivityHandler.CaptureProfile.FingerType.LT
                            ActivityHandler.CaptureProfile.FingerType.LI.ordinal -> ActivityHandler.CaptureProfile.FingerType.LI
                            ActivityHandler.CaptureProfile.FingerType.LM.ordinal -> ActivityHandler.CaptureProfile.FingerType.LM
                            ActivityHandler.CaptureProfile.FingerType.LR.ordinal -> ActivityHandler.CaptureProfile.FingerType.LR
                            ActivityHandler.CaptureProfile.FingerType.LL.ordinal -> ActivityHandler.CaptureProfile.FingerType.LL

                            else -> ActivityHandler.CaptureProfile.FingerType.Null
                        }
                    )

                    captureType = ActivityHandler.CaptureProfile.CaptureType.FourFinger
                }
            )

            // The array size comes from CaptureMode.ONE_FOUR_FINGERS.captureCount, and the lambda
            // index picks the contents. Index 0 is the left thumb alone, 1 the left index to
            // little together, 2 the right thumb alone, and 3 the right index to little together.
            CaptureMode.ONE_FOUR_FINGERS -> {
                Array(
                    CaptureMode.ONE_FOUR_FINGERS.captureCount
                ) { captureCount ->
                    ActivityHandler.CaptureProfile.Capture()
                        .apply {
                            when (captureCount) {
                                0 -> {
                                    fingers =
                                        arrayOf(ActivityHandler.CaptureProfile.FingerType.LT)
                                    captureType =
                                        ActivityHandler.CaptureProfile
                                            .CaptureType.OneFinger
                                }

                                1 -> {
                                    fingers = arrayOf(
                                        ActivityHandler.CaptureProfile.FingerType.LI,
                                        ActivityHandler.CaptureProfile.FingerType.LM,
                                        ActivityHandler.CaptureProfile.FingerType.LR,
                                        ActivityHandler.CaptureProfile.FingerType.LL
                                    )
                                    captureType =
                                        ActivityHandler.CaptureProfile
                                            .CaptureType.FourFinger
                                }

                                2 -> {
                                    fingers =
                                        arrayOf(ActivityHandler.CaptureProfile.FingerType.RT)
                                    captureType =
                                        ActivityHandler.CaptureProfile
                                            .CaptureType.OneFinger
                                }

                                3 -> {
                                    fingers = arrayOf(
                                        ActivityHandler.CaptureProfile.FingerType.RI,
                                        ActivityHandler.CaptureProfile.FingerType.RM,
                                        ActivityHandler.CaptureProfile.FingerType.RR,
                                        ActivityHandler.CaptureProfile.FingerType.RL
                                    )
                                    captureType =
                                        ActivityHandler.CaptureProfile
                                            .CaptureType.FourFinger
                                }
                            }
                        }
                }
            }
        }
        // The profile carries the current subjectId, so discardActiveCapture names the same
        // subject to the handler.
        profile.subjectId = subjectId

        // Saved images are 400 by 500 and WSQ encoded, with saveWsqMaxSize set to 40000.
        // completeCapture reads the clipped WSQ and BMP images back from each result.
        profile.saveWidth = 400
        profile.saveHeight = 500
        profile.saveType =
            ActivityHandler.CaptureImage.Type.WSQ
        profile.saveWsqMaxSize = 40000

        return profile
    }

    /**
     * The steps run in this order: license, Params, new subjectId, new ActivityHandler,
     * captureActive, profile, gender, then start. The handler is built from params, so every
     * Params field must be set before the constructor call.
     */
    fun startCaptureSession(licenseBase64: String, targetFingerIndex: Int?) {
        // voidLicense runs before setLicenseData, so each session uses the license string
        // handleIntent passed in.
        ActivityHandler.voidLicense(this)

        ActivityHandler.setLicenseData(
            this, ActivityHandler.LicenseData().apply {
                data = Base64.decode(licenseBase64, Base64.DEFAULT)
            }
        )
        // Holds this activity and is given to the new ActivityHandler together with params.
        val captureCallback = FingerPrintCallback(this)

        val params = ActivityHandler.Params()
        params.overlayRotationOn = false

        params.cancelConfirmOn = false
        params.displayText = H_2.d(821412013)
        params.devModeOn = false
        params.debugOn = false
        params.cancelButtonOn = false
        params.nfiqOptimizeOn = false
        // Thumb skew detection and thumb tip display are on. The library's own recapture dialog
        // and cancel button are off, and recaptureType is set to External further down.
        params.thumbSkewDetectOn = true
        params.recaptureDialogOn = false
        params.recaptureNfiqThreshold = 1
        params.recaptureTriesMax = 2
        // Age in whole years from the passport birth date. passportInfo must be non-null and
        // birthDate must match the pattern; otherwise the !! or LocalDate.parse throws before any
        // handler exists.
        val age = EnrollmentState.passportInfo!!
            .let {
                val dateOfBirth =
                    LocalDate.parse(
                        it.birthDate,
                        DateTimeFormatter.ofPattern(H_2.d(1292820534))
                    )
                // until with YEARS counts only full years. A subject one day before their 57th
                // birthday is 56, so recaptureSecondaryPassCount stays 1.
                dateOfBirth.until(LocalDate.now(), ChronoUnit.YEARS).toInt()
            }
        // Subjects aged 57 or more get no secondary recapture pass
        params.recaptureSecondaryPassCount =
            when {
                age >= 57 -> 0
                else -> 1
            }

        params.recaptureDialogAllowCancelCount = 0
        // Five minutes converts to 300000 milliseconds.
        params.subjectTimeoutTime = Duration.ofMinutes(5).toMillis()
        params.displayThumbTip = true
        params.clipImageOn = true
        // This validation type is only logged here. completeCapture reads the same field again to
        // choose which audit fields to fill.
        val embassyFingerPrintValidationType =
            EnrollmentState.passportInfo
                ?.embassyCountry
                ?.fingerprintValidationType
        Logger.debug(H_2.d(194484258) + embassyFingerPrintValidationType)
        params.recaptureType =
            ActivityHandler.Params.RecaptureType.External
        params.useLegacyCameraAsDefault = true

        // The RTL flag follows the default locale's layout direction. Every label comes from app
        // resources, so the scanner's texts use the app's translations.
        params.textStrings.let {
            it.TEXT_RIGHT_TO_LEFT =
                TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
            it.TEXT_NEW_SUBJECT = getString(R.string.str_scansdk_btn_new_subject)
            it.TEXT_CANCEL_YES = getString(R.string.str_scansdk_btn_cancel_yes)
            it.TEXT_CANCEL_NO = getString(R.string.str_scansdk_btn_cancel_no)
            it.PREFIX_RESCAN = getString(R.string.str_scansdk_prefix_rescan)
            it.PREFIX_LEFT = getString(R.string.str_scansdk_prefix_left)
            it.PREFIX_RIGHT = getString(R.string.str_scansdk_prefix_right)
            it.PREFIX_LEFTABV = getString(R.string.str_scansdk_prefix_leftabv)
            it.PREFIX_RIGHTABV = getString(R.string.str_scansdk_prefix_rightabv)
            it.BASE_THUMB = getString(R.string.str_scansdk_base_thumb)
            it.BASE_INDEX = getString(R.string.str_scansdk_base_index)
            it.BASE_MIDDLE = getString(R.string.str_scansdk_base_middle)
            it.BASE_RING = getString(R.string.str_scansdk_base_ring)
            it.BASE_LITTLE = getString(R.string.str_scansdk_base_little)
            it.BASE_IM = getString(R.string.str_scansdk_base_im)
            it.BASE_RL = getString(R.string.str_scansdk_base_rl)
            it.BASE_4FINGER = getString(R.string.str_scansdk_base_4finger)
            it.MESSAGE_CANCEL_CONFIRM =
                getString(R.string.str_scansdk_message_cancel_confirm)
            it.MESSAGE_BG_ISSUE = getString(R.string.str_scansdk_message_bg_issue)
            it.MESSAGE_BG_CHANGED = getString(R.string.str_scansdk_message_bg_changed)
            it.MESSAGE_FINGER_TOOCLOSE =
                getString(R.string.str_scansdk_message_finger_tooclose)
            it.MESSAGE_FINGER_TOOFAR =
                getString(R.string.str_scansdk_message_finger_toofar)
            it.MESSAGE_FINGER_NOTINPOSITION =
                getString(R.string.str_scansdk_message_finger_notinposition)
            it.MESSAGE_FINGER_OUTSIDE =
                getString(R.string.str_scansdk_message_finger_outside)
            it.MESSAGE_FINGER_EXIT =
                getString(R.string.str_scansdk_message_finger_exit)
            it.MESSAGE_FINGER_ENTER =
                getString(R.string.str_scansdk_message_finger_enter)
            it.STATUS_SCANNING = getString(R.string.str_scansdk_status_scanning)
            it.STATUS_PROCESSING = getString(R.string.str_scansdk_status_processing)
            it.STATUS_RESCANNING = getString(R.string.str_scansdk_status_rescanning)
            it.STATUS_COMPLETED = getString(R.string.str_scansdk_status_completed)

            it.MESSAGE_WRONG_HAND =
                getString(R.string.str_scansdk_message_wrong_hand)
            it.MESSAGE_USE_WHITEBG =
                getString(R.string.str_scansdk_message_use_whitebg)
            it.MESSAGE_TIMEOUT_CONFIRM =
                getString(R.string.str_scansdk_message_timeout_confirm)
            it.MESSAGE_USE_DARKBG = getString(R.string.str_scansdk_message_use_darkbg)
            it.MESSAGE_FINGER_SKEWED =
                getString(R.string.str_scansdk_message_finger_skewed)
            it.MOVE_CLOSER = getString(R.string.str_scansdk_message_move_closer)
            it.MOVE_FARTHER = getString(R.string.str_scansdk_message_move_farther)
            it.MOVE_ENABLED = getString(R.string.str_scansdk_message_move_enabled)
            it.MESSAGE_BG_TOOBRIGHT =
                getString(R.string.str_scansdk_message_bg_toobright)
        }

        // A fresh ID per session, assigned before the handler and profile so both see the same
        // value.
        subjectId = UUID.randomUUID().toString()

        // The callback and params built above are bound to this new handler. The field no longer
        // refers to the previous handler after this assignment.
        activityHandler = ActivityHandler(
            this,
            captureCallback,
            params
        )
        // Set before the profile is built, so a failure below releases this handler through
        // handleCaptureError.
        captureActive = true
        // For a full capture, index 0 is passed, but buildCaptureProfile ignores it in
        // ONE_FOUR_FINGERS mode.
        val profile = if (targetFingerIndex != null) {
            buildCaptureProfile(CaptureMode.SINGLE_FINGER, targetFingerIndex)
        } else {
            buildCaptureProfile(CaptureMode.ONE_FOUR_FINGERS, 0)
        }

        // Two gender values map to Male and two to Female. A null or unknown gender goes to
        // handleCaptureError, as a failed start does, and no capture starts.
        when (EnrollmentState.passportInfo?.gender) {
            H_2.d(60263395) -> profile.gender = ActivityHandler.CaptureProfile.Gender.Male
            H_2.d(2133501363) -> profile.gender = ActivityHandler.CaptureProfile.Gender.Female
            H_2.d(1981317780) -> profile.gender =
                ActivityHandler.CaptureProfile.Gender.Female

            H_2.d(1163326139) -> profile.gender = ActivityHandler.CaptureProfile.Gender.Male
            else -> {
                handleCaptureError(Exception(
                    H_2.d(1481764096) + EnrollmentState.passportInfo?.gender
                ))
                return
            }
        }
        // A target finger means startRecapture, otherwise startCapture. Any Exception from either
        // is logged and sent to handleCaptureError, which discards this handler because
        // captureActive is already true.
        try {
            if (targetFingerIndex != null) {
                activityHandler.startRecapture(profile)
            } else {
                activityHandler.startCapture(profile)
            }
        } catch (e: Exception) {
            Logger.debug(H_2.d(752307562))
            handleCaptureError(e)
        }
    }

    /**
     * Needs EnrollmentState.embassy and visaType to be set, and a visaTypeCountries entry whose
     * uuid equals the visa type id with a non-null enableQuestionnaire. If any of these is
     * missing, a !! throws NullPointerException.
     */
    fun navigateNext() {
        val fingerPrintCaptureVisaEnrollment =
            EnrollmentState
                .embassy!!
                .visaTypeCountries
                ?.find {
                    it.uuid == EnrollmentState.visaType!!.id
                }
                ?.enableQuestionnaire!!
        // true opens the visa questionnaire host. false goes straight to confirmation with a
        // boolean extra set to false.
        if (fingerPrintCaptureVisaEnrollment) {
            startActivity(Intent(this, HostVisaFormActivity::class.java))
        } else {
            startActivity(
                Intent(
                    this,
                    ConfirmationActivity::class.java
                ).apply {
                    putExtra(
                        H_2.d(2109089886),
                        false
                    )
                }
            )
        }
        // Finishing after startActivity removes this screen, so back from the next screen does not
        // return to the scanner.
        finish()
    }

    /**
     * Every path first logs and discards the active capture, then closes SCAN_FINGERPRINT with an
     * error. fullCapture is true when no target finger was requested, for example targetFinger -1
     * after an intent without the finger extra.
     */
    fun handleCaptureError(e: Exception) {
        Logger.error(H_2.d(883061399) + e)
        discardActiveCapture()
        val fullCapture = targetFinger == -1
        // Types are checked in this order, so if one extends another, the first matching branch
        // wins. The three library exceptions each finish through OpenIntroOrFinishAction with
        // their own audit message. Any other exception leads to an error dialog.
        when (e) {
            is NoMinutiaeException -> {
                finishWithError(
                    AuditStep.SCAN_FINGERPRINT,
                    H_2.d(1365351792),
                    fullCapture,
                )
            }

            is LowQualityException -> {
                finishWithError(
                    AuditStep.SCAN_FINGERPRINT,
                    H_2.d(213821970),
                    fullCapture,
                )
            }

            is BiometricCaptureException -> {
                finishWithError(
                    AuditStep.SCAN_FINGERPRINT,
                    H_2.d(1977905110),
                    fullCapture,
                )
            }

            else -> {
                auditUseCase.endAuditStepWithError(
                    AuditStep.SCAN_FINGERPRINT,
                    H_2.d(826350536),
                    null,
                    null,
                )
                discardActiveCapture()
                // The dialog gets the fingerscan error title and message, a CaptureFlowAction
                // built with 0, and an OpenIntroOrFinishAction built with fullCapture. It also
                // gets the SCAN and FINGER_SCAN help IDs.
                showDialog(
                    R.string.dialog_fingerscan_error_title,
                    R.string.dialog_fingerscan_error_message,
                    null,
                    null,
                    null,
                    CaptureFlowAction(this, 0),
                    null,
                    OpenIntroOrFinishAction(
                        this,
                        fullCapture,
                    ),
                    false,
                    HelpCategory.SCAN.id,
                    HelpSubCategory.FINGER_SCAN.id,
                    null,
                )
            }
        }
    }

    /**
     * Stops any running capture and closes SCAN_FINGERPRINT with the error dialog title as its
     * message. It then hands FingerprintDialogTask, built with showIntro, to the UI thread.
     * handleIntent calls it before starting a new session.
     */
    fun showIntroDialog(showIntro: Boolean) {
        Logger.e(H_2.d(1185400310))
        discardActiveCapture()

        val step = AuditStep.SCAN_FINGERPRINT
        val errorMsg = getString(R.string.dialog_fingerscan_error_title)
        auditUseCase.endAuditStepWithError(
            step,
            errorMsg,
            null,
            null,
        )

        // runOnUiThread runs the task at once when already on the UI thread, and otherwise posts
        // it.
        runOnUiThread(
            FingerprintDialogTask(
                this,
                showIntro,
            ),
        )
    }

    /**
     * Closes a finished session. Timing is recorded and reported first. Only the ServerBribetra
     * check side then builds, saves and audits FingerInfo records; any other side goes straight to
     * navigateNext.
     */
    fun completeCapture() {
        Logger.d(H_2.d(679623844))
        timer.recordElapsed()

        analytics.trackTiming(
            H_2.d(1294567414),
            timer.elapsedSeconds,
        )
        // captureLog may be null, and fallbackText is then used in the audit data. The same
        // fallbackText replaces any missing clip image below.
        val captureLog = activityHandler.captureLog
        val fallbackText = H_2.d(1193955966)
        val captureLogText = captureLog ?: fallbackText

        val results = controller
            .captureResults

        val bioUseCase = controller.captureRepository
        when (controller.settings.fingerprintCheckSide) {
            FingerprintCheckSide.ServerBribetra -> {
                // Build local list of FingerInfo (don't touch repository yet)
                val infos = results.map { result ->
                    val pos = result.result.fingerType.toString()
                    // Images are Base64 encoded without line wrapping, and a null image gives
                    // fallbackText.
                    val wsqB64 = result.result.clipWsq.image?.let {
                        Base64.encodeToString(it, Base64.NO_WRAP)
                    } ?: fallbackText
                    val bmpB64 = result.result.clipBmp.image?.let {
                        Base64.encodeToString(it, Base64.NO_WRAP)
                    } ?: fallbackText
                    // These checks throw out of completeCapture, which does not catch them. They
                    // fire inside map, so saveFingerInfos is never reached and no finger of this
                    // capture is saved, even if earlier fingers passed.
                    if (result.result.mntCount <= 0) {
                        throw NoMinutiaeException()
                    }
                    if (result.result.aaQuality <= 0) {
                        throw LowQualityException()
                    }
                    // position is the finger type's name with every match of the compiled pattern
                    // replaced by fallbackText. id is the ordinal, which the audit block below
                    // uses to find the matching result.
                    FingerInfo(
                        type = FingerInfo.TYPE_FINGERPRINT,
                        id = result.result.fingerType.ordinal,
                        position = Pattern
                            .compile(H_2.d(1872727563))
                            .matcher(pos)
                            .replaceAll(fallbackText),
                        positionNameId =
                        when (result.result.fingerType) {
                            // Types outside the ten fingers get -1 for both positionNameId and
                            // order.
                            ActivityHandler.CaptureProfile.FingerType.RT -> R.string.finger_rt
                            ActivityHandler.CaptureProfile.FingerType.RI -> R.string.finger_ri
                            ActivityHandler.CaptureProfile.FingerType.RM -> R.string.finger_rm
                            ActivityHandler.CaptureProfile.FingerType.RR -> R.string.finger_rr
                            ActivityHandler.CaptureProfile.FingerType.RL -> R.string.finger_rl
                            ActivityHandler.CaptureProfile.FingerType.LT -> R.string.finger_lt
                            ActivityHandler.CaptureProfile.FingerType.LI -> R.string.finger_li
                            ActivityHandler.CaptureProfile.FingerType.LM -> R.string.finger_lm
                            ActivityHandler.CaptureProfile.FingerType.LR -> R.string.finger_lr
                            ActivityHandler.CaptureProfile.FingerType.LL -> R.string.finger_ll
                            else -> -1
                        },
                        order =
                        when (result.result.fingerType) {
                            // order puts the left hand first, thumb to little as 0 to 4, then the
                            // right hand as 5 to 9. Example: RM gets 7 and LT gets 0.
                            ActivityHandler.CaptureProfile.FingerType.RT -> 5
                            ActivityHandler.CaptureProfile.FingerType.RI -> 6
                            ActivityHandler.CaptureProfile.FingerType.RM -> 7
                            ActivityHandler.CaptureProfile.FingerType.RR -> 8
                            ActivityHandler.CaptureProfile.FingerType.RL -> 9

                            ActivityHandler.CaptureProfile.FingerType.LT -> 0
                            ActivityHandler.CaptureProfile.FingerType.LI -> 1
                            ActivityHandler.CaptureProfile.FingerType.LM -> 2
                            ActivityHandler.CaptureProfile.FingerType.LR -> 3
                            ActivityHandler.CaptureProfile.FingerType.LL -> 4
                            else -> -1
                        },
                        rawWSQData = wsqB64,
                        rawPNGData = bmpB64,
                        width = result.result.clipWsq.width,
                        height = result.result.clipWsq.height,
                        quality = result.result.clipAaQuality,
                        nfiqScore = result.result.clipNfiqScore,
                    )
                }

                // Persist once
                bioUseCase.repository.saveFingerInfos(infos)

                // Record audit
                controller.auditUseCase.endAuditStepWithSuccess(
                    step = AuditStep.SCAN_FINGERPRINT,
                    resultCode = Gson().toJson(
                        AuditFingerprintResponseData(
                            bioUseCase.getSortedFingerInfos()!!.map { info ->
                                val isAccepted = results
                                    .find { r ->
                                        r.result.fingerType.ordinal == info.id
                                    }!!
                                    .isAccepted
                                // This branch reads auditUseCase.settings, not the
                                // controller.settings used by the outer when. Each info comes from
                                // getSortedFingerInfos, and its accepted flag from the result with
                                // the same ordinal; a missing match makes the !! throw.
                                when (controller.auditUseCase.settings.fingerprintCheckSide) {
                                    // For LocalBribetra, the extended score fields and accepted
                                    // are filled only when the embassy's validation type is
                                    // Bribetra. Otherwise only the basic fields are sent and
                                    // accepted is null.
                                    FingerprintCheckSide.LocalBribetra ->
                                        when (
                                            EnrollmentState
                                                .passportInfo
                                                ?.embassyCountry
                                                ?.fingerprintValidationType
                                        ) {
                                            FingerprintValidationType.Bribetra ->
                                                Finger(
                                                    rawData = info.rawWSQData,
                                                    position = info.position,
                                                    photoQuality = info.quality,
                                                    minutiaeCount = info.minutiae,
                                                    nfiqScore = info.nfiqScore,
                                                    intensity = (
                                                        info
                                                            .bribetraFingerprintIntensityScore
                                                        ),
                                                    placement = (
                                                        info
                                                            .bribetraFingerprintPlacementScore
                                                        ),
                                                    presence =
                                                    info.bribetraFingerprintPresenceScore,
                                                    fingerprint_quality =
                                                    info.bribetraFingerprintQualityScore,
                                                    nfiq2_score = info.bribetraNfiq2Score,
                                                    accepted = isAccepted,
                                                )

                                            else ->
                                                Finger(
                                                    rawData = info.rawWSQData,
                                                    position = info.position,
                                                    photoQuality = info.quality,
                                                    minutiaeCount = info.minutiae,
                                                    nfiqScore = info.nfiqScore,
                                                    accepted = null,
                                                )
                                        }

                                    // ServerBribetra sends the extended scores and the accepted
                                    // flag for each finger.
                                    FingerprintCheckSide.ServerBribetra ->
                                        Finger(
                                            rawData = info.rawWSQData,
                                            position = info.position,
                                            photoQuality = info.quality,
                                            minutiaeCount = info.minutiae,
                                            nfiqScore = info.nfiqScore,
                                            intensity =
                                            info.bribetraFingerprintIntensityScore,
                                            placement =
                                            info.bribetraFingerprintPlacementScore,
                                            presence =
                                            info.bribetraFingerprintPresenceScore,
                                            fingerprint_quality =
                                            info.bribetraFingerprintQualityScore,
                                            nfiq2_score = info.bribetraNfiq2Score,
                                            accepted = isAccepted,
                                        )
                                }
                            }
                                .toMutableList(),
                            null,
                            controller.recaptureType.key,
                            captureLogText,
                        ),
                    ),
                )
            }

            else -> {}
        }
        // Reached after the audit for the server side, and directly for any other side. An
        // exception from the checks above skips it.
        navigateNext()
    }
}
