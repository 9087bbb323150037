/*
 * Drives the reading of a mobile document through either the phone's own NFC or a BLE-attached
 * reader, and shows the progress, an NFC enable/disable prompt and the final status. onCreate
 * binds the views and a ReaderViewModel built by ViewModelFactory, and LiveData observers route
 * state, results, status messages and engagement results into showResult, startConnection and menu
 * invalidation. Tags reach onNewIntent either from the system NFC dispatch or, on the BLE path,
 * after the ATR callback stores a BleNfcTag in the view model and relaunches this single-top
 * activity. onResume checks capabilities, themes the views and registers the NFC state receiver,
 * and onPause takes the receiver, the foreground dispatch, the BLE callback and the animation
 * listeners back down. The needsReconnect flag is shared by the BLE callbacks, onNewIntent,
 * cancel, onResume and disconnectBle.
 */
package com.ralnevio.documentreader.api

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.drawable.Animatable
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Bundle
import android.os.Vibrator
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.ralnevio.documentreader.api.SlideInAnimationRunnable
import ble.callback.BleCallbackAdapter
import reader.ReaderListener
import ble.reader.BleNfcTag
import callbacks.ResultCallback
import com.ralnevio.documentreader.api.internal.utils.NfcEnabler
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag
import com.ralnevio.documentreader.api.nfc.IsoDepTag
import app.util.ViewFinder
import engagement.EngagementListener
import app.api.errors.ErrorCodeException
import app.viewmodel.ViewModelFactory
import mdl.ReaderState
import reader.ReaderViewModel
import app.scanner.config.ConnectionType
import app.scanner.config.ScreenLabel
import app.scanner.config.ImageAsset
import app.scanner.config.ScreenElement
import reading.ReadingResult
import results.ResultSet
import app.work.ScanSettings
import store.SessionStore
import strings.StringLookup

/**
 * Uses state inherited from BleScanActivity, such as bleWrapper, bleDialog, mainHandler,
 * sessionInvalid and permissionRequested, next to the fields declared here.
 */
class MdlReadActivity : BleScanActivity() {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Runs when the front slide animation ends.
     */
    fun interface EndAction {
        fun run()
    }

    lateinit var nfcAnimationBack: ImageView
    lateinit var nfcAnimationFront: ImageView
    lateinit var rfidStatusIndicator: ImageView
    lateinit var statusLayout: View

    lateinit var logoLayout: View
    lateinit var enableNfcLayout: View
    lateinit var enableNfcTitle: TextView
    lateinit var enableNfcDescription: TextView
    lateinit var enableNfcButton: Button
    lateinit var skipRfidButton: ImageButton
    lateinit var loadingProgress: ProgressBar
    lateinit var resultLabel: TextView
    lateinit var progressLabel: TextView
    lateinit var hintLabel: TextView
    lateinit var nfcImage: ImageView
    lateinit var bleStateImage: ImageView
    lateinit var bleImage: ImageView
    /**
     * Stays null on a device without NFC hardware, and isNfcEnabled then reports false.
     */
    var nfcAdapter: NfcAdapter? = null


    lateinit var viewModel: ReaderViewModel
    lateinit var animationLayout: View
    lateinit var vibrator: Vibrator
    /**
     * Set from an intent extra in onCreate. When true, results do not go through finishWithError:
     * notifyResult wraps them and startConnection resets the session and finishes.
     */
    var isStandalone: Boolean = false
    /**
     * True when the view model was already reading NFC, connecting BLE or reading BLE as this
     * instance was created. It halves the animation duration from 500 to 250 ms and keeps onCreate
     * from observing bleConnected, so that start is not triggered again.
     */
    @JvmField var isReading: Boolean = false
    /**
     * Checked in onResume, which clears it and runs startAnimation once.
     */
    var pendingAnimation = false
    /**
     * Restarted by the end listener that startAnimation installs. onPause removes that listener
     * before cancelling, so the loop stops.
     */
    val frontAnimator: AnimatorSet = AnimatorSet()
    @JvmField var backAnimator: AnimatorSet = AnimatorSet()

    /**
     * While true, disconnectBle also stops polling. It becomes false once a BLE connection or MTU
     * callback arrives or onNewIntent has run. cancel and a failed onResume check set it back to
     * true.
     */
    @JvmField var needsReconnect = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so the adapter is already set for anything the base
        // class calls while it is being created.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this)
        super.onCreate(savedInstanceState)

