/*
 * Runs a passport capture screen: it gets the camera permission, prepares the shared
 * DocumentReader session, configures and launches the camera capture, and then checks the
 * resulting scan session to decide the next screen. Control runs requestCameraPermission, then
 * startDocumentReader (progress updates, then onPrepared), then configureAndStartScanner, which
 * starts the capture activity; processScanResult is the static entry point that receives the
 * finished ScanSession, and onActivityResult handles the settings screen and the preview screen's
 * result. State shared across these steps lives in the DocumentReader.instance() singleton, whose
 * scanConfig and captureSettings are changed in place, plus lastProgress and the injected timer.
 * The SCAN_PASSPORT audit step is opened in onCreate and closed with success or an error in
 * processScanResult.
 */
package com.miterel.biometricselfenrolment.presentation.lorverix

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.api.errors.ErrorCodeException
import app.errors.ApiErrorException
import errors.NullabilityException
import app.audit.AuditUseCase
import app.config.FieldOptions
import app.config.ValueSettings
import app.config.ScanSettings
import app.databinding.LorveRixBinding
import app.docreader.ScaleValues
import app.docreader.ScanSession
import text.StringFormatter
import app.format.GenderFormatter
import app.helper.ActivityHelper
import logging.Logger
import app.pages.PageOptionsResolver
import app.session3.EnrollmentState
import app.strings.NativeCore
import app.text.ListFormatter
import app.timing.ElapsedTimer
import app.ui2.BaseActivity
import app.ui2.ScreenStyle
import app.ui2.ScreenStyleType
import app.ui2.DocumentErrorType
import app.util3.CommonUtils
import app.util5.PreconditionChecks
import callback.ValueCallback
import com.ralnevio.common.CameraPermissionsActivity
import com.ralnevio.documentreader.api.CaptureActivity3
import com.ralnevio.documentreader.api.DocumentReader
import com.ralnevio.documentreader.api.CacheMigrationTask
import com.ralnevio.documentreader.api.PassportCallback
import com.ralnevio.documentreader.api.ReaderSession
import com.ralnevio.documentreader.api.StartReaderTask
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.domain.model.audit.AuditStep
import com.miterel.biometricselfenrolment.presentation.introscanpassport.IntroLorveRixActivity
import com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsActivity
import com.miterel.biometricselfenrolment.presentation.passportpreveiw.PassportPreviewActivity
import java.util.regex.Pattern
import javax.inject.Inject
import kotlin.math.abs
import lorverix.ui.DispatchHandler
import lorverix.ui.InjectableActivity
import lorverix.ui.PassportCaptureProcessor
import lorverix.ui.ProgressTextUpdater
import lorverix.ui.ScanCallbackAdapter
import lorverix.ui.LorveRixBindingFactory
import lorverix.ui.LorveRixResultHandler

@ScreenStyle(ScreenStyleType.PUSH)
class LorveRixActivity : InjectableActivity() {

    // ---- Injected dependencies ----------------------------------------------

    @Inject
    lateinit var timer: ElapsedTimer

    /**
     * Passed to GenderFormatter.format when processScanResult formats the expiry date and the date
     * of birth read from the session.
     */
    @Inject
    lateinit var stringHelper: GenderFormatter

    /**
     * Opens the SCAN_PASSPORT step in onCreate; processScanResult closes it with
     * endAuditStepWithSuccess or endAuditStepWithError depending on the outcome.
     */
    @Inject
    lateinit var auditLogger: AuditUseCase

    // ---- State --------------------------------------------------------------

    private var lastProgress = STATE_NONE

    // ---- View binding -------------------------------------------------------

    val binding: LorveRixBinding by lazy(LorveRixBindingFactory(this) as () -> LorveRixBinding)

    // ---- ViewModel ----------------------------------------------------------

    val viewModel: PassportCaptureProcessor by viewModels {
        // Built with the activity's default factory; processScanResult hands it the session, both
        // images and the parsed text fields through processCapture.
        defaultViewModelProviderFactory
    }

    // ---- onCreate -----------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        setContentView(binding.root)

        // The progress bar stays visible while the reader prepares; configureAndStartScanner hides
        // it once the capture has been launched or skipped.
        binding.llProgressBar.visibility = View.VISIBLE

