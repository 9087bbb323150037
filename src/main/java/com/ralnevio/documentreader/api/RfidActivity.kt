/*
 * Runs the chip-reading screen, which takes a tag either from the phone's own NFC or from an
 * external BLE reader and passes it to a background processing task. onCreate binds the views,
 * gets ScanViewModel and attaches observers to its live data. onResume restyles the screen,
 * registers the NFC-state receiver and refreshes the prompt. onPause undoes the dispatch, the
 * receiver and the BLE callback. A phone tag arrives as an NFC intent. A BLE reader goes through
 * its callbacks until the ATR response stores a scanner in the view model and relaunches this
 * activity single-top. Both paths end in onNewIntent. isIdle, isProcessing and viewModel.scanner
 * are shared across these steps.
 */
package com.ralnevio.documentreader.api

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.PorterDuff
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import ble.callback.BleCallbackAdapter
import lorverix.ui.LorveRixResultHandler
import androidx.core.graphics.ColorUtils
import com.ralnevio.common.ble.BLEWrapper
import com.ralnevio.documentreader.api.internal.utils.NfcEnabler
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag
import com.ralnevio.documentreader.api.nfc.IsoDepTag
import app.scanner.config.ScreenLabel
import app.scanner.config.ImageAsset
import app.scanner.config.ScreenElement
import app.api.errors.ErrorCodeException
import app.util5.NamedExecutor
import app.util5.PreconditionChecks
import app.viewmodel.ViewModelFactory
import layout.LayoutResolver
import app.fenvoza.attachments.MultiClickListener
import app.ui.callbacks.RfidStateConsumer
import rfid.ScanParams
import app.util.ViewFinder
import service.QualityApiService
import app.work.ScanSettings
import strings.StringLookup
import transport.NfcProcessTask
import app.locale.ComponentRefreshTask
import ble.reader.BleNfcTag
import app.scan.viewmodel.ReaderCallback
import app.scan.viewmodel.ScanViewModel

class RfidActivity : BleScanActivity() {

    companion object Statics {
        const val DEFAULT_FLAG = 0

        /**
         * Returns the value of getOption(1, -1) from the session's process params, or null when
         * the session has none. onCreate compares it with a decoded string to pick the hand image.
         */
        @JvmStatic
        fun getSdkLocale(): String? {
            return if (ReaderSession.getInstance().processParams != null) {
                ReaderSession.getInstance().processParams.getOption(1, -1)
            } else {
                null
            }
        }
    }

    lateinit var statusLayout: View
    lateinit var nfcAnimationBack: ImageView
    lateinit var nfcAnimationFront: ImageView

    lateinit var logoLayout: View
    lateinit var statusIndicator: ImageView
    lateinit var resultLabel: TextView
    lateinit var progressLabel: TextView
    lateinit var hintLabel: TextView
    lateinit var bleStateIcon: ImageView
    lateinit var rfidProgressBar: ProgressBar
    lateinit var enableNfcLayout: View
    lateinit var skipButton: ImageButton
    lateinit var enableNfcTitle: TextView
    lateinit var enableNfcDescription: TextView
    lateinit var enableNfcButton: Button
    lateinit var enableNfcImage: ImageView
    lateinit var loadingProgressBar: ProgressBar
    /**
     * Cancelled together with animatorSet when setConnecting switches the screen into the
     * connecting state.
     */
    @JvmField val stopAnimator = AnimatorSet()
    /**
     * Registered in onResume and unregistered in onPause, so it only reacts while the activity is
     * in the foreground.
     */
    val nfcReceiver = RfidNfcReceiver()
    /**
     * Handed to the base class through getBleCallback and removed from the wrapper in onPause.
     */
    private val bleCallback = RfidBleCallback()
    lateinit var vibrator: Vibrator

    /**
     * Set in onCreate only when the session's completion is a LorveRixResultHandler, and cleared
     * when checkPrerequisites fails.
     */
    @JvmField var callback: LorveRixResultHandler? = null
    /**
     * Becomes false once a reader connects, the MTU is settled or a new intent is handled. Becomes
     * true on back, on skip and on failed prerequisites. disconnectBle stops polling only while
     * this is true.
     */
    @JvmField var isIdle = true
    /**
     * Mirrors viewModel.loading at creation and is set by setConnecting. scheduleAnimation uses it
     * to choose a 250 or 500 delay.
     */
    @JvmField var isProcessing = false
    /**
     * Read from the launching intent's extras in onCreate. onNewIntent uses its ignoreEMV and
     * falls back to -1f when it is null.
     */
    var params: ScanParams? = null
    /**
     * Looked up before super.onCreate and null on devices without NFC, in which case isNfcEnabled
     * returns false.
     */
    var nfcAdapter: NfcAdapter? = null

