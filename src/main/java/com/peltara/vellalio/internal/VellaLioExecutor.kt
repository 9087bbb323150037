/*
 * A scheduled task: scheduleVellaLioTask queues it with a 10–15 second latency window and a
 * local-detection flag in its extras. onRunTask reads a boolean extra and calls sendVellaLio,
 * which collects device status and, when allowed, reconciles five CONFIG threat classifications.
 * It then records the current VPN state, builds one VellaLio message and sends it through the
 * Metron sender. Only after a successful send is the registered listener, or a logging fallback,
 * notified with the collected status.
 */
package com.peltara.vellalio.internal

import android.content.Context
import android.net.NetworkCapabilities

import androidx.annotation.VisibleForTesting

import com.peltara.acron.scheduler.AcronComponent
import com.peltara.acron.scheduler.ExecutionParams
import com.peltara.acron.scheduler.ExecutionResult
import com.peltara.acron.scheduler.TaskExecutor
import com.peltara.acron.scheduler.TaskSchedulerAccessor
import com.peltara.acron.scheduler.internal.TaskInfoBuildWrapper
import com.peltara.acron.scheduler.task.TaskExtra
import com.peltara.acron.scheduler.task.TaskInfo
import com.peltara.androidcommons.util.Iso8601Date
import com.peltara.androidcommons.util.NetworkCapabilitiesUtils
import com.peltara.bluffdale.enums.SettingState
import com.peltara.bluffdale.messages.types.AndroidPackage
import com.peltara.bluffdale.messages.types.VellaLio
import com.peltara.bluffdale.messages.types.VellaLioAndroid
import com.peltara.bluffdale.messages.types.RiskyNetworkConfig
import com.peltara.change.events.threat.Classification
import com.peltara.commonplatform.Components
import com.peltara.metronclient.MetronEventSender
import com.peltara.metronclient.MetronSenderComponent
import com.peltara.vellalio.VellaLioListener
import com.peltara.vellalio.VellaLioParams
import org.slf4j.LoggerFactory
import com.peltara.threatcore.IThreatData
import com.peltara.threatcore.ThreatCoreComponent
import com.peltara.threatcore.ThreatDataStoreFactory
import com.peltara.threatcore.ThreatLoader
import com.peltara.threatcore.localdetection.LocalDetectionPreconditions

import java.util.Collections
import java.util.concurrent.TimeUnit

import metrics.SafeBrowsingPausedReason

import app.strings.NativeCore

/**
 * Scheduled task that reads device configuration, can reconcile local CONFIG threats, and sends
 * one VellaLio message per run.
 */
class VellaLioExecutor(context: Context) : TaskExecutor {

    private val metronSender: MetronEventSender = Components.from(MetronSenderComponent::class.java).metronEventSender()
    private val statusProvider = VellaLioStatusCollector(context)
    private val listenerHolder = VellaLioListeners()
    @JvmField val taskSchedulerAccessor: TaskSchedulerAccessor = Components.from(AcronComponent::class.java).taskSchedulerAccessor()
    @JvmField val taskInfoBuilder = TaskInfoBuildWrapper()
    /**
     * The reconciler's listener is chosen once, when this executor is constructed; a listener
     * registered later is not seen by it, unlike the per-send lookup in sendVellaLio.
     */
    private val threatReporter = ConfigThreatReconciler(
            ThreatLoader(context),
            ThreatDataStoreFactory(context).threatDataStore,
            // Wrap the registered listener, or fall back to one that only logs
            synchronized<VellaLioListener>(VellaLioListeners()) {
                val registered = VellaLioListeners.defaultListener
                if (registered != null) VellaLioListeners().MainThreadListener(registered)
                else VellaLioListeners().LoggingListener()
            })
    private val localDetectionPreconditions: LocalDetectionPreconditions =
        Components.from(ThreatCoreComponent::class.java).localDetectionPreconditions()
    @JvmField val pausedReasonHolder = PausedReasonHolder()
    private val networkCapabilitiesUtils: NetworkCapabilitiesUtils =
        NetworkCapabilitiesUtils(context)
    // Persist the VPN state information
    private val vpnStatePrefs: VellaLioPrefs =
        VellaLioPrefs()