        // The permission check starts the whole reader chain, so the reader may already be
        // starting when the audit step below is recorded.
        requestCameraPermission()
        auditLogger.recordStepStart(
            AuditStep.SCAN_PASSPORT
        )
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackAction() {
        // The superclass back handling is not run; BaseActivity.navigateBack takes over the whole
        // back action.
        BaseActivity.navigateBack(this, null, 3)
    }

    // ---- Permission flow ----------------------------------------------------

    fun requestCameraPermission() {

        // The same permission value is used for the check, the rationale test and the request, so
        // all three refer to one permission.
        val permission = NativeCore.decode(953244264)

        when {

            // Three outcomes: already granted starts the reader at once, a rationale case shows
            // the settings dialog, and otherwise the system prompt is shown with request code
            // 3000, which onRequestPermissionsResult answers.
            ContextCompat.checkSelfPermission(
                this,
                permission
            ) == PackageManager.PERMISSION_GRANTED -> startDocumentReader()


            ActivityCompat.shouldShowRequestPermissionRationale(this, permission) -> onPermissionDenied()


            else -> {

                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(permission),
                    3000
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {

        // Only request code 3000 is handled here; any other code goes to the superclass unchanged.
        if (requestCode == 3000) {

            // Android delivers an empty grantResults array when the request is interrupted, so
            // that case counts as denied; only index 0 is read because exactly one permission was
            // requested.
            if (grantResults.isEmpty() ||
                grantResults[0] != PackageManager.PERMISSION_GRANTED
            ) {

                Logger.info(NativeCore.decode(1493578723))

                onPermissionDenied()

            } else {

                Logger.info(NativeCore.decode(517590562))

                startDocumentReader()
            }

        } else {

            super.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
            )
        }
    }

    /**
     * initLocale makes the reader session exist first; the !! throws if EnrollmentState.embassy is
     * unset, and comparing with == true makes a null flag count as not forced.
     */
    fun isNfcForced(): Boolean {
        initLocale()
        return EnrollmentState.embassy!!.embassyCountry.enableForceNfc == true
    }

    // ---- Document Reader ----------------------------------------------------

    fun startDocumentReader() {

        val readerSession = DocumentReader.instance()

        // The callback throttles progress: accept posts an update only when the value moved by at
        // least 5 from the last one shown, so with lastProgress 0 the values 3, 5, 9, 10 show only
        // 5 and 10.
        val completion = object : ReaderCallback {

            override fun accept(progress: Int) {

                if (abs(progress - lastProgress) >= 5) {

                    // runOnUiThread keeps the view update on the main thread whichever thread
                    // reports the progress.
                    runOnUiThread(
                        ProgressTextUpdater(this@LorveRixActivity, progress)
                    )

                    // lastProgress changes only when an update is posted, so small steps add up
                    // until they reach the threshold.
                    lastProgress = progress
                }
            }

            override fun onPrepared() {
                val activity = this@LorveRixActivity

                // Reader configuration is built from the bundled raw resource
                val stream = activity.resources.openRawResource(2131886116)
                val license = ByteArray(stream.available())
                val readerConfig = ValueSettings(license, 2)
                stream.read(license)

                // When the reader core is already usable, initialization is skipped and the
                // scanner is configured directly.
                if (DocumentReader.instance().isCoreReady()) {
                    Logger.info(NativeCore.decode(655450617))
                    activity.configureAndStartScanner()
                    return
                }

                val reader = DocumentReader.instance()
                val initCallback = ScanCallbackAdapter(activity)
                val settings = reader.scanConfig

                if (reader.resultsProcessor.busy) {
                    // Both early failures report through initCallback and return before reader.initCallback
                    // is touched.
                    initCallback.handleScanResult(false, ErrorCodeException(25, NativeCore.decode(156887969)))
                    return
                }

                if (reader.isCoreReady()) {
                    initCallback.handleScanResult(false, ErrorCodeException(500, NativeCore.decode(1651934239)))
                    return
                }

                // Only the first pending initialization starts the reader
                val alreadyPending = reader.initCallback != null
                // The newest callback replaces any earlier one, so a result arriving while a start
                // is pending is delivered to this activity.
                reader.initCallback = initCallback
                if (alreadyPending) {
                    return
                }

                val task = StartReaderTask(reader as ReaderSession, activity, readerConfig, settings)
                // StartReaderTask is wrapped in CacheMigrationTask and run on the reader's
                // workExecutor, so the initialization work leaves this method at once.
                reader.workExecutor.execute(CacheMigrationTask(reader, activity, task, 0))
            }
        }

        // A reader core that is already loaded skips readerSession.start(...) and runs the prepared
        // path directly on this thread.
        if (readerSession.resultsProcessor.coreWrapper != null) {
            ErrorCodeException(500, NativeCore.decode(940922949))
            completion.onPrepared()
            return
        }

        val settings = readerSession.scanConfig
        // Otherwise the reader is started with PassportCallback, which is given the session, the
        // completion callback, this activity and the current scan config.
        readerSession.start(this, null, settings, PassportCallback(readerSession as ReaderSession, completion, this, settings))
    }

    /**
     * Writes the capture options into the shared scanConfig and captureSettings, then, if the
     * precondition checks allow it, registers DispatchHandler on the session and launches
     * CameraPermissionsActivity; processScanResult calls it again after an expired document, so
     * each attempt reapplies the settings and resets the timer.
     */
    fun configureAndStartScanner() {
        val readerSession = DocumentReader.instance()
        val configuration = readerSession.scanConfig

        configuration.apply {

            verbose = true

            with(options) {
                showDetails = true
                extras = FieldOptions.Extras()
                showHint = true
            }

            timeout = 90.0
            delay = 60.0
            // The order matters: interval is read from delay after delay has been set, so both end
            // up 60.0; swapping the lines would copy the previous delay.
            interval = delay

            active = false

            options.fieldTypes = intArrayOf(5, 7)

            flag = false
            name = NativeCore.decode(537140120)
        }

        val currentSettings = readerSession.captureSettings
        val updatedSettings = ScanSettings()
        // updatedSettings starts as a copy of the reader's current settings, is changed, and is
        // then copied back into that same object, so the reader keeps its own instance with the
        // new values.
        ScanSettings.Merger.copyFrom(updatedSettings, currentSettings)
        initLocale()
        updatedSettings.pageCount = 60
        updatedSettings.mode = 1
        ScanSettings.Merger.copyFrom(currentSettings, updatedSettings)

        // This handler is the session callback set below and is also where a launch failure is
        // reported.
        val callback = DispatchHandler(this, 0)
        val checkedArgs = arrayOf(ActivityHelper(), this)

        // Read from the config once; when true, neither startSession nor checkConfiguration is
        // run, but the capture activity is still launched.
        val requiresNfc = configuration.isAvailable

        // The launch block runs only when checkNoNulls returns false; in every case the code after
        // it hides the progress bar and resets the timer.
        if (!PreconditionChecks.checkNoNulls(callback, checkedArgs)) {

            // This is set before the parse below, which reads the label through DocumentReader.instance().scanConfig.
            configuration.label = NativeCore.decode(1412008499)

            // checkContext is given the session's busy flag, which is set to true below after a
            // launch and cleared through resetState after a failure.
            if (PreconditionChecks.checkContext(this, callback, readerSession.busy, false)) {

                val livenessConfig = PageOptionsResolver.resolve(DocumentReader.instance().scanConfig.label)
                app.work.ScanSettings.pickPreviewScale(
                    app.work.ScanSettings.resolveHeight(livenessConfig),
                    app.work.ScanSettings.resolveWidth(livenessConfig)
                )

                try {

                    readerSession.currentCallback = callback

                    if (!requiresNfc) {
                        // With autoCrop the session is started with no argument; otherwise only
                        // the configuration is checked before the capture screen opens.
                        if (livenessConfig.autoCrop) {
                            readerSession.startSession(null)
                        } else {
                            readerSession.checkConfiguration()
                        }
                    }

                    // The capture activity's class name is passed to CameraPermissionsActivity as
                    // a string extra, next to an int extra of -1 and a false boolean.
                    startActivity(
                        Intent(this, CameraPermissionsActivity::class.java)
                            .apply {
                                putExtra(NativeCore.decode(2099189123), -1)
                                putExtra(NativeCore.decode(71435153), false)
                                putExtra(
                                    NativeCore.decode(959313588),
                                    CaptureActivity3::class.java.name
                                )
                            }
                    )

                    // busy is set only when startActivity returned without throwing, so a failed
                    // launch leaves it to resetState.
                    readerSession.busy = true

                } catch (error: Exception) {

                    // A failure is delivered through the same callback with code 4 and the
                    // original exception wrapped, then resetState() is called.
                    callback.deliver(
                        4,
                        null,
                        ErrorCodeException(error)
                    )

                    readerSession.resetState()
                }
            }
        }

        binding.llProgressBar.visibility = View.GONE

        // Timing starts here; processScanResult calls recordElapsed and reports elapsedSeconds, so
        // the figure covers the time from this launch to a valid number.
        timer.startNanos = System.nanoTime()
        timer.elapsedSeconds = 0L
    }

    // ---- Activity Result ----------------------------------------------------

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {

        super.onActivityResult(requestCode, resultCode, data)

        // 4000 is the settings screen opened by onPermissionDenied; on return the permission is
        // checked again and, if granted, the reader starts.
        if (requestCode == 4000) {
            requestCameraPermission()
        }

        // This branch is chosen by result code 300 or 301 alone, whatever the request code was.
        if (resultCode == 300 ||
            resultCode == 301
        ) {

            // The first flag ends this screen; the second goes straight to the details screen;
            // with neither, the NFC reading step is chosen.
            if (data != null &&
                NativeCore.decode(1858322898).let {
                    data.hasExtra(it) && data.getBooleanExtra(it, false)
                }
            ) {

                finish()

            } else if (data != null &&
                NativeCore.decode(1965053957).let {
                    data.hasExtra(it) && data.getBooleanExtra(it, false)
                }
            ) {

                startActivity(
                    Intent(this, PassportDetailsActivity::class.java)
                )

                finish()

            } else {

                // Without forced NFC, a device lacking an adapter skips the chip read and
                // continues to the details screen.
                if (!isNfcForced()) {
                    if (CommonUtils.hasNfcAdapter(this)) {
                        DocumentReader.instance()
                            .startRfidReader(
                                this,
                                LorveRixResultHandler(this)
                            )
                    } else {
                        startActivity(
                            Intent(this, PassportDetailsActivity::class.java)
                        )
                        finish()
                    }
                } else {
                    // With NFC forced, a device without an adapter cannot continue and is sent
                    // back to the intro screen with NFC_NOT_SUPPORTED.
                    if (CommonUtils.hasNfcAdapter(this) && isNfcForced()) {
                        DocumentReader.instance()
                            .startRfidReader(
                                this,
                                LorveRixResultHandler(this)
                            )
                    } else {
                        navigateToIntroWithError(
                            DocumentErrorType.NFC_NOT_SUPPORTED
                        )
                    }
                }
            }
        }
    }

    /**
     * The camera permission is refused: the app's dialog tells why it is needed, and its button
     * opens the app's settings, from which the request is made again (request code 4000).
     */
    fun onPermissionDenied() {
        showDialog(
            messageRes = R.string.permission_rationale_message,
            positiveButtonText = R.string.button_settings,
            onPositiveClick = {
                startActivityForResult(
                    Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(android.net.Uri.fromParts("package", packageName, null)),
                    4000
                )
            }
        )
    }

    /** Makes sure the reader's session exists before its settings are read. */
    fun initLocale() {
        DocumentReader.instance()
    }

    /** The reader's start callback: its preparation progress, then [onPrepared] once it is ready. */
    interface ReaderCallback : ValueCallback {
        /**
         * Implemented in startDocumentReader, which also calls it directly when the reader core is
         * already loaded.
         */
        fun onPrepared()
    }

    // ---- Navigation ---------------------------------------------------------

    fun navigateToIntroWithError(errorType: DocumentErrorType?) {

        val intent = Intent(
            this,
            IntroLorveRixActivity::class.java
        )

        // The error extra is added only for a non-null type, so passing null opens the intro
        // screen without one.
        errorType?.let {
            intent.putExtra(NativeCore.decode(109488664), it.label)
        }

        startActivity(intent)
        // finish removes this screen, so back from the intro does not return to a half-finished
        // capture.
        finish()
    }

    companion object {

        /**
         * Starting value of lastProgress, so the first progress value of 5 or more is shown.
         */
        const val STATE_NONE = 0

        /**
         * Passes only if at least one group's first type-3 check has value 1, at least one group's
         * first type-7 check has value 1, and every group's status is 1; checks run in that order
         * and the first failure returns its own message. Example: group A has type 3 = 1, group B
         * has type 7 = 1, both statuses 1, so the result is (true, null). An empty list fails the
         * first check, and any exception yields (false, its message).
         */
        @JvmStatic
        fun validatePassportResults(
            results: ArrayList<ScaleValues>
        ): Pair<Boolean, String?> {

            return try {

                // Only the first check of each type within a group is considered
                val hasFullAuth = results.any { scale ->

                    scale.callbacks.firstOrNull {
                        it.type == 3
                    }?.value == 1

                }

                if (!hasFullAuth) {
                    return Pair(false, NativeCore.decode(606652485))
                }

                val hasChipAuth = results.any { scale ->

                    scale.callbacks.firstOrNull {
                        it.type == 7
                    }?.value == 1

                }

                if (!hasChipAuth) {
                    return Pair(false, NativeCore.decode(1477728979))
                }

                val hasValidStatus = results.all {
                    it.status == 1
                }

                if (!hasValidStatus) {
                    return Pair(false, NativeCore.decode(1861450678))
                }

                Pair(true, null)

            } catch (e: Exception) {
                e.printStackTrace()
                Pair(false, e.message)
            }
        }

        @JvmStatic
        fun navigateToGenericError(activity: LorveRixActivity) {
            activity.navigateToIntroWithError(DocumentErrorType.GENERIC)
        }

        /**
         * Reads two flags from config, requires a session with both images of types 207 and 201,
         * validates the groups, parses expiry date, number and date of birth, and then either
         * hands everything to the view model and navigates on, or ends the audit step with an
         * error and routes to an error screen.
         */
        @JvmStatic
        fun processScanResult(
            activity: LorveRixActivity,
            session: ScanSession?,
            config: Int,
        ) {

            // A clear bit gives true: config 0 makes both flags true, config 2 makes
            // managePassport false, and config 6 makes both false.
            val managePassport = (config and 0b10) == 0
            val skipAchievementUnlock = (config and 0b100) == 0

            // A null session logs, routes to the generic error and returns without closing the
            // audit step.
            if (session == null) {
                Logger.error(NativeCore.decode(2052527954))
                navigateToGenericError(activity)
                return
            }

            val groups = session.groups

            // A missing imageStore or item list counts as no image, because the null-safe chain
            // ends in == true.
            val hasGraphic301 =
                session.imageStore?.items?.any { it.type == 201 } == true

            val hasGraphic305 =
                session.imageStore?.items?.any { it.type == 207 } == true

            // The image of type 207 is checked before 201; each missing one closes the audit step
            // with its own message and routes to the generic error.
            if (!hasGraphic305) {

                activity.auditLogger.endAuditStepWithError(
                    AuditStep.SCAN_PASSPORT,
                    NativeCore.decode(1679001318),
                    null,
                    null
                )

                navigateToGenericError(activity)

                return
            }

            if (!hasGraphic301) {

                activity.auditLogger.endAuditStepWithError(
                    AuditStep.SCAN_PASSPORT,
                    NativeCore.decode(1849832215),
                    null,
                    null
                )

                navigateToGenericError(activity)

                return
            }

            val validationResult = validatePassportResults(groups)

            // A failed validation puts its message through ListFormatter.join into the audit error
            // and sends the user to the intro with BAD_QUALITY.
            if (!validationResult.first) {

                activity.auditLogger.endAuditStepWithError(
                    AuditStep.SCAN_PASSPORT,
                    ListFormatter.join(
                        validationResult.second,
                        NativeCore.decode(1084419099)
                    ),
                    null,
                    null
                )

                activity.navigateToIntroWithError(
                    DocumentErrorType.BAD_QUALITY
                )

                return
            }

            // This one mode is used for every getText call below.
            val mode =
                PassportCaptureProcessor.mapArabic(skipAchievementUnlock)

            val fallbackText = NativeCore.decode(731049481)

            // A missing expiry field gives fallbackText unformatted, whereas a missing date of
            // birth below passes fallbackText through GenderFormatter.format.
            val expirationDateStr =
                session.getText(3, mode)
                    ?.let {
                        GenderFormatter.format(
                            activity.stringHelper, it, 6
                        )
                    } ?: fallbackText

            val passportNumber =
                session.getText(51, mode)

            // Null when the session has no number; otherwise true only when the number matches one
            // of the two patterns.
            val isPassportNumberValid: Boolean? = passportNumber?.let { docNumber ->
                session.getText(26, mode)
                val pattern =
                    Pattern.compile(NativeCore.decode(1391852133))

                pattern.matcher(docNumber).matches() ||
                        Pattern.compile(NativeCore.decode(881342089))
                            .matcher(docNumber)
                            .matches()
            }

            val dateOfBirth =
                GenderFormatter.format(
                    activity.stringHelper,
                    session.getText(5, mode)
                        ?: fallbackText,
                    6
                )

            // Only true continues; a non-matching number, or none at all, goes to the else branch,
            // which reports the document as expired and starts the capture again.
            if (isPassportNumberValid == true) {
                activity.timer.recordElapsed()
                activity.analytics.trackTiming(
                    NativeCore.decode(743405470),
                    activity.timer.elapsedSeconds
                )

                // The portrait of type 201 is read with 103 when managePassport is true and 6
                // otherwise.
                val portrait = session.getBitmap(
                    201,
                    if (managePassport) 103 else 6
                )

                if (portrait == null) {
                    Logger.error(NativeCore.decode(2052527954))
                    navigateToGenericError(activity)
                    return
                }

                try {

                    // passportNumber is non-null here because the validity check was true; if the
                    // type-207 image is null, the !! throws inside the try and the generic branch
                    // below handles it.
                    activity.viewModel.processCapture(
                        session,
                        portrait,
                        session.getBitmap(207, -1)!!,
                        dateOfBirth,
                        expirationDateStr,
                        passportNumber!!,
                        managePassport,
                    )

                    // Success is recorded only after processCapture returns without throwing.
                    activity.auditLogger.endAuditStepWithSuccess(
                        AuditStep.SCAN_PASSPORT,
                        null
                    )

                    if (managePassport) {

                        activity.startActivity(
                            Intent(
                                activity,
                                PassportDetailsActivity::class.java
                            )
                        )

                        activity.finish()

                    } else {

                        // nfcRequired is true when the device has an adapter or NFC is forced; the
                        // preview is told the opposite value.
                        val nfcRequired =
                            CommonUtils.hasNfcAdapter(
                                activity
                            ) || activity.isNfcForced()

                        val intent =
                            Intent(
                                activity,
                                PassportPreviewActivity::class.java
                            ).apply {

                                putExtra(
                                    NativeCore.decode(713915163),
                                    skipAchievementUnlock
                                )

                                putExtra(
                                    NativeCore.decode(1364098094),
                                    !nfcRequired
                                )
                            }

                        // Only with both flags true is the preview started for a result (code 300)
                        // and this screen kept, so onActivityResult can start the chip read;
                        // otherwise this screen finishes.
                        if (skipAchievementUnlock && nfcRequired) {

                            activity.startActivityForResult(
                                intent,
                                300
                            )

                        } else {

                            activity.startActivity(intent)
                            activity.finish()
                        }
                    }

                } catch (exception: Exception) {

                    // Each exception type gets its own audit message and error screen:
                    // ApiErrorException uses its error code, NullabilityException its field, and
                    // anything else its message, with fallbackText when the value is null.
                    if (exception is ApiErrorException) {

                        activity.auditLogger.endAuditStepWithError(
                            AuditStep.SCAN_PASSPORT,
                            StringFormatter.format(
                                activity.getString(R.string.kyc_analytic_error_maldata),
                                NativeCore.decode(460991680),
                                exception.errorCode ?: fallbackText
                            ),
                            exception.detail,
                            true
                        )

                        activity.navigateToIntroWithError(
                            DocumentErrorType.NFC_NOT_MATCHED
                        )
                    } else if (exception is NullabilityException) {

                        activity.auditLogger.endAuditStepWithError(
                            AuditStep.SCAN_PASSPORT,
                            StringFormatter.format(
                                activity.getString(
                                    R.string.kyc_analytic_error_maldata
                                ),
                                NativeCore.decode(1550436056),
                                exception.field ?: fallbackText
                            ),
                            exception.detail,
                            true
                        )

                        activity.navigateToIntroWithError(
                            DocumentErrorType.NULLABILITY_CHECK
                        )
                    } else {

                        activity.auditLogger.endAuditStepWithError(
                            AuditStep.SCAN_PASSPORT,
                            exception.message ?: fallbackText,
                            null,
                            null
                        )

                        navigateToGenericError(activity)
                    }
                }
            } else {

                activity.auditLogger.endAuditStepWithError(
                    AuditStep.SCAN_PASSPORT,
                    activity.getString(R.string.kyc_this_document_is_expired),
                    null,
                    null
                )

                val message =
                    activity.getString(R.string.kyc_this_document_is_expired)

                Toast.makeText(
                    activity,
                    message,
                    Toast.LENGTH_LONG
                ).show()

                // The screen stays open and capture restarts, reapplying the reader settings and
                // resetting the timer.
                activity.configureAndStartScanner()
            }
        }
    }
}