    lateinit var viewModel: ScanViewModel
    @JvmField val animatorSet = AnimatorSet()

    @JvmField val mainExecutor: NamedExecutor = ServiceLocator.getMainScheduler()

    /**
     * Marks the screen idle, drops the tag held by the shared data transceiver and closes the
     * quality service before the base back handling runs. onBackPressed also routes here.
     */
    override fun onBackInvoked() {
        isIdle = true
        ServiceLocator.getDataTransceiver().nfcTag = null
        QualityApiService.getInstance().close()
        super.onBackInvoked()
    }

    /**
     * The base checks must pass first. When the external reader setting is on, it wins even if the
     * phone has an adapter, and a class named by a decoded string must load. Otherwise the phone
     * adapter must exist and pass ViewFinder.isAllowed. With neither an adapter nor an external
     * reader, the check fails at once.
     */
    override fun checkPrerequisites(): Boolean {
        if (!super.checkPrerequisites()) {
            return false
        }

        var errorMessage: String?
        var hasError: Boolean

        if (nfcAdapter != null || ScanSettings.isExternalReaderEnabled()) {
            if (ScanSettings.isExternalReaderEnabled()) {
                // fails when the required class is not on the classpath
                try {
                    Class.forName(StringLookup.decode(538685605))
                    hasError = false
                    errorMessage = null
                } catch (e: ClassNotFoundException) {
                    errorMessage = StringLookup.decode(125251710)
                    hasError = true
                }
            } else {
                if (ViewFinder.isAllowed(applicationContext, StringLookup.decode(271663900))) {
                    hasError = false
                    errorMessage = null
                } else {
                    errorMessage = StringLookup.decode(2085777698)
                    hasError = true
                }
            }
        } else {
            errorMessage = StringLookup.decode(887116632)
            hasError = true
        }
        // Every failure completes the session action 4 with an ErrorCodeException of code 600
        // carrying the chosen message, and returns false so onCreate stops at sessionInvalid.
        if (hasError) {
            isIdle = true
            ReaderSession.getInstance().completeAction(this, 4, ErrorCodeException(600, errorMessage))
            callback = null
            return false
        }
        return true
    }