    @JvmField val log = LoggerFactory.getLogger(javaClass)

    private fun sendVellaLio(localDetectionOverride: Boolean) {
        val status = statusProvider.collectStatus()
        val setting = VellaLioAndroid.Builder()
        val packages = arrayListOf<AndroidPackage>()
        // Each admin package name is wrapped and the list is sorted by name, so the message order
        // doesn't depend on the order status returns them.
        status.adminPackages().forEach { packages.add(AndroidPackage.Builder().name(it).build()) }
        Collections.sort(packages) { ap, ap2 -> comparePackages(ap, ap2) }
        setting.packages_with_admin(packages)
        localDetectionPreconditions.arePreconditionsMet()

        // Reconciliation needs both the task's flag and met preconditions. The active CONFIG
        // threats are loaded once and shared by all five updates. For encryption and screen lock a
        // true status means RESOLVED; for the other three, true means ACTIVE. For example,
        // encryption on marks UNENCRYPTED resolved, while USB debugging on marks
        // USB_DEBUGGING_ENABLED active.
        if (localDetectionOverride && localDetectionPreconditions.arePreconditionsMet()) {
            // get active threats
            val activeThreats =
                threatReporter.threatLoader.getActiveThreatsOfType(IThreatData.DBThreatCategory.CONFIG)

            // update threats
            threatReporter.updateThreatState(Classification.UNENCRYPTED,
                if (status.isDeviceEncryptionEnabled()) ConfigThreatReconciler.DetectionState.RESOLVED
                else ConfigThreatReconciler.DetectionState.ACTIVE, activeThreats)
            threatReporter.updateThreatState(Classification.UNKNOWN_SOURCES_ENABLED,
                if (status.canInstallNonMarketApps()) ConfigThreatReconciler.DetectionState.ACTIVE
                else ConfigThreatReconciler.DetectionState.RESOLVED, activeThreats)
            threatReporter.updateThreatState(Classification.DEVELOPER_MODE_ENABLED,
                if (status.areDeveloperSettingsEnabled()) ConfigThreatReconciler.DetectionState.ACTIVE
                else ConfigThreatReconciler.DetectionState.RESOLVED, activeThreats)
            threatReporter.updateThreatState(Classification.USB_DEBUGGING_ENABLED,
                if (status.isUsbDebuggingEnabled()) ConfigThreatReconciler.DetectionState.ACTIVE
                else ConfigThreatReconciler.DetectionState.RESOLVED, activeThreats)
            threatReporter.updateThreatState(Classification.NO_DEVICE_LOCK,
                if (status.isScreenLockEnabled()) ConfigThreatReconciler.DetectionState.RESOLVED
                else ConfigThreatReconciler.DetectionState.ACTIVE, activeThreats)
        }

        // These five settings are reported on every run, whether or not reconciliation ran.
        setting.lock_screen(if (status.isScreenLockEnabled()) SettingState.STATE_ENABLED
        else SettingState.STATE_DISABLED)
        setting.usb_debugging(if (status.isUsbDebuggingEnabled()) SettingState.STATE_ENABLED
        else SettingState.STATE_DISABLED)
        setting.install_non_market_apps(if (status.canInstallNonMarketApps()) SettingState.STATE_ENABLED
        else SettingState.STATE_DISABLED)
        setting.encryption(if (status.isDeviceEncryptionEnabled()) SettingState.STATE_ENABLED
        else SettingState.STATE_DISABLED)
        setting.developer_mode(if (status.areDeveloperSettingsEnabled()) SettingState.STATE_ENABLED
        else SettingState.STATE_DISABLED)

        // External VPN state and its change time in the risky config
        val vpnSetting = RiskyNetworkConfig.Builder()
        log.info(NativeCore.decode(463131623))
        // The state is saved before the change time is read below, so the time reflects whatever
        // saveState recorded for this run.
        val externalVpnState = getVpnState()
        // Persist the current state
        vpnStatePrefs.saveState(externalVpnState)
        val pcpPausedReason = SafeBrowsingPausedReason.SafeBrowsingPausedReasonType.SB_PAUSED_ANOTHER_VPN_RUNNING
        // Pause duration for the another-VPN-running reason, converted to Int and sent as
        // pcp_pause_duration_seconds.
        val pauseDuration = pausedReasonHolder.pausedReasonModel.getPauseDuration(pcpPausedReason).toInt()

        // Time of the last VPN state change
        val realVpnStatusChangeTime = vpnStatePrefs.prefs.getLong(NativeCore.decode(1069624221), 0L)

        vpnSetting.external_vpn_state(externalVpnState)
        vpnSetting.external_vpn_state_changed_time(Iso8601Date(realVpnStatusChangeTime).toString())
        vpnSetting.pcp_pause_duration_seconds(pauseDuration)

        val vellaLio = VellaLio.Builder().risky_config_android(setting.build()).risky_network_config(vpnSetting.build()).build()

        // The listener is looked up on each successful send, so one registered since construction
        // is used and wrapped to run on the main thread. Nothing is notified when send returns
        // false.
        if (metronSender.send(vellaLio)) {
            val listener: VellaLioListener = synchronized(listenerHolder) {
                val registered = VellaLioListeners.defaultListener
                if (registered != null) VellaLioListeners().MainThreadListener(registered)
                else VellaLioListeners().LoggingListener()
            }
            // With no registered listener this goes to a LoggingListener.
            listener.onNotify(status)
        }
    }