        isStandalone = intent?.getBooleanExtra(StringLookup.get(256177741), false) ?: false
        val restore: Boolean = intent?.getBooleanExtra(StringLookup.get(729242193), false) ?: false

        // Returns before the layout is inflated, which leaves the lateinit views and viewModel
        // unassigned for this instance.
        if (sessionInvalid) {
            return
        }
        vibrator = getSystemService(StringLookup.get(1521529484)) as Vibrator

        ReaderSession.getInstance().currentCallback

        setContentView(R.layout.reg_activity_mdl)

        // Levels 2 to 4 lock to sensor landscape and level 1 to portrait. Any other level keeps
        // the orientation the activity already has.
        when (ScanSettings.storedLevel) {
            2, 3, 4 -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }

            1 -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }

        enableNfcLayout = findViewById(R.id.enableNfcLayout)
        enableNfcTitle = enableNfcLayout.findViewById(R.id.enableNfcTextView)
        enableNfcDescription = enableNfcLayout.findViewById(R.id.rfidEnableTextView)
        enableNfcButton = findViewById(R.id.rfidEnableBtn)
        nfcImage = enableNfcLayout.findViewById(R.id.rfidEnableImageView)

        skipRfidButton = findViewById(R.id.skipRfidBtn)
        loadingProgress = findViewById(R.id.loadingPb)

        bleStateImage = findViewById(R.id.bleStateIv)
        bleImage = findViewById(R.id.bleImage)

        animationLayout = findViewById(R.id.animationLayout)

        ScanSettings.isSupported()
        statusLayout = findViewById(R.id.statusLayout)
        resultLabel = findViewById(R.id.rfidStatusText)
        progressLabel = findViewById(R.id.rfidStatus)
        hintLabel = findViewById(R.id.rfidStatusTextView)

        hintLabel.text = getString(R.string.strPlaceDeviceOnDevice)

        nfcAnimationBack = findViewById(R.id.nfcAnimationBack)
        nfcAnimationFront = findViewById(R.id.nfcAnimationFront)

        rfidStatusIndicator = findViewById(R.id.rfidStatusIndicator)
        logoLayout = findViewById(R.id.regulaLogoLayout)

        val factory = ViewModelFactory(
            ReaderSession.getInstance()
        ).apply {
            // The restore extra from the intent is passed to the factory as its initialized flag
            // before the view model is created.
            this.initialized = restore
        }

        viewModel = ViewModelProvider(
            viewModelStore,
            factory,
            defaultViewModelCreationExtras
        ).get(ReaderViewModel::class.java)

        val state = viewModel.state.value
        // Any of these three states means a transfer was already under way for the retained view
        // model.
        if (state == ReaderState.READING_NFC || state == ReaderState.CONNECTING_BLE || state == ReaderState.READING_BLE) {
            isReading = true
        }

        logoLayout.visibility = if (ReaderSession.getInstance().config.showLogo) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        // The BLE icon starts hidden, and showBleState makes it visible only under its own
        // conditions. Nothing in this class hides it again.
        bleStateImage.visibility = View.INVISIBLE
        showBleState()

        startAnimation()
        skipRfidButton.setOnClickListener(MdlCancelClickListener(this))

        viewModel.state.observe(this) { _ ->
            invalidateOptionsMenu()
        }

        viewModel.result.observe(this) {
            showResult(it.first, it.second)
        }

        viewModel.statusMessage.observe(this) {
            resultLabel.text = it
            progressLabel.text = null
            loadingProgress.visibility = View.GONE
        }

        // Only an explicit false restarts the view model. The null that showResult writes into
        // bleConnected does not match, so clearing the data does not start a new session.
        if (!isReading) {
            viewModel.bleConnected.observe(this) {
                if (it == false) {
                    viewModel.start(this)
                }
            }
        }

        viewModel.progress.observe(this) { }

        // Each engagement result arrives as a pair of result set and error and is handed to
        // startConnection.
        viewModel.engagement.observe(this) {
            startConnection(it.first, it.second)
        }

        viewModel.bleVisible.observe(this) {
            invalidateOptionsMenu()
        }

        viewModel.pendingItems.observe(this) {
            invalidateOptionsMenu()
        }

        viewModel.documentData.observe(this) {
            invalidateOptionsMenu()
        }
    }

    override fun checkPrerequisites(): Boolean {
        if (!super.checkPrerequisites()) {
            return false
        }
        return true
    }

    /**
     * Runs on every onResume after the capability check passes, so color, typeface and text size
     * settings are read again each time the screen returns.
     */
    override fun applyTheme() {
        // Every themed background color has its alpha forced to 255. For example, a configured
        // 0x80FF0000 becomes 0xFFFF0000, so the screen behind the activity never shows through.
        val backgroundColor = androidx.core.graphics.ColorUtils.setAlphaComponent(
            ResourceUtils.getColorValue(
                ScreenElement.MDL_PROCESSING_SCREEN_BACKGROUND,
                resources
            ).toInt(), 255
        )
        findViewById<View>(android.R.id.content).rootView.setBackgroundColor(backgroundColor)
        statusLayout.setBackgroundColor(backgroundColor)
        enableNfcLayout.setBackgroundColor(backgroundColor)

        loadingProgress.indeterminateDrawable.setColorFilter(
            ResourceUtils.getColorValue(
                ScreenElement.MDL_PROCESSING_SCREEN_LOADING_BAR,
                resources
            )
                .toInt(), PorterDuff.Mode.SRC_ATOP
        )

        hintLabel.background.setTint(
            ResourceUtils.getColorValue(
                ScreenElement.MDL_PROCESSING_SCREEN_HINT_LABEL_BACKGROUND,
                resources
            )
                .toInt()
        )
        hintLabel.setTextColor(
            ResourceUtils.getColorValue(
                ScreenElement.MDL_PROCESSING_SCREEN_HINT_LABEL_TEXT,
                resources
            )
                .toInt()
        )
        progressLabel.setTextColor(
            ResourceUtils.getColorValue(
                ScreenElement.MDL_PROCESSING_SCREEN_PROGRESS_LABEL_TEXT,
                resources
            )
                .toInt()
        )
        resultLabel.setTextColor(
            ResourceUtils.getColorValue(
                ScreenElement.MDL_PROCESSING_SCREEN_RESULT_LABEL_TEXT,
                resources
            )
                .toInt()
        )
        enableNfcTitle.setTextColor(
            ResourceUtils.getColorValue(
                ScreenElement.MDL_ENABLE_NFC_TITLE_TEXT, resources
            )
                .toInt()
        )
        enableNfcDescription.setTextColor(
            ResourceUtils.getColorValue(
                ScreenElement.MDL_ENABLE_NFC_DESCRIPTION_TEXT, resources
            )
                .toInt()
        )

        ResourceUtils.applyTypeface(
            ScreenLabel.MDL_PROCESSING_SCREEN_HINT_LABEL,
            this,
            hintLabel
        )
        ResourceUtils.applyTypeface(
            ScreenLabel.MDL_PROCESSING_SCREEN_PROGRESS_LABEL,
            this,
            progressLabel
        )
        ResourceUtils.applyTypeface(
            ScreenLabel.MDL_PROCESSING_SCREEN_RESULT_LABEL,
            this,
            resultLabel
        )
        ResourceUtils.applyTypeface(
            ScreenLabel.MDL_ENABLE_NFC_TITLE_TEXT,
            this,
            enableNfcTitle
        )
        ResourceUtils.applyTypeface(
            ScreenLabel.MDL_ENABLE_NFC_DESCRIPTION_TEXT,
            this,
            enableNfcDescription
        )
        ResourceUtils.applyTypeface(
            ScreenLabel.MDL_ENABLE_NFC_BUTTON_TEXT,
            this,
            enableNfcButton
        )

        ResourceUtils.applyTextSize(
            ScreenLabel.MDL_PROCESSING_SCREEN_HINT_LABEL,
            this,
            hintLabel
        )
        ResourceUtils.applyTextSize(
            ScreenLabel.MDL_PROCESSING_SCREEN_PROGRESS_LABEL,
            this,
            progressLabel
        )
        ResourceUtils.applyTextSize(
            ScreenLabel.MDL_PROCESSING_SCREEN_RESULT_LABEL,
            this,
            resultLabel
        )
        ResourceUtils.applyTextSize(
            ScreenLabel.MDL_ENABLE_NFC_TITLE_TEXT,
            this,
            enableNfcTitle
        )
        ResourceUtils.applyTextSize(
            ScreenLabel.MDL_ENABLE_NFC_DESCRIPTION_TEXT,
            this,
            enableNfcDescription
        )
        ResourceUtils.applyTextSize(
            ScreenLabel.MDL_ENABLE_NFC_BUTTON_TEXT,
            this,
            enableNfcButton
        )

        enableNfcButton.also {
            it.setTextColor(
                ResourceUtils.getColorValue(
                    ScreenElement.MDL_ENABLE_NFC_BUTTON_TEXT,
                    resources
                ).toInt()
            )
            it.background.setColorFilter(
                ResourceUtils.getColorValue(
                    ScreenElement.MDL_ENABLE_NFC_BUTTON_BACKGROUND,
                    resources
                ).toInt(),
                PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    override fun onEnableRequestCancelled() {
        // When the user declines a Bluetooth enable request, the view model is simply started
        // again through retryBluetooth.
        retryBluetooth()
    }

    override fun disconnectBle() {
        // Polling is stopped only while needsReconnect is true, that is, before a connection or
        // MTU callback has cleared it or after cancel or a failed onResume check has set it.
        if (bleWrapper != null && needsReconnect) {
            bleWrapper!!.stopPolling()
        }
        super.disconnectBle()
    }

    /**
     * Registered in onResume and unregistered in onPause, so NFC adapter state changes are handled
     * only while the activity is in the foreground.
     */
    val nfcStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action ?: return
            if (action == StringLookup.get(1577072981)) {
                this@MdlReadActivity.nfcStateChanged()
            }
        }
    }

    /**
     * A BLE session typically runs in this order: connect, battery reading or MTU request from
     * notifyIfConnected, onMtuChanged starting polling, then the card-status and ATR responses
     * that hand a BleNfcTag to onNewIntent.
     */
    val bleCallback: BleCallbackAdapter = object : BleCallbackAdapter() {
        override fun onDeviceConnected(device: BluetoothDevice?) {
            refreshNfcStatus()
            needsReconnect = false

            bleDialog?.takeIf { it.isVisible }?.dismiss()

            bleStateImage.setImageResource(R.drawable.reg_1110)
            // The battery-based signal icon is only set when ScanSettings.isModel1120Connected
            // accepts the wrapper. Otherwise the plain connected image stays.
            if (ScanSettings.isModel1120Connected(bleWrapper)) {
                BleScanActivity.setSignalIcon(bleStateImage, bleWrapper!!.batteryValue)
            }
        }

        // A removed card powers the reader off. An inserted card reopens the tag stored in the
        // view model and counts down its readyToConnect latch so that a waiting read can go on.
        // This needs the tag from onReceivedATRResponse to be set first, or the non-null assertion
        // throws.
        override fun onCardStatusChanged(atr: ByteArray?, removed: Boolean) {
            if (removed) {
                bleWrapper!!.powerOff()
            } else {
                viewModel.nfcTag!!.apply {
                    closed = false
                    readyToConnect.countDown()
                }
            }
        }

        override fun onReceivedATRResponse(responseData: ByteArray?) {
            // The view model keeps the tag so that it survives the relaunch below. onNewIntent
            // picks it up because the relaunch intent carries no NFC action.
            viewModel.nfcTag = BleNfcTag(bleWrapper)

            val activityIntent = Intent(this@MdlReadActivity, MdlReadActivity::class.java)
            // With FLAG_ACTIVITY_SINGLE_TOP and this activity on top, Android delivers the intent
            // to onNewIntent rather than creating a second instance.
            activityIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(activityIntent)
        }

        override fun onParametersResponse(responseData: ByteArray?) {
            // Powering on the card follows the parameters response, and its result comes back
            // through onCardStatusChanged and onReceivedATRResponse.
            bleWrapper!!.powerOn()
        }

        // Reached either from a real MTU negotiation or directly from requestMtu with 512 when the
        // MTU is already at its maximum. In both cases polling starts and the disconnect path no
        // longer stops it.
        override fun onMtuChanged(maxSize: Int) {
            needsReconnect = false
            bleWrapper!!.startPolling()
        }

        override fun onDeviceStopSearching() {
            if (!bleWrapper!!.isConnected) {
                // The Bluetooth dialog is shown only when the search ends without a connection.
                showBluetoothDialog()
            }
        }

        override fun onDeviceDisconnected(device: BluetoothDevice?) {
            bleStateImage.setImageResource(R.drawable.reg_1110_disconnect)
            showBluetoothDialog()
        }

        // A link loss is handled exactly like a disconnect: the disconnect icon is shown and the
        // Bluetooth dialog opens.
        override fun onLinkLossOccurred(device: BluetoothDevice?) {
            onDeviceDisconnected(device)
        }

        // After the battery reading, the MTU request goes on toward polling, and onDeviceConnected
        // is replayed to refresh the icon with the new battery value.
        override fun onBatteryValueReceived(value: Int) {
            requestMtu()
            bleCallback.onDeviceConnected(null)
        }
    }

    override fun getBleCallback(): ReaderListener {
        return bleCallback
    }

    public override fun notifyIfConnected() {
        showBleState()
        refreshNfcStatus()

        // With a tag already in the view model, the base class handles the call. Otherwise, for a
        // connected wrapper, one step is chosen: replay the connect callback if permission was
        // requested, read the battery if ScanSettings.isModel1120Connected accepts the wrapper, or
        // else go straight to the MTU request.
        if (viewModel.nfcTag != null) {
            super.notifyIfConnected()
        } else if (bleWrapper?.isConnected == true) {
            bleStateImage.setImageResource(R.drawable.reg_1110)
            if (permissionRequested) {
                bleCallback.onDeviceConnected(null)
            } else if (ScanSettings.isModel1120Connected(bleWrapper)) {
                bleWrapper!!.readBatteryLevel()
            } else {
                requestMtu()
            }
        }
    }

    override fun needsBleService(): Boolean {
        return ScanSettings.isBleManagerAvailable()
    }

    override fun retryBluetooth() {
        viewModel.start(this)
    }

    fun refreshNfcStatus() {
        // Nothing changes once the view model reports ready.
        if (viewModel.isReady()) {
            return
        }

        // When ScanSettings.isModel1110Compatible accepts the wrapper, enabled phone NFC brings up
        // the disable variant of the prompt and disabled NFC hides the prompt. The method returns
        // in both cases.
        if (ScanSettings.isModel1110Compatible(bleWrapper)) {
            if (isNfcEnabled()) {
                showNfcPrompt(false)
            } else {
                enableNfcLayout.visibility = View.GONE
            }
            return
        }

        // With a BLE manager available but no compatible wrapper, the prompt is left untouched.
        if (!ScanSettings.isBleManagerAvailable()) {
            val nfcEnabled = isNfcEnabled()

            if (nfcEnabled) {
                enableNfcLayout.visibility = View.GONE
                // Foreground dispatch is turned on only in legacy mode, when ViewFinder.isAllowed
                // passes and pendingItems is not true. It is turned off again in onPause.
                if (ReaderSession.getInstance().isLegacyMode && ViewFinder.isAllowed(
                        applicationContext,
                        StringLookup.get(137293682)
                    ) &&
                    viewModel.pendingItems.value != true
                ) {
                    NfcEnabler.enableDispatch(this, nfcAdapter)
                    return
                }
            } else {
                showNfcPrompt(true)
            }
        }
    }


    /**
     * Despite the parameter name, true shows the enable-NFC image and texts and false the disable
     * ones. Both lead to the same settings button.
     */
    fun showNfcPrompt(unsupportedDevice: Boolean) {
        enableNfcLayout.visibility = View.VISIBLE
        if (unsupportedDevice) {
            nfcImage.setImageDrawable(
                ResourceUtils.getDrawableOverride(
                    ImageAsset.MDL_ENABLE_NFC_IMAGE,
                    resources.getDrawable(
                        R.drawable.reg_enable_nfc,
                        null
                    )
                )
            )
            // The view tag records which drawable resource was chosen, since the override drawable
            // itself may not be that resource.
            nfcImage.tag = R.drawable.reg_enable_nfc

            enableNfcDescription.text = getString(R.string.strEnableNfcDescription)
            enableNfcTitle.text = getString(R.string.strPleaseEnableNfc)
            enableNfcButton.text = getString(R.string.strEnableNFC)
        } else {
            nfcImage.setImageDrawable(
                ResourceUtils.getDrawableOverride(
                    ImageAsset.MDL_DISABLE_NFC_IMAGE,
                    resources.getDrawable(
                        R.drawable.reg_disable_nfc,
                        null
                    )
                )
            )
            nfcImage.tag = R.drawable.reg_disable_nfc

            enableNfcDescription.text = getString(R.string.strDisableNfcDescription)
            enableNfcTitle.text = getString(R.string.strPleaseDisableNfc)
            enableNfcButton.text = getString(R.string.strDisableNFC)
        }

        // Each call sets the listener again, so the button always opens the system NFC settings
        // screen.
        enableNfcButton.findViewById<View>(R.id.rfidEnableBtn).setOnClickListener {
            startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
        }
    }

    fun notifyResult(value: Int, error: ErrorCodeException?) {
        var errorInfo = error

        // In standalone mode a missing error is built as code 900, with a message picked by value:
        // 6, 3, or any other value. For example, notifyResult(4, null) gets the default message.
        // startConnection then receives a null result set, resets the session and finishes.
        if (isStandalone) {
            if (errorInfo == null) {
                val message = when (value) {
                    6 -> StringLookup.get(1343614048)
                    3 -> StringLookup.get(1928735686)
                    else -> StringLookup.get(256073089)
                }
                errorInfo = ErrorCodeException(900, message)
            }
            startConnection(null, errorInfo)
        } else {
            // Outside standalone mode, the value and error, which may be null, go to the session
            // to end the activity.
            ReaderSession.getInstance().finishWithError(this, value, errorInfo)
        }
    }

    fun showBleState() {
        val wrapper = bleWrapper
        // The icon is shown only when a BLE manager is available and the wrapper is absent,
        // disconnected or accepted by ScanSettings.isModel1110Compatible.
        if ((wrapper == null || !wrapper.isConnected || ScanSettings.isModel1110Compatible(
                bleWrapper
            ))
            && ScanSettings.isBleManagerAvailable()
        ) {
            bleStateImage.visibility = View.VISIBLE
        }
    }

    fun showResult(result: ReadingResult?, error: ErrorCodeException?) {
        // Both nulls together are ignored. This also absorbs the null that the branch below writes
        // back into result.
        if (result == null && error == null) {
            return
        }

        progressLabel.text = null
        loadingProgress.visibility = View.GONE

        // When the view model is not ready and the cache asks the session to stop itself, every
        // LiveData is cleared before cancel so that no observer acts on stale values. A
        // ResultCallback with value 4 then ends the activity after the configured error timeout,
        // while the connection-lost image and text are shown.
        if (!viewModel.isReady() && ServiceLocator.getCache().stopSelfFinalizer) {
            viewModel.state.value = null
            viewModel.progress.value = null
            viewModel.result.value = null
            viewModel.statusMessage.value = null
            viewModel.bleConnected.value = null
            viewModel.cancel()
            isReading = false

            val finishRunnable = ResultCallback(this@MdlReadActivity, 4)
            mainHandler.postDelayed(
                finishRunnable,
                resources.getInteger(R.integer.reg_rfid_activity_error_timeout).toLong()
            )

            val drawable = ResourceUtils.getDrawableOverride(
                ImageAsset.MDL_PROCESSING_SCREEN_FAILURE_IMAGE,
                getDrawable(R.drawable.reg_ic_error)
            )
            val text = getString(R.string.strConnectionLost)

            resultLabel.text = text
            rfidStatusIndicator.setImageDrawable(drawable)
            if (rfidStatusIndicator.drawable is Animatable) {
                (rfidStatusIndicator.drawable as Animatable).start()
            }

            statusLayout.visibility = View.VISIBLE
            statusLayout.bringToFront()

        } else if (error != null) {

            // Any error reports value 4, and a result without an error reports value 0, both
            // through notifyResult.
            notifyResult(4, error)
        } else {

            notifyResult(0, null)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val tagAction = StringLookup.get(1384515269)
        val isNfcTag = intent.action?.let {
            it == tagAction
        } ?: false

        // Only the system NFC tag action builds a new IsoDepTag from the parcelled Tag. A missing
        // Tag or a tag without IsoDep support ends the call after clearing needsReconnect. Any
        // other intent, such as the BLE relaunch, reuses the tag stored in the view model.
        val nfcTag: IUniversalNfcTag? = if (isNfcTag) {
            val actualAction = intent.action
            if (actualAction == null || actualAction != tagAction) {
                needsReconnect = false
                return
            }
            val tag = intent.getParcelableExtra<Tag>(StringLookup.get(447050538))
                ?: run {
                    needsReconnect = false
                    return
                }
            val isoDep = IsoDep.get(tag) ?: run {
                needsReconnect = false
                return
            }
            IsoDepTag(isoDep)
        } else {
            viewModel.nfcTag
        }

        val model = viewModel
        val handler = model.handler
        val session = model.session
        val state = model.state
        // Pending messages on the view model's handler are dropped so that earlier scheduled work
        // does not run alongside this tag.
        handler.removeCallbacksAndMessages(null)
        // After engagement has finished, the tag is read directly. Otherwise engagement runs
        // first, and a null tag reports error 400 to the listener instead of starting a task.
        if (model.nfcEngaged) {
            state.value = ReaderState.READING_NFC
            session.readNfc(null, nfcTag, MdlResultCallback(model, 2))
        } else {
            state.value = ReaderState.ENGAGE_NFC
            val listener = EngagementListener(model)
            if (nfcTag == null) {
                listener.onComplete(null, ErrorCodeException(400, StringLookup.get(903921745)))
            } else {
                session.runTask(EngagementTask(session, nfcTag, listener))
            }
        }
        // Clearing the flag here keeps disconnectBle from stopping polling once a tag has been
        // processed.
        needsReconnect = false
    }

    fun isNfcEnabled(): Boolean {
        return nfcAdapter?.isEnabled ?: false
    }

    fun startConnection(resultSet: ResultSet?, error: ErrorCodeException?) {
        // Called both by the engagement observer and by notifyResult, and ignored when neither
        // argument is set.
        if (resultSet == null && error == null) {
            return
        }

        // A standalone activity never connects: it resets the session state and finishes.
        if (isStandalone) {
            ReaderSession.getInstance().resetState()
            finish()
            return
        }

        if (resultSet == null) {
            viewModel.notifyError(ErrorCodeException(400, StringLookup.get(1418074349)))
            return
        }

        // The connection type comes from the item getItem returns for a null key. A missing item
        // or an unknown code is reported as error 900.
        val connectionItem = resultSet.getItem(null)
        val errorMessage = StringLookup.get(327541819)

        if (connectionItem == null) {
            viewModel.notifyError(ErrorCodeException(900, errorMessage))
            return
        }

        when {
            connectionItem.code == ConnectionType.NFC.code -> {
                viewModel.state.value = ReaderState.READING_NFC
                // NFC reading starts with a null tag here, and the tag itself arrives later
                // through onNewIntent.
                viewModel.session.readNfc(null, null, MdlResultCallback(viewModel, 2))
            }

            connectionItem.code == ConnectionType.BLE.code -> {
                // The BLE result set is stored before start so that the view model can use it when
                // it connects.
                viewModel.bleItems = resultSet
                viewModel.start(this)
            }

            else -> {
                viewModel.notifyError(ErrorCodeException(900, errorMessage))
            }
        }
    }

    /**
     * The default back handling is replaced entirely by cancel.
     */
    override fun onBackPressed() {
        cancel()
    }

    override fun cancel() {
        // Reset before the base cancel, so a disconnect triggered from there also stops polling.
        needsReconnect = true
        // The shared transceiver's tag and the session store are cleared, so a later session
        // starts without the old tag or data.
        ServiceLocator.getDataTransceiver().nfcTag = null
        SessionStore.getInstance().clear()
        super.cancel()
    }

    /**
     * Nothing happens while the phone's NFC is enabled, so polling does not start until NFC is
     * turned off, which nfcStateChanged handles.
     */
    fun requestMtu() {
        if (isNfcEnabled()) {
            return
        }
        if (bleWrapper!!.isMtuValueMax) {
            // An MTU already at its maximum skips the negotiation, and the callback is called with
            // 512 so the flow goes on as if a request had succeeded.
            bleCallback.onMtuChanged(512)
        } else {
            bleWrapper!!.requestMaxMtu()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissionNames: Array<String>,
        grantStates: IntArray
    ) {

        super.onRequestPermissionsResult(requestCode, permissionNames, grantStates)
        // Only request code 198 with a denied first entry is reported, as error 41. An empty
        // result array, as from an interrupted request, is ignored.
        if (requestCode == 198
            && grantStates.isNotEmpty() && grantStates[0] != PackageManager.PERMISSION_GRANTED
        ) {
            viewModel.notifyError(ErrorCodeException(41, StringLookup.get(480433337)))
        }
    }

    override fun onResume() {
        super.onResume()

        if (!viewModel.isReady()) {
            // Checked only while the view model is not ready. Without an NFC adapter or camera
            // feature there is a fixed error. With the camera feature the outcome depends on
            // whether a class can be loaded. With NFC only it depends on ViewFinder.isAllowed.
            val message = if (nfcAdapter != null || ScanSettings.hasCameraFeature) {
                if (ScanSettings.hasCameraFeature) {
                    try {
                        Class.forName(StringLookup.get(1445670977))
                        null
                    } catch (e: ClassNotFoundException) {
                        StringLookup.get(1747589515)
                    }
                } else if (!ViewFinder.isAllowed(
                        applicationContext,
                        StringLookup.get(1735053422)
                    )
                ) {
                    StringLookup.get(1063581828)
                } else {
                    null
                }
            } else {
                StringLookup.get(249958453)
            }

            // A failed check ends the session with value 4 and error 600, marks it invalid and
            // returns before theming, receiver registration and animation.
            if (message != null) {
                needsReconnect = true
                notifyResult(4, ErrorCodeException(600, message))
                sessionInvalid = true
                return
            }
        }

        applyTheme()
        try {
            val intentFilter = IntentFilter(StringLookup.get(1371004006))
            // Paired with unregisterReceiver in onPause, and registered again on every resume.
            registerReceiver(nfcStateReceiver, intentFilter)
        } catch (e: Exception) {
        }

        // With a BLE manager available, the NFC prompt is left to the BLE callbacks and
        // nfcStateChanged.
        if (!ScanSettings.isBleManagerAvailable()) {
            refreshNfcStatus()
        }

        if (pendingAnimation) {
            pendingAnimation = false
            startAnimation()
        }
    }

    private fun nfcStateChanged() {
        // Turning phone NFC on stops BLE polling on a connected reader. Turning it off with a
        // ready BLE device requests the MTU, which restarts polling through onMtuChanged.
        if (ScanSettings.isBleManagerAvailable()) {
            if (isNfcEnabled()) {
                if (bleWrapper?.isConnected == true) {
                    bleWrapper!!.stopPolling()
                }
            } else if (isBleDeviceReady()) {
                requestMtu()
            }
        }
        refreshNfcStatus()
    }


    override fun onPause() {
        super.onPause()

        // Foreground dispatch is disabled only when NFC is on, ViewFinder.isAllowed passes and an
        // adapter exists.
        if (isNfcEnabled() && ViewFinder.isAllowed(
                applicationContext,
                StringLookup.get(1783253871)
            ) && nfcAdapter != null
        ) {
            nfcAdapter!!.disableForegroundDispatch(this)
        }

        try {
            unregisterReceiver(nfcStateReceiver)
        } catch (e: Exception) {
        }

        bleWrapper?.removeCallback(bleCallback)

        // Listeners are removed before cancel because cancel calls onAnimationEnd, and the
        // listener from startAnimation would then start the front animation again.
        frontAnimator.removeAllListeners()
        backAnimator.removeAllListeners()
        frontAnimator.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Drops callbacks still queued on the main handler, such as the delayed finish posted by
        // showResult, so none of them runs after the activity is destroyed.
        mainHandler.removeCallbacksAndMessages(null)
    }

    fun startAnimation() {
        if (viewModel.isReady()) {
            return
        }
        // When the front slide ends, this posts a UiTaskRunnable and adds a listener that restarts
        // frontAnimator every time it ends. The loop keeps going until onPause removes the
        // listeners.
        val finishAnimationRunnable = object : EndAction {
            override fun run() {
                nfcAnimationFront.post(
                    app.ui.UiTaskRunnable(
                        this@MdlReadActivity, 9
                    )
                )
                frontAnimator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        frontAnimator.start()
                    }
                })
            }
        }

        val duration: Int = if (isReading) {
            250
        } else {
            500
        }

        // Both slides are posted to their views, so they start after layout with the same
        // duration. The slide-out is given the end action above.
        nfcAnimationBack.post(
            SlideInAnimationRunnable(
                this@MdlReadActivity, duration
            )
        )
        nfcAnimationFront.post(
            SlideOutAnimationRunnable(
                this@MdlReadActivity,
                duration,
                finishAnimationRunnable
            )
        )
    }
}