    /**
     * Runs on every onResume, so color and font values from the screen configuration are applied
     * again each time the screen returns.
     */
    override fun applyTheme() {
        val barLayerDrawable = rfidProgressBar.progressDrawable as LayerDrawable
        // Layer 2 of the progress drawable is the filled part and layer 0 is its track. Both are
        // tinted further down.
        val progressDrawable: Drawable = barLayerDrawable.getDrawable(2)
        progressDrawable.setColorFilter(
            resources.getColor(R.color.blackText),
            PorterDuff.Mode.SRC
        )

        val backgroundColor =
            ResourceUtils.getColorValue(
                ScreenElement.RFID_PROCESSING_SCREEN_BACKGROUND,
                resources
            ).toInt()
        // Forces the configured background to full opacity, so a configured 0x80FFFFFF is painted
        // as 0xFFFFFFFF on the root, status and enable-NFC layouts.
        val rootBackgroundColor =
            ColorUtils.setAlphaComponent(backgroundColor, 255)
        findViewById<View>(android.R.id.content)
            .rootView.setBackgroundColor(rootBackgroundColor)
        statusLayout.setBackgroundColor(rootBackgroundColor)
        enableNfcLayout.setBackgroundColor(rootBackgroundColor)

        val layerDrawable = rfidProgressBar.progressDrawable as LayerDrawable
        val progressColor =
            ResourceUtils.getColorValue(
                ScreenElement.RFID_PROCESSING_SCREEN_PROGRESS_BAR,
                resources
            ).toInt()
        val progressLayerDrawable = layerDrawable.getDrawable(2)
        progressLayerDrawable.setColorFilter(progressColor, PorterDuff.Mode.SRC)
        val progressBackgroundColor =
            ResourceUtils.getColorValue(
                ScreenElement.RFID_PROCESSING_SCREEN_PROGRESS_BAR_BACKGROUND,
                resources
            ).toInt()
        val backgroundLayerDrawable = layerDrawable.getDrawable(0)
        backgroundLayerDrawable.setColorFilter(progressBackgroundColor, PorterDuff.Mode.SRC_OVER)

        val loadingDrawable: Drawable = loadingProgressBar.indeterminateDrawable
        val loadingColor =
            ResourceUtils.getColorValue(
                ScreenElement.RFID_PROCESSING_SCREEN_LOADING_BAR,
                resources
            ).toInt()
        loadingDrawable.setColorFilter(loadingColor, PorterDuff.Mode.SRC_ATOP)

        var layerDrawableBackground = hintLabel.background
        val hintLabelBackground =
            ResourceUtils.getColorValue(
                ScreenElement.RFID_PROCESSING_SCREEN_HINT_LABEL_BACKGROUND,
                resources
            ).toInt()
        // Tints the hint label's existing background drawable rather than replacing it, so its
        // shape from the layout is kept.
        layerDrawableBackground.setTint(hintLabelBackground)

        val hintLabelColor =
            ResourceUtils.getColorValue(
                ScreenElement.RFID_PROCESSING_SCREEN_HINT_LABEL_TEXT,
                resources
            ).toInt()
        hintLabel.setTextColor(hintLabelColor)
        val progressLabelColor =
            ResourceUtils.getColorValue(
                ScreenElement.RFID_PROCESSING_SCREEN_PROGRESS_LABEL_TEXT,
                resources
            ).toInt()
        progressLabel.setTextColor(progressLabelColor)
        val resultLabelColor =
            ResourceUtils.getColorValue(
                ScreenElement.RFID_PROCESSING_SCREEN_RESULT_LABEL_TEXT,
                resources
            ).toInt()
        resultLabel.setTextColor(resultLabelColor)
        val enableNfcTitleTextColor =
            ResourceUtils.getColorValue(
                ScreenElement.RFID_ENABLE_NFC_TITLE_TEXT,
                resources
            ).toInt()
        enableNfcTitle.setTextColor(enableNfcTitleTextColor)
        val enableNfcDescriptionTextColor =
            ResourceUtils.getColorValue(
                ScreenElement.RFID_ENABLE_NFC_DESCRIPTION_TEXT,
                resources
            ).toInt()
        enableNfcDescription.setTextColor(enableNfcDescriptionTextColor)
        ResourceUtils.applyTypeface(ScreenLabel.RFID_PROCESSING_SCREEN_HINT_LABEL, this, hintLabel)
        ResourceUtils.applyTypeface(ScreenLabel.RFID_PROCESSING_SCREEN_PROGRESS_LABEL, this, progressLabel)
        ResourceUtils.applyTypeface(ScreenLabel.RFID_PROCESSING_SCREEN_RESULT_LABEL, this, resultLabel)
        ResourceUtils.applyTypeface(ScreenLabel.RFID_ENABLE_NFC_TITLE_TEXT, this, enableNfcTitle)
        ResourceUtils.applyTypeface(ScreenLabel.RFID_ENABLE_NFC_DESCRIPTION_TEXT, this, enableNfcDescription)
        ResourceUtils.applyTypeface(ScreenLabel.RFID_ENABLE_NFC_BUTTON_TEXT, this, enableNfcButton)
        ResourceUtils.applyTextSize(ScreenLabel.RFID_PROCESSING_SCREEN_HINT_LABEL, this, hintLabel)
        ResourceUtils.applyTextSize(ScreenLabel.RFID_PROCESSING_SCREEN_PROGRESS_LABEL, this, progressLabel)
        ResourceUtils.applyTextSize(ScreenLabel.RFID_PROCESSING_SCREEN_RESULT_LABEL, this, resultLabel)
        ResourceUtils.applyTextSize(ScreenLabel.RFID_ENABLE_NFC_TITLE_TEXT, this, enableNfcTitle)
        ResourceUtils.applyTextSize(ScreenLabel.RFID_ENABLE_NFC_DESCRIPTION_TEXT, this, enableNfcDescription)
        ResourceUtils.applyTextSize(ScreenLabel.RFID_ENABLE_NFC_BUTTON_TEXT, this, enableNfcButton)
        val enableNfcButtonTextColor =
            ResourceUtils.getColorValue(
                ScreenElement.RFID_ENABLE_NFC_BUTTON_TEXT,
                resources
            ).toInt()
        enableNfcButton.setTextColor(enableNfcButtonTextColor)
        val enableNfcButtonBackgroundDrawable = enableNfcButton.background
        val enableNfcButtonBackgroundColor =
            ResourceUtils.getColorValue(
                ScreenElement.RFID_ENABLE_NFC_BUTTON_BACKGROUND,
                resources
            ).toInt()
        // SRC_ATOP tints only the opaque pixels of the button background, so its shape and corners
        // stay as drawn.
        enableNfcButtonBackgroundDrawable.setColorFilter(
            enableNfcButtonBackgroundColor,
            PorterDuff.Mode.SRC_ATOP
        )
    }