    /**
     * Without the extra the flag defaults to false, so no threats are reconciled; the task reports
     * success regardless of whether the send succeeded.
     */
    override fun onRunTask(params: ExecutionParams): ExecutionResult {
        log.info(NativeCore.decode(359308202))
        sendVellaLio(params.extras.getBoolean(NativeCore.decode(453632797), false))
        return ExecutionResult.RESULT_SUCCESS
    }

    /**
     * Condition changes trigger no action.
     */
    override fun onTaskConditionChanged(params: ExecutionParams): ExecutionResult? {
        return null
    }

    companion object {
        /**
         * Minimum and maximum scheduling latency: 10,000 ms and 15,000 ms.
         */
        @JvmField
        val DELAY_MIN_LATENCY_MS: Long = TimeUnit.SECONDS.toMillis(10)
        @JvmField
        val DELAY_MAX_LATENCY_MS: Long = TimeUnit.SECONDS.toMillis(15)

        /**
         * Orders packages by name.
         */
        @JvmStatic
        fun comparePackages(ap: AndroidPackage, ap2: AndroidPackage): Int {
            // Plain String.compareTo, so ordering is case-sensitive lexicographic; for example
            // "Zeta" sorts before "alpha".
            return ap.name.compareTo(ap2.name)
        }
    }

    /**
     * Builds a task for VellaLioStarterFactory inside the latency window, stores
     * enableLocalDetection as a boolean extra, and passes it through taskInfoBuilder before
     * scheduling.
     */
    fun scheduleVellaLioTask(params: VellaLioParams) {
        val taskBuilder = TaskInfo.Builder(NativeCore.decode(270173766),
                VellaLioStarterFactory::class.java)
                .setMinLatency(DELAY_MIN_LATENCY_MS)
                .setMaxLatency(DELAY_MAX_LATENCY_MS)
        val enableLocalDetection = params.enableLocalDetection
        val extras = TaskExtra()
        extras.putBoolean(NativeCore.decode(859389516), enableLocalDetection)
        val taskInfo = taskInfoBuilder.build(taskBuilder.setExtras(extras))
        taskSchedulerAccessor.get().schedule(taskInfo)
        log.info(NativeCore.decode(1973370097))
    }

    /**
     * No active network yields STATE_DISABLED; otherwise the state is ENABLED only when the active
     * network has the VPN transport.
     */
    @VisibleForTesting
    fun getVpnState() : SettingState {
        val activeNetworkCapabilities = networkCapabilitiesUtils.activeNetworkCapabilities()
        if (activeNetworkCapabilities != null) {
            return if (activeNetworkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                SettingState.STATE_ENABLED
            } else {
                SettingState.STATE_DISABLED
            }
        }
        return SettingState.STATE_DISABLED
    }
}