    /**
     * Polling is stopped only while the screen is idle, so a read in progress is not cut off by
     * it. The base disconnect runs in every case.
     */
    override fun disconnectBle() {
        val wrapper: BLEWrapper? = this.bleWrapper
        if (wrapper != null) {
            val isNfcAdapter: Boolean = this.isIdle
            if (isNfcAdapter) {
                wrapper.stopPolling()
            }
        }

        super.disconnectBle()
    }

    /**
     * Refreshes the BLE icon and the NFC prompt first. When a scanner already exists, only the
     * base handling runs.
     */
    override fun notifyIfConnected() {
        updateBleIcon()
        updateNfcState()
        if (viewModel.scanner != null) {
            super.notifyIfConnected()
            return
        }
        val wrapper: BLEWrapper? = this.bleWrapper
        if (wrapper != null && wrapper.isConnected) {
            bleStateIcon.setImageResource(R.drawable.reg_1110)
            // With permissionRequested set, the reader counts as connected at once. Otherwise a
            // non-1120 reader goes straight to requestMtu, while a 1120 reader reads its battery
            // first, and onBatteryValueReceived then requests the MTU and marks the reader
            // connected.
            if (this.permissionRequested) {
                bleCallback.onDeviceConnected(null)
            } else {
                if (!ScanSettings.isModel1120Connected(
                        this.bleWrapper
                    )
                ) {
                    requestMtu()
                } else {
                    bleWrapper!!.readBatteryLevel()
                }
            }
        }
    }

    override fun needsBleService(): Boolean {
        return ScanSettings.isBleManagerAvailable()
    }

    override fun getBleCallback(): RfidBleCallback {
        return bleCallback
    }

    /**
     * The phone NFC and a BLE reader are treated as exclusive. For a 1110-compatible reader, NFC
     * being on shows the disable prompt. Without the BLE manager, NFC being off shows the enable
     * prompt. NFC being on hides it and, once the session is ready and the access check passes,
     * turns on foreground dispatch. With the BLE manager present but an incompatible reader,
     * nothing changes.
     */
    fun updateNfcState() {
        if (ScanSettings.isModel1110Compatible(this.bleWrapper)) {
            if (isNfcEnabled()) {
                showNfcPrompt(false)
            } else {
                enableNfcLayout.visibility = View.GONE
            }
        } else if (!ScanSettings.isBleManagerAvailable()) {
            if (isNfcEnabled()) {
                enableNfcLayout.visibility = View.GONE
                if (ReaderSession.getInstance().isReady) {
                    if (ViewFinder.isAllowed(applicationContext, StringLookup.decode(1779288205))) {
                        NfcEnabler.enableDispatch(this, nfcAdapter)
                    }
                }
            } else {
                showNfcPrompt(true)
            }
        }
    }

    /**
     * Shows the prompt asking to enable or disable NFC.
     */
    fun showNfcPrompt(isEnableIntent: Boolean) {
        enableNfcLayout.visibility = View.VISIBLE
        if (isEnableIntent) {
            enableNfcImage.setImageDrawable(
                ResourceUtils.getDrawableOverride(
                    ImageAsset.RFID_ENABLE_NFC_IMAGE,
                    resources.getDrawable(R.drawable.reg_enable_nfc, null)
                )
            )
            // The tag records which built-in drawable is showing, because the image actually set
            // may be a configured override.
            enableNfcImage.tag = R.drawable.reg_enable_nfc
            enableNfcDescription.text = getString(R.string.strEnableNfcDescription)
            enableNfcTitle.text = getString(R.string.strPleaseEnableNfc)
            enableNfcButton.text = getString(R.string.strEnableNFC)
        } else {
            enableNfcImage.setImageDrawable(
                ResourceUtils.getDrawableOverride(
                    ImageAsset.RFID_DISABLE_NFC_IMAGE,
                    resources.getDrawable(R.drawable.reg_disable_nfc, null)
                )
            )
            enableNfcImage.tag = R.drawable.reg_disable_nfc
            enableNfcDescription.text = getString(R.string.strDisableNfcDescription)
            enableNfcTitle.text = getString(R.string.strPleaseDisableNfc)
            enableNfcButton.text = getString(R.string.strDisableNFC)
        }

        // Setting this listener on each call replaces any earlier one. The skip button also loses
        // the session-completing listener from onCreate and gets the cancel listener instead.
        enableNfcButton.findViewById<View>(R.id.rfidEnableBtn).setOnClickListener(
            MultiClickListener(this, 1)
        )
        skipButton.setOnClickListener(RfidCancelClickListener(this))
    }

    /**
     * Callback for system NFC state changes.
     */
    inner class RfidNfcReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                // With the BLE manager present, turning phone NFC on stops polling on a connected
                // reader. Turning it off restarts the reader through requestMtu when the device is
                // ready. The prompt is refreshed either way.
                StringLookup.decode(1550031634) -> {
                    if (ScanSettings.isBleManagerAvailable()) {
                        if (isNfcEnabled()) {
                            bleWrapper?.let {
                                if (it.isConnected) {
                                    bleWrapper?.stopPolling()
                                }
                            }
                        } else if (isBleDeviceReady()) {
                            requestMtu()
                        }
                    }
                    updateNfcState()
                }
            }
        }
    }

    /**
     * Updates BLE state indicator on screen.
     */
    fun updateBleIcon() {
        // Shows the icon when the BLE manager is available and there is no connected wrapper, or
        // the reader is 1110-compatible. This method never hides the icon; onCreate starts it as
        // INVISIBLE.
        if ((this.bleWrapper == null || !this.bleWrapper!!.isConnected || ScanSettings.isModel1110Compatible(
                this.bleWrapper
            )) && ScanSettings.isBleManagerAvailable()
        ) {
            bleStateIcon.visibility = View.VISIBLE
        }
    }

    /**
     * Checks if NFC is enabled on the device.
     */
    fun isNfcEnabled(): Boolean {
        return nfcAdapter?.isEnabled == true
    }

    /**
     * Callback for RFID specific BLE events.
     */
    inner class RfidBleCallback : BleCallbackAdapter() {
        /**
         * Reached after the battery read that notifyIfConnected starts for a 1120 reader. It
         * continues the same path a non-1120 reader takes directly.
         */
        override fun onBatteryValueReceived(battery: Int) {
            requestMtu()
            onDeviceConnected(null)
        }

        /**
         * Both branches assume the ATR response already created viewModel.scanner. A removed card
         * powers the reader off. A present card counts down the tag's latch, releasing whatever
         * waits on it.
         */
        override fun onCardStatusChanged(card: ByteArray, isRemoved: Boolean) {
            if (isRemoved) {
                bleWrapper!!.powerOff()
            } else {
                viewModel.scanner.closed = false
                viewModel.scanner.readyToConnect.countDown()
            }
        }

        override fun onDeviceConnected(device: BluetoothDevice?) {
            // Clears idle so that disconnectBle no longer stops polling while this reader is in
            // use.
            this@RfidActivity.isIdle = false
            if (bleDialog != null && bleDialog!!.isVisible) {
                bleDialog?.dismiss()
            }
            bleStateIcon.setImageResource(R.drawable.reg_1110)
            // Only the 1120 model reports a battery value, which the signal icon then reflects.
            if (ScanSettings.isModel1120Connected(bleWrapper)) {
                val battery = bleWrapper!!.getBatteryValue()
                BleScanActivity.setSignalIcon(bleStateIcon, battery)
            }
        }

        override fun onDeviceDisconnected(device: BluetoothDevice?) {
            bleStateIcon.setImageResource(R.drawable.reg_1110_disconnect)
            showBluetoothDialog()
        }

        /**
         * Shows the Bluetooth dialog only when the search ended without a connection.
         */
        override fun onDeviceStopSearching() {
            if (!bleWrapper!!.isConnected) {
                showBluetoothDialog()
            }
        }

        override fun onLinkLossOccurred(device: BluetoothDevice?) {
            onDeviceDisconnected(device)
        }

        /**
         * The reported MTU value is not used. Reaching this point is what starts polling, and
         * requestMtu calls it directly with 512 when the MTU is already at its maximum.
         */
        override fun onMtuChanged(mtu: Int) {
            this@RfidActivity.isIdle = false
            bleWrapper!!.startPolling()
        }

        override fun onParametersResponse(params: ByteArray) {
            // Powers the reader on once the parameters arrive. The ATR response handled below then
            // creates the scanner.
            bleWrapper!!.powerOn()
        }

        override fun onReceivedATRResponse(atr: ByteArray) {
            viewModel.scanner = BleNfcTag(bleWrapper)
            // FLAG_ACTIVITY_SINGLE_TOP makes a running instance on top receive onNewIntent instead
            // of a new instance. The intent has no NFC action, so onNewIntent reads from the
            // scanner set just above.
            val intent = Intent(this@RfidActivity, RfidActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
        }
    }

    /**
     * Builds one animator for the front image that fades it from 0 to 1 alpha, sets X translation
     * to -offsetX and slides Y from 3×offsetY to offsetY. For offsetY = 20 the image moves from 60
     * to 20.
     */
    fun createSlideAnimator(offsetY: Float, offsetX: Float): ObjectAnimator {
        val holder = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, -offsetX)
        val holder1 = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 3.0f * offsetY, offsetY)
        return ObjectAnimator.ofPropertyValuesHolder(
            nfcAnimationFront,
            PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f),
            holder,
            holder1
        )
    }

    /**
     * Starts polling once the MTU is at its maximum, requesting it first if needed.
     */
    fun requestMtu() {
        // Does nothing while phone NFC is on, because the external reader is not used then.
        // bleWrapper must be non-null when NFC is off, or the next line throws.
        if (isNfcEnabled()) return

        if (bleWrapper!!.isMtuValueMax) {
            // Calls the callback directly, so polling starts without waiting for a response from
            // the reader.
            bleCallback.onMtuChanged(512)
        } else {
            bleWrapper!!.requestMaxMtu()
        }
    }

    /**
     * Returns the screen to the waiting state: the progress text is cleared, the status panel is
     * hidden, the front hand image is restored and the hand animation starts again.
     */
    fun showPlacePhoneHint() {
        val hintText = getString(R.string.strPlacePhoneOnDoc)
        ScanSettings.isSupported()
        skipButton.visibility = View.VISIBLE

        progressLabel.text = null
        hintLabel.text = hintText
        statusLayout.visibility = View.GONE

        val backHand = R.drawable.reg_right_hand
        nfcAnimationFront.setImageResource(backHand)
        nfcAnimationFront.tag = backHand
        scheduleAnimation()
    }

    @SuppressLint("MissingPermission")
    fun setConnecting(isConnecting: Boolean) {
        // Vibrates only on the change from not processing to processing, so repeated true calls do
        // not vibrate again. A SecurityException from the vibrator is swallowed.
        if (!isProcessing && isConnecting) {
            try {
                vibrator.vibrate(
                    resources.getInteger(R.integer.rfid_vibrate_duration).toLong()
                )
            } catch (e: SecurityException) {
                // vibration is optional
            }
        }
        isProcessing = isConnecting
        // Entering processing stops the hand animations and their listeners before the front image
        // becomes the progress animation. Otherwise a pending animation end could bring the hand
        // image back.
        if (isProcessing) {
            isIdle = false
            mainHandler.removeCallbacks(
                ComponentRefreshTask(this, 2)
            )
            progressLabel.text = getString(R.string.strEstablishingConnection)
            skipButton.visibility = View.INVISIBLE
            statusLayout.visibility = View.GONE
            animatorSet.removeAllListeners()
            stopAnimator.cancel()
            animatorSet.cancel()
            nfcAnimationFront.setImageResource(R.drawable.reg_rfid_progress_animation)

            val drawable = nfcAnimationFront.drawable
            // The animation runs only when the drawable is Animatable. Any other drawable stays as
            // a still image.
            if (drawable is Animatable) {
                (drawable as Animatable).start()
            }
            hintLabel.text = getString(R.string.hint_stayStill)
        } else {
            // Leaving processing makes skip available again and restarts the hand animation at the
            // longer 500 delay.
            ScanSettings.isSupported()
            skipButton.visibility = View.VISIBLE
            scheduleAnimation()
        }
    }

    fun scheduleAnimation() {
        val animationStarter = RfidAnimationStarter(this)
        // Both runnables are posted to the views, so they run after the views are laid out and
        // their sizes are known.
        val delay = if (isProcessing) 250 else 500
        nfcAnimationBack.post(
            AnimateViewsRunnable(this, delay)
        )
        nfcAnimationFront.post(
            SlideAnimationRunnable(this, delay, animationStarter)
        )
    }

    override fun onBackPressed() {
        onBackInvoked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // checkPrerequisites reads nfcAdapter, so the adapter is looked up before super.onCreate; any
        // call to checkPrerequisites made during base creation then sees the real adapter rather than
        // null.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this)
        super.onCreate(savedInstanceState)
        val intent = intent
        if (intent != null) {
            // ScanParams come from the launching intent only. A relaunch through
            // onReceivedATRResponse passes a new intent here, but onNewIntent keeps the params
            // already stored.
            params = intent.getParcelableExtra(StringLookup.decode(181141305))
        }
        // When the prerequisites failed nothing below runs, so the lateinit views, vibrator and
        // viewModel stay unassigned on this path and reading them throws
        // UninitializedPropertyAccessException.
        if (sessionInvalid) {
            return
        }
        vibrator = getSystemService(StringLookup.decode(2120511700)) as Vibrator

        val observer = ReaderSession.getInstance().completion
        if (observer is LorveRixResultHandler) {
            callback = observer
        }

        setContentView(R.layout.reg_activity_rfid)

        // Stored levels 2 to 4 lock the screen to sensor landscape and level 1 locks it to
        // portrait. Any other level leaves the orientation as it was.
        if (ScanSettings.storedLevel == 2 ||
            ScanSettings.storedLevel == 3 ||
            ScanSettings.storedLevel == 4
        ) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else if (ScanSettings.storedLevel == 1) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        enableNfcLayout = findViewById(R.id.enableNfcLayout)
        enableNfcTitle = enableNfcLayout.findViewById(R.id.enableNfcTextView)
        enableNfcDescription = enableNfcLayout.findViewById(R.id.rfidEnableTextView)
        enableNfcButton = findViewById(R.id.rfidEnableBtn)
        enableNfcImage = enableNfcLayout.findViewById(R.id.rfidEnableImageView)
        skipButton = findViewById(R.id.skipRfidBtn)
        rfidProgressBar = findViewById(R.id.rfidProgress)
        loadingProgressBar = findViewById(R.id.loadingPb)
        bleStateIcon = findViewById(R.id.bleStateIv)
        ScanSettings.isSupported()
        statusLayout = findViewById(R.id.statusLayout)
        resultLabel = findViewById(R.id.rfidStatusText)
        progressLabel = findViewById(R.id.rfidStatus)
        hintLabel = findViewById(R.id.rfidStatusTextView)
        hintLabel.text = getString(R.string.strPlacePhoneOnDoc)
        nfcAnimationBack = findViewById(R.id.nfcAnimationBack)
        nfcAnimationFront = findViewById(R.id.nfcAnimationFront)
        statusIndicator = findViewById(R.id.rfidStatusIndicator)
        logoLayout = findViewById(R.id.regulaLogoLayout)

        // The factory receives the session, and the view model comes from this activity's store,
        // so it outlives configuration changes.
        viewModel =
            ViewModelProvider(
                viewModelStore,
                ViewModelFactory(ReaderSession.getInstance()),
                defaultViewModelCreationExtras
            ).get(ScanViewModel::class.java)

        val eContOpts2 = viewModel.loading

        // A recreated activity picks up a read that is still loading and goes straight to the
        // connecting state below.
        isProcessing = eContOpts2.value == true
        logoLayout.visibility =
            if (ReaderSession.getInstance().config.showLogo) View.VISIBLE else View.INVISIBLE
        bleStateIcon.visibility = View.INVISIBLE
        val rStor2 = LayoutResolver.resolveWidth(ReaderSession.getInstance().processParams)
        val whatsNew = getSdkLocale()
        // A process-params width of 2 with a locale equal to the decoded string gives the first
        // hand image. Width 2 alone gives the second, and anything else falls back to the third.
        when {
            whatsNew != null && rStor2 == 2 && whatsNew == StringLookup.decode(704897922) -> {
                nfcAnimationBack.setImageResource(R.drawable.reg_left_hand_usa)
                nfcAnimationBack.tag = R.drawable.reg_left_hand_usa
            }

            rStor2 == 2 -> {
                nfcAnimationBack.setImageResource(R.drawable.reg_left_hand_pass)
                nfcAnimationBack.tag = R.drawable.reg_left_hand_pass
            }

            else -> {
                nfcAnimationBack.setImageResource(R.drawable.reg_left_hand_id)
                nfcAnimationBack.tag = R.drawable.reg_left_hand_id
            }
        }
        updateBleIcon()
        showPlacePhoneHint()
        if (isProcessing) {
            setConnecting(true)
        }
        skipButton.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Marks the screen idle before disconnecting so that disconnectBle stops
                    // polling, then completes the session action 3 without an error.
                    isIdle = true
                    disconnectBle()
                    ReaderSession.getInstance().completeAction(this@RfidActivity, 3, null)
                }
            }
        )
        val eContOpts1 = viewModel.loading

        // Each LiveData of the view model drives one part of the screen. The observers receive
        // this activity and update its views from the main thread.
        eContOpts1.observe(
            this,
            RfidStateConsumer(this, 1)
        )

        val eContOpts = viewModel.messageRes

        eContOpts.observe(
            this,
            StatusTextObserver(this)
        )

        val eContOpts3 = viewModel.scanResult

        eContOpts3.observe(
            this,
            ProgressObserver(this)
        )

        val eContOpts4 = viewModel.statusChange

        eContOpts4.observe(
            this,
            RfidProgressObserver(this)
        )

        val eContOpts6 = viewModel.resultData

        eContOpts6.observe(this, RfidResultObserver(this))

        val eContOpts5 = viewModel.doneSignal

        eContOpts5.observe(
            this,
            FinishObserver(this)
        )

        val eContOpts8 = viewModel.errorState

        eContOpts8.observe(this, com.zentero.mobile.connect.checkout.dialog.RfidHintObserver(this, 1))

        val eContOpts9 = viewModel.canceled

        eContOpts9.observe(
            this,
            VisibilityObserver(this)
        )

        val eContOpts7 = viewModel.initialized

        eContOpts7.observe(this, RfidConnectionObserver(this))
    }

    override fun onDestroy() {
        // Removes every pending runnable and message on mainHandler, including refresh tasks
        // posted before destruction.
        super.onDestroy()
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val action = intent.action
        val nfcAction = StringLookup.decode(883223243)

        // An intent with the NFC action carries a phone tag. Any other intent, such as the
        // single-top relaunch from onReceivedATRResponse, takes the scanner already stored in the
        // view model.
        val isNfcConnection =
            action != null && action == nfcAction
        val ovdPriv: IUniversalNfcTag? =
            if (isNfcConnection) {
                val actionInner = intent.action
                if (actionInner == null || actionInner != nfcAction) {
                    isIdle = false
                    return
                }
                val tag = intent.getParcelableExtra<Tag>(StringLookup.decode(1231135148))

                // A missing tag or a tag without IsoDep support ends handling here, clearing idle
                // without starting any processing.
                if (tag == null) {
                    isIdle = false
                    return
                }
                val resourceIsoDepObj: IsoDep? = IsoDep.get(tag)

                if (resourceIsoDepObj == null) {
                    isIdle = false
                    return
                }

                val scanParams = this.params
                // With no scan params, ignoreEMV is -1f.
                val ignoreEMV = scanParams?.ignoreEMV ?: -1f
                IsoDepTag(
                    resourceIsoDepObj,
                    ignoreEMV
                )
            } else {
                viewModel.scanner
            }
        viewModel.let { v ->
            v.handler.removeCallbacksAndMessages(null)
            v.loading.value = true

            val eControllerOpts = v.config

            val readerCallback =
                ReaderCallback(v)

            // Processing starts only when checkLibraryLoaded accepts the callback and tag.
            // Otherwise only the loading flag and idle state change.
            if (PreconditionChecks.checkLibraryLoaded(readerCallback, ovdPriv)) {
                eControllerOpts.resultsProcessor.let { rushortext ->
                    val dataTransceiver = ServiceLocator.getDataTransceiver()
                    // The transceiver always gets the new completion and tag. A new NfcProcessTask is
                    // started only when the reader is not already reading, and the cache is marked
                    // stale first.
                    if (dataTransceiver != null) {
                        dataTransceiver.rfidCompletion = readerCallback
                        dataTransceiver.nfcTag = ovdPriv
                    }

                    val isReading = rushortext.busy
                    if (!isReading) {
                        ServiceLocator.getCache().isCached = false
                        val transceiverCallback = TransceiverResultCallback(
                            eControllerOpts, readerCallback,
                            dataTransceiver
                        )

                        rushortext.executor.execute(
                            NfcProcessTask(
                                rushortext,
                                ovdPriv,
                                transceiverCallback,
                                1
                            )
                        )
                    }
                }
            }
        }
        isIdle = false
    }

    override fun onPause() {
        super.onPause()
        // Disables foreground dispatch under the same NFC and access checks that updateNfcState
        // uses to enable it.
        if (isNfcEnabled() && ViewFinder.isAllowed(applicationContext, StringLookup.decode(1097928340))) {
            if (nfcAdapter != null) {
                nfcAdapter?.disableForegroundDispatch(this)
            }
        }
        try {
            // Any exception from unregistering is swallowed, so a pause without a matching
            // registration does not crash.
            unregisterReceiver(nfcReceiver)
        } catch (e: Exception) {
            // receiver was not registered
        }
        // Removes this screen's BLE callback, so reader events stop reaching the views after
        // pause, and stops the animations.
        bleWrapper?.removeCallback(this.bleCallback)
        this.animatorSet.removeAllListeners()
        this.animatorSet.cancel()
    }

    override fun onResume() {
        super.onResume()
        applyTheme()

        try {
            // The receiver listens for the decoded action, and a registration failure is
            // swallowed. updateNfcState then re-enables dispatch when it applies, pairing with
            // onPause.
            val nfcFilter = IntentFilter(StringLookup.decode(308813066))
            registerReceiver(nfcReceiver, nfcFilter)
        } catch (e: Exception) {
            // registration failure is ignored
        }
        updateNfcState()
    }
}
