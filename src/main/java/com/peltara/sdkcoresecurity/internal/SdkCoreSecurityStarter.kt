/*
 * Coordinates the SDK's lifecycle through one Observer singleton. The entry points launch,
 * activate and initialize record the mode and listeners, then call saveConfigAndSetup. That call
 * persists the config, builds the component graph once through setup and
 * ensureComponentsInitialized, re-registers features through applyStoredConfig and arms a one-shot
 * activation result. Enrollment and policy loading run on separate maximum-priority threads, and
 * their outcome reaches the host through notifyActivationSuccess or notifyActivationFailure, which
 * fire only while initializeComplete is set. startBackgroundWork runs post-enrollment startup once
 * and sets postEnrollmentComplete, which the config, policy and threat getters require; observer
 * notifications drive the same result and reset paths.
 */
package com.peltara.sdkcoresecurity.internal

import android.app.Application
import android.content.Context
import android.os.Build

import com.peltara.acron.scheduler.Acron
import com.peltara.androidcommons.AndroidCommonsComponent
import com.peltara.androidcommons.util.ComponentUtils
import com.peltara.androidcommons.util.DateUtils
import com.peltara.bluffdale.messages.types.ConfigurationManifest
import com.peltara.bluffdale.messages.types.FilesystemsManifest
import com.peltara.bluffdale.messages.types.Hardware
import com.peltara.bluffdale.messages.types.LoadedLibrariesManifest
import com.peltara.commonplatform.AndroidComponent
import com.peltara.commonplatform.Components
import com.peltara.deviceconfig.DeviceConfigComponent
import com.peltara.deviceconfig.model.MetaDataConfig
import com.peltara.deviceconfig.model.SafeBrowsingDeviceConfig
import com.peltara.deviceconfig.model.SmishingDeviceConfig
import com.peltara.devicedata.internal.hasher.HardwareManifestHasher
import com.peltara.enrollment.EnrollmentComponent
import com.peltara.enrollment.EnrollmentConfig.DeviceConflictPolicy
import com.peltara.enrollment.EnrollmentConfig.EnrollmentType
import com.peltara.enrollment.EnrollmentListener
import com.peltara.enrollment.PersonalProfileEnrollmentTokenListener
import com.peltara.logmanagercore.LogManager
import com.peltara.logmanagercore.LogManagerFactory
import com.peltara.manifestmanagercore.ManifestComponent
import com.peltara.metronclient.telemetryhasher.DevicePermissionsHasher
import com.peltara.metronclient.telemetryhasher.DeviceSettingsUpdateHasher
import com.peltara.micropushcommandcore.EvsazaCommandComponent
import com.peltara.micropushcommandcore.EvsazaCommandFetcherService
import com.peltara.newsroom.telemetry.TelemetryServiceDispatcher
import com.peltara.newsroom.telemetry.reporter.configuration.ConfigurationManifestDedupRefiner
import com.peltara.newsroom.telemetry.reporter.configuration.ConfigurationManifestHasher
import com.peltara.newsroom.telemetry.reporter.filesystem.FilesystemManifestDedupRefiner
import com.peltara.newsroom.telemetry.reporter.filesystem.FilesystemManifestHasher
import com.peltara.newsroom.telemetry.reporter.libraries.LoadedLibraryManifestDedupRefiner
import com.peltara.newsroom.telemetry.reporter.libraries.LoadedLibraryManifestHasher
import com.peltara.persistentqueue.PersistentRestRequestQueueHelper
import com.peltara.policymanager.PolicyFileException
import com.peltara.policymanager.PolicyManager
import com.peltara.policymanager.PolicyManagerComponent
import com.peltara.restclient.LookoutRestClientComponent
import com.peltara.restclient.proxy.DiscoveryProxyMap
import com.peltara.restclient.proxy.ProxyCodeExtractorImpl
import com.peltara.safebrowsingcore.SafeBrowsingCoreComponent
import com.peltara.sdkcoresecurity.ActivityLifecycleCallbacksListener
import com.peltara.sdkcoresecurity.ActivityLifecycleControllerComponent
import com.peltara.sdkcoresecurity.CoreSecurityComponent
import com.peltara.sdkcoresecurity.SdkCoreException
import com.peltara.sdkcoresecurity.SdkCoreSecurity
import com.peltara.sdkcoresecurity.SdkCoreSecurityConfig
import com.peltara.sdkcoresecurity.SdkCoreSecurityConfig.OperationalMode
import com.peltara.sdkcoresecurity.SdkCoreSecurityDeviceConfig
import com.peltara.sdkcoresecurity.SdkCoreSecurityDeviceConfigListener
import com.peltara.sdkcoresecurity.SdkCoreSecurityListener
import com.peltara.sdkcoresecurity.SdkErrorType
import com.peltara.sdkcoresecurity.SdkRegistrationRetryConfigStore
import com.peltara.sdkcoresecurity.internal.SdkCoreSecurityStartupTaskRegistry.MemberType
import com.peltara.sdkcoresecurity.internal.SdkCoreSecurityStartupTaskRegistry.TaskType
import com.peltara.sdkcoresecurity.internal.deactivation.DeactivationListenerFactory
import com.peltara.sdkcoresecurity.internal.deviceconfig.SdkCoreSecurityDeviceConfigAdapter
import com.peltara.sdkcoresecurity.internal.discovery.DiscoveryDependencies
import com.peltara.sdkcoresecurity.internal.evsaza.EvsazaTokenManagerHolder
import com.peltara.sdkcoresecurity.internal.evsaza.PushTokenRegistrationTask
import com.peltara.sdkcoresecurity.internal.evsaza.SdkCoreSecurityPushTokenListener
import com.peltara.sdkcoresecurity.internal.evsaza.SharedPrefsPushTokenStore
import com.peltara.sdkcoresecurity.internal.receivers.DeviceUnlockedBroadcastReceiver
import com.peltara.sdkcoresecurity.internal.threat.SdkCoreSecurityThreatListener
import com.peltara.settings.events.DeviceSettingsUpdate
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import com.peltara.smishingcore.SmishingComponent
import com.peltara.threatcore.IThreatData
import com.peltara.threatcore.ThreatLoader
import com.peltara.threatcore.filter.ThreatFilter

import java.io.File
import java.util.ArrayList
import java.util.Arrays
import java.util.Date
import java.util.EnumSet
import java.util.HashMap
import java.util.HashSet
import java.util.Observable
import java.util.Observer
import java.util.concurrent.Executors

import kotlin.math.min

import org.json.JSONArray
import org.json.JSONException

import permissions.DevicePermissions

object SdkCoreSecurityStarter : Observer {

    /**
     * Shared logger for every method of the object, including the code that runs on the background
     * threads started here.
     */
    @JvmField
    val log: Logger = LoggerFactory.getLogger(SdkCoreSecurityStarter::class.java)

    /**
     * Host callbacks are held in static-style fields and replaced on each entry-point call, so
     * only the most recent listener of each kind receives events.
     */
    @JvmField
    var sSdkCoreSecurityActivationCodeUpdateListener: SdkCoreSecurityActivationCodeUpdateListener? = null
    @JvmField
    var sSdkCoreSecurityListener: SdkCoreSecurityListener? = null
    @JvmField
    var sSdkCoreSecurityPermissionGroupListener: SdkCoreSecurityPermissionGroupListener? = null
    @JvmField
    var sSdkCoreSecurityPushTokenListener: SdkCoreSecurityPushTokenListener? = null
    @JvmField
    var sSdkCoreSecurityThreatListener: SdkCoreSecurityThreatListener? = null
    @JvmField
    var sPushTokenServiceIsInProgress = false
    @JvmField
    var sIsLocalReset = false

    /**
     * Set once by saveConfigAndSetup and never cleared here, so the lifecycle dispatcher is
     * registered with the Application a single time, even across resetEnrollmentState.
     */
    var activityCallbacks: ActivityLifecycleDispatcher? = null
    var mSdkCoreSecurityDeviceConfigListener: SdkCoreSecurityDeviceConfigListener? = null
    /**
     * One-shot gate for the activation result: saveConfigAndSetup sets it, and the first
     * notifyActivationSuccess or notifyActivationFailure clears it, so later notifications are
     * dropped until the next setup.
     */
    var initializeComplete = false
    /**
     * Set by activate; while it is true, deactivate refuses to start and reports
     * ACTIVATION_IN_PROGRESS.
     */
    @JvmField
    var activationInProgress = false
    /**
     * Set by deactivate and cleared when the deviceDisassociated notification arrives; while it is
     * true, activate fails with ACTIVATION_IN_PROGRESS.
     */
    var deactivationInProgress = false
    /**
     * Guards setup against repeated runs; resetEnrollmentState clears it so setup can run again.
     */
    var setupComplete = false
    /**
     * Set at the very end of startBackgroundWork. The getters and threat loaders throw until it is
     * true, and handlePushNotification throws IllegalArgumentException.
     */
    var postEnrollmentComplete = false
    /**
     * Created lazily by resetEnrollmentState and reused by later resets.
     */
    @JvmField
    var enrollmentController: EnrollmentController? = null
    /**
     * Created lazily on the first registerPushToken call and shared by every later registration
     * thread.
     */
    var pushTokenRegistrar: EvsazaTokenManagerHolder? = null
    var deviceSession: KeyMasterAuthErrorHandler? = null

    /**
     * Volatile because ensureComponentsInitialized reads it outside the lock in its double-checked
     * initialisation.
     */
    @Volatile
    var componentsSetUp = false
    @JvmField
    var enrollmentListener: EnrollmentListener? = null
    /**
     * Services switched on together by startBackgroundWork once post-enrollment work begins.
     */
    val queueProcessingServices = HashSet<Class<*>>(Arrays.asList(
            TelemetryServiceDispatcher::class.java, EvsazaCommandFetcherService::class.java))

    val isPostEnrollmentProcessingComplete: Boolean
        get() = postEnrollmentComplete

    /**
     * Asks the enrollment component for the personal-profile token; the result arrives only
     * through the listener, on whatever thread the enrollment code uses.
     */
    @JvmStatic
    fun fetchPersonalProfileEnrollmentToken(listener: PersonalProfileEnrollmentTokenListener) {
        Components.from(EnrollmentComponent::class.java).enrollment().getPersonalProfileEnrollmentToken(listener)
    }

    /**
     * Launches the SDK for Enterprise mode on a device that is already activated. The outcome is reported
     * through the given [SdkCoreSecurityListener]; if the device is not activated, the listener receives
     * a [SdkErrorType.NOT_ACTIVATED] failure.
     *
     * @param application A reference to the `Application` being used by the App.
     * @param listener The [SdkCoreSecurityListener] which will receive event calls about
     * SDK activation.
     * @param sdkCoreSecurityConfig used to set SDK configurations
     * @param threatListener the [SdkCoreSecurityThreatListener] which will receive threat event calls
     * @param sdkCoreSecurityDeviceConfigListener the [SdkCoreSecurityDeviceConfigListener] which will receive event call when the config has been updated
     * @param permissionGroupListener the [SdkCoreSecurityPermissionGroupListener] which will receive permission group event calls
     */
    @Synchronized
    fun launch(
            application: Application,
            listener: SdkCoreSecurityListener?,
            sdkCoreSecurityConfig: SdkCoreSecurityConfig,
            threatListener: SdkCoreSecurityThreatListener?,
            sdkCoreSecurityDeviceConfigListener: SdkCoreSecurityDeviceConfigListener?,
            permissionGroupListener: SdkCoreSecurityPermissionGroupListener?
    ) {
        // Forces Enterprise mode and Enterprise enrollment before setup, so applyStoredConfig sees
        // a non-null stored mode and registers the Enterprise feature set instead of deriving a
        // mode from the config.
        SdkCoreSecurityStore.getInstance(application).sdkMode = SdkMode.ENTERPRISE
        SdkCoreSecurityStore.getInstance(application).enrollmentType = EnrollmentType.ENTERPRISE
        sSdkCoreSecurityListener = listener
        sSdkCoreSecurityThreatListener = threatListener
        mSdkCoreSecurityDeviceConfigListener = sdkCoreSecurityDeviceConfigListener
        sSdkCoreSecurityPermissionGroupListener = permissionGroupListener
        // Arms initializeComplete. The NOT_ACTIVATED branch below posts its failure directly
        // rather than through notifyActivationFailure, so the gate stays armed for a later result.
        saveConfigAndSetup(application, sdkCoreSecurityConfig)
        if (!isEnrollmentComplete) {
            val sdkCoreException = SdkCoreException(SdkErrorType.NOT_ACTIVATED, null)
            val listenerDispatcher =
                    MainThreadListenerDispatcher(sSdkCoreSecurityListener)
            // Posting to the dispatcher's handler means the listener runs later on that handler's
            // thread, never inside this synchronized call.
            listenerDispatcher.handler.post(
                    MainThreadFailureRunnable(
                            listenerDispatcher,
                            sdkCoreException
                    )
            )
        } else {
            // When already enrolled, post-enrollment work starts first and the stored GUID is then
            // reported; a null GUID turns into a DEVICE_GUID_NOT_AVAILABLE failure inside
            // notifyActivationSuccess.
            startBackgroundWork(application)
            notifyActivationSuccess(
                    Components.from(EnrollmentComponent::class.java).enrollmentDatastore().getDeviceGuid()
            )
        }
    }

    /**
     * Starts the SDK activation process for Enterprise mode. This is an asynchronous call; the outcome
     * is reported through the given [SdkCoreSecurityListener]. If the device is already enrolled, the
     * listener receives the device GUID.
     *
     * @param application A reference to the `Application` being used by the App.
     * @param listener The [SdkCoreSecurityListener] which will receive event calls about
     * SDK activation.
     * @param pushTokenListener the [SdkCoreSecurityPushTokenListener] which will receive event calls when a push token is updated
     * @param pushToken push token if available at the time of activation
     * @param sdkCoreSecurityConfig used to set SDK configurations
     * @param tokenType the device conflict policy used for the enrollment
     */
    @Synchronized
    @Throws(JSONException::class)
    fun activate(
            application: Application,
            listener: SdkCoreSecurityListener?,
            pushTokenListener: SdkCoreSecurityPushTokenListener?,
            mobileControlHost: String?,
            proxyToken: String?,
            pushToken: String?,
            sdkCoreSecurityConfig: SdkCoreSecurityConfig,
            tokenType: DeviceConflictPolicy,
            useSafeBrowsingAnalytics: Boolean,
            coreSecurityInitialEnablement: Boolean
    ) {
        // Mode and enrollment type are written before saveConfigAndSetup, because
        // applyStoredConfig prefers the stored mode over the one implied by the config.
        SdkCoreSecurityStore.getInstance(application).sdkMode = SdkMode.ENTERPRISE
        SdkCoreSecurityStore.getInstance(application).enrollmentType = EnrollmentType.ENTERPRISE
        // The push token is persisted before any enrollment starts, so the start thread can read
        // it later.
        SharedPrefsPushTokenStore(application).storeToken(pushToken)

        sSdkCoreSecurityListener = listener
        sSdkCoreSecurityPushTokenListener = pushTokenListener
        // Arms the one-shot result gate, so the failure or success reported below actually reaches
        // the listener.
        saveConfigAndSetup(application, sdkCoreSecurityConfig)

        // A running deactivation blocks activation entirely. The flag is cleared only by the
        // deviceDisassociated notification in update.
        if (!deactivationInProgress) {
            activationInProgress = true
            // An enrolled device skips the whole start sequence and just reports its stored GUID.
            if (!isEnrollmentComplete) {
                // If the activation routine is called 12 or more times during the past
                // 1 hour, fail with ACTIVATION_UNAVAILABLE
                if (hasExceededMaxActivations) {
                    // Example: if 12 stored timestamps fall within the last 3,600,000 ms, this
                    // branch fails; if one of them is older, only 11 count and activation
                    // proceeds.
                    notifyActivationFailure(SdkCoreException(SdkErrorType.ACTIVATION_UNAVAILABLE, null))
                } else {
                    // The attempt is recorded before the thread starts, so it counts toward the
                    // limit even if enrollment later fails.
                    TimestampRecorder.recordTimestamp()
                    // The proxy code comes from one entry of additionalIdentifiers; a missing
                    // entry passes null to the extractor.
                    val proxyTokenParam = sdkCoreSecurityConfig.additionalIdentifiers[app.strings.H_2.d(246555643)]
                    val proxyCode =
                            ProxyCodeExtractorImpl().getProxyCodeFromToken(proxyTokenParam)
                    val discoveryDependencies =
                            DiscoveryDependencies()
                    // The discovery region is switched before the REST client cache is cleared and
                    // before the start thread exists, so the enrollment calls made on that thread
                    // follow this call.
                    discoveryDependencies.networkSettings.setDiscoveryServiceConfigByCode(proxyCode)
                    // The cache clear is handed to the factory's executor rather than run inline.
                    clearRestClientCache()

                    // The sixth argument, false, marks this as an activation run; initialize
                    // passes true.
                    val sdkStartTask =
                            Thread(
                                    SdkStartTask(
                                            this,
                                            application,
                                            mobileControlHost,
                                            proxyToken,
                                            sdkCoreSecurityConfig,
                                            false,
                                            tokenType,
                                            useSafeBrowsingAnalytics,
                                            coreSecurityInitialEnablement
                                    )
                            )
                    // Maximum priority is set on each worker thread this object starts; the work
                    // runs asynchronously, and its result comes back through the notify methods.
                    sdkStartTask.priority = Thread.MAX_PRIORITY
                    sdkStartTask.name = app.strings.H_2.d(806592595)
                    sdkStartTask.start()
                }
            } else {
                // With an already enrolled device, the call ends as a success, provided the gate
                // armed above is still set.
                notifyActivationSuccess(
                        Components.from(EnrollmentComponent::class.java).enrollmentDatastore().getDeviceGuid()
                )
            }
        } else {
            // activationInProgress is not set on this path, so a deactivation already underway is
            // left undisturbed.
            notifyActivationFailure(SdkCoreException(SdkErrorType.ACTIVATION_IN_PROGRESS, null))
        }
    }

    /**
     * Initializes SDK Core Security.
     *
     * @param application A reference to the `Application` being used by the App.
     * @param listener The [SdkCoreSecurityListener] which will receive event calls
     *         about SDK activation.
     */
    @Synchronized
    fun initialize(
            application: Application,
            listener: SdkCoreSecurityListener?,
            proxyToken: String?,
            sdkCoreSecurityConfig: SdkCoreSecurityConfig
    ) {
        // Any operational mode other than STANDARD or CONTINUOUS falls back to the same mode as
        // STANDARD.
        val sdkMode: SdkMode = when (sdkCoreSecurityConfig.operationalMode) {
            OperationalMode.STANDARD -> SdkMode.APP_DEFENSE
            OperationalMode.CONTINUOUS -> SdkMode.CONSUMER_SECURITY
            else -> SdkMode.APP_DEFENSE
        }

        // Each mode maps to the same enrollment type; the when only fixes that value explicitly.
        val enrollmentType = when (sdkCoreSecurityConfig.operationalMode) {
            OperationalMode.STANDARD -> EnrollmentType.APP_DEFENSE_REGISTRAR
            OperationalMode.CONTINUOUS -> EnrollmentType.APP_DEFENSE_REGISTRAR
            else -> EnrollmentType.APP_DEFENSE_REGISTRAR
        }

        // These stored values override what applyStoredConfig would derive from the saved config.
        SdkCoreSecurityStore.getInstance(application).sdkMode = sdkMode
        SdkCoreSecurityStore.getInstance(application).enrollmentType = enrollmentType
        sSdkCoreSecurityListener = listener

        // Must run before the Components.from call below, because setup installs the component
        // provider those lookups use.
        saveConfigAndSetup(application, sdkCoreSecurityConfig)

        // The region's string form must match a ProxyCode constant name, otherwise valueOf throws
        // IllegalArgumentException and no start thread is started.
        Components.from(LookoutRestClientComponent::class.java).networkSettingsDatastore()
                .setDiscoveryServiceConfigByCode(DiscoveryProxyMap.ProxyCode.valueOf(sdkCoreSecurityConfig.sdkRegion.toString()))

        // Uses the default device-conflict policy, and both safe-browsing analytics and initial
        // enablement are off for this path.
        val sdkStartTask =
                Thread(SdkStartTask(this, application, proxyToken, null, sdkCoreSecurityConfig, true, DeviceConflictPolicy.DEFAULT_DEVICE_CONFLICT_POLICY, false, false))
        sdkStartTask.priority = Thread.MAX_PRIORITY
        // This thread name is also used by registerPushToken, so the two kinds of worker share a
        // name in thread dumps.
        sdkStartTask.name = "lookout_sdk_core_init_thread"
        sdkStartTask.start()

        // Only the APP_DEFENSE mode enables the unlock receiver; CONTINUOUS, which maps to
        // CONSUMER_SECURITY, leaves it unchanged.
        if (sdkMode == SdkMode.APP_DEFENSE) {
            ComponentUtils(application.baseContext)
                    .setEnableComponent(DeviceUnlockedBroadcastReceiver::class.java, true)
            log.info("Device Unlocked Broadcast receiver enabled for App defense")
        }
    }

    /**
     * Rebuilds a config from the three preference keys written by saveConfigAndSetup, then
     * reconfigures the shared component: external identifier, mode, telemetry hashers, sender
     * features and enrollment type. It is called from ensureComponentsInitialized and
     * saveConfigAndSetup, so it runs on every setup path and must tolerate repeats.
     */
    @JvmStatic
    fun applyStoredConfig(application: Context) {
        val configStore = LookoutSdkCoreConfigStore.get(application)

        // Absent keys stay null, and the builder then keeps its own defaults for those fields.
        val operationalMode = configStore.preferences.getString("operational_mode_key", null)
        val sdkRegion = configStore.preferences.getString("sdk_region_key", null)
        val externalIdentifier = configStore.preferences.getString("external_identifier_key", null)

        val masterConfigBuilder = SdkCoreSecurityConfig.builder()
        externalIdentifier?.let { masterConfigBuilder.externalIdentifier(it) }
        // Stored strings come from toString on the enums in saveConfigAndSetup; valueOf throws
        // IllegalArgumentException unless they match a constant name.
        operationalMode?.let { masterConfigBuilder.operationalMode(SdkCoreSecurityConfig.OperationalMode.valueOf(operationalMode)) }
        sdkRegion?.let { masterConfigBuilder.sdkRegion(SdkCoreSecurity.SdkRegion.valueOf(sdkRegion)) }
        // The retry config comes from its own singleton store, which saveConfigAndSetup fills, not
        // from preferences.
        masterConfigBuilder.sdkRegistrationRetryConfig(SdkRegistrationRetryConfigStore.INSTANCE.getSdkRegistrationRetryConfig())
        val masterConfig: SdkCoreSecurityConfig = masterConfigBuilder.build()

        Components.from(SdkCoreSecurityComponentImpl::class.java).externalIdentifier = masterConfig.externalIdentifier

        val settingsStore = SdkCoreSecurityStore.getInstance(application)

        // A mode stored by launch, activate or initialize wins; the config's operational mode is
        // used only when nothing was stored.
        var sdkMode = settingsStore.sdkMode
        if (sdkMode == null) {
            sdkMode = when (masterConfig.operationalMode) {
                OperationalMode.STANDARD -> SdkMode.APP_DEFENSE
                OperationalMode.CONTINUOUS -> SdkMode.CONSUMER_SECURITY
                else -> SdkMode.APP_DEFENSE
            }
        }
        val sdkCoreSecurityComponent = Components.from(SdkCoreSecurityComponentImpl::class.java)
        sdkCoreSecurityComponent.sdkMode = sdkMode

        val telemetryHashers = sdkCoreSecurityComponent.telemetryHashers
        // Cleared first, so repeated calls replace the hashers instead of piling up entries keyed
        // by the same manifest class.
        telemetryHashers.clear()
        telemetryHashers[Hardware::class.java] = HardwareManifestHasher()
        telemetryHashers[DeviceSettingsUpdate::class.java] = DeviceSettingsUpdateHasher()
        telemetryHashers[DevicePermissions::class.java] = DevicePermissionsHasher()
        telemetryHashers[LoadedLibrariesManifest::class.java] =
                LoadedLibraryManifestHasher(LoadedLibraryManifestDedupRefiner())
        telemetryHashers[ConfigurationManifest::class.java] =
                ConfigurationManifestHasher(ConfigurationManifestDedupRefiner())
        telemetryHashers[FilesystemsManifest::class.java] =
                FilesystemManifestHasher(FilesystemManifestDedupRefiner())

        // APP_DEFENSE and CONSUMER_SECURITY share one feature set; every other mode, such as
        // ENTERPRISE set by launch and activate, gets the Enterprise set.
        if (sdkMode == SdkMode.APP_DEFENSE || sdkMode == SdkMode.CONSUMER_SECURITY) {
            // Sender configs are cleared before registration in both branches, so switching modes
            // drops the previous mode's features.
            sdkCoreSecurityComponent.senderConfigs.clear()
            sdkCoreSecurityComponent.registerAppDefenseDeviceFeatures()
            sdkCoreSecurityComponent.registerAppDefenseEnrollmentFeatures()
            sdkCoreSecurityComponent.registerCommonDeviceConfigFeatures()
            sdkCoreSecurityComponent.registerCommonThreatFeatures()
            sdkCoreSecurityComponent.registerAppDefenseSecurityFeatures()
            sdkCoreSecurityComponent.registerAppDefenseTelemetryFeatures()
            sdkCoreSecurityComponent.registerCommonLoggingFeatures()
        } else {
            // The Enterprise branch registers twelve feature groups, including the four common
            // groups the other branch also uses.
            sdkCoreSecurityComponent.senderConfigs.clear()
            sdkCoreSecurityComponent.registerEnterpriseDeviceFeatures()
            sdkCoreSecurityComponent.registerEnterpriseEnrollmentFeatures()
            sdkCoreSecurityComponent.registerEnterprisePolicyFeatures()
            sdkCoreSecurityComponent.registerEnterpriseEvsazaFeatures()
            sdkCoreSecurityComponent.registerEnterpriseSecurityFeatures()
            sdkCoreSecurityComponent.registerEnterpriseSettingsFeatures()
            sdkCoreSecurityComponent.registerEnterpriseTelemetryFeatures()
            sdkCoreSecurityComponent.registerCommonDeviceConfigFeatures()
            sdkCoreSecurityComponent.registerCommonThreatFeatures()
            sdkCoreSecurityComponent.registerEnterprisePermissionFeatures()
            sdkCoreSecurityComponent.registerCommonLoggingFeatures()
            sdkCoreSecurityComponent.registerEnterpriseNetworkFeatures()
        }

        var enrollmentType = settingsStore.enrollmentType
        // Any missing enrollment type falls back to APP_DEFENSE_REGISTRAR regardless of mode.
        if (enrollmentType == null) {
            enrollmentType = when {
                else -> EnrollmentType.APP_DEFENSE_REGISTRAR
            }
        }

        Components.from(SdkCoreSecurityComponentImpl::class.java).currentEnrollmentType = enrollmentType
    }

    /**
     * Evaluated on every access from the enrollment datastore, so it reflects enrollment finished
     * by background threads.
     */
    val isEnrollmentComplete: Boolean
        get() {
            val enrollmentDatastore =
                    Components.from(EnrollmentComponent::class.java).enrollmentDatastore()
            return enrollmentDatastore.isEnrolled
        }

    /**
     * Reads a JSON array of epoch-millisecond timestamps from private preferences and counts those
     * younger than one hour. No stored value means the limit is not reached, and malformed JSON
     * throws JSONException, which activate declares.
     */
    private val hasExceededMaxActivations: Boolean
        get() {
            val context = TimestampRecorder.appContext
            val sharedPreferences =
                    context.getSharedPreferences(app.strings.H_2.d(1637242465), Context.MODE_PRIVATE)
            val activationTimestamps =
                    sharedPreferences.getString(app.strings.H_2.d(820290914), null)
            if (activationTimestamps != null) {
                val activations: MutableList<Long> = ArrayList()
                val activationTimes =
                        JSONArray(activationTimestamps)
                val count = activationTimes.length()
                for (i in 0 until count) {
                    val job = activationTimes.getLong(i)
                    // Example: a timestamp 30 minutes old gives a difference of 1,800,000, which
                    // is under 3,600,000, so it counts; one 90 minutes old is skipped.
                    if (System.currentTimeMillis() - job < 3600000L) {
                        activations.add(activationTimes.getLong(i))
                    }
                }
                return activations.size >= 12
            }
            return false
        }

    /**
     * Requires the registered REST client factory to be an SdkRestClientFactory; any other type
     * makes the cast throw ClassCastException.
     */
    private fun clearRestClientCache() {
        val restClientFactory = Components.from(LookoutRestClientComponent::class.java).lookoutRestClientFactory()
                as SdkRestClientFactory
        val RestClientCacheClearTask = RestClientCacheClearTask(restClientFactory)
        restClientFactory.executor.execute(RestClientCacheClearTask)
    }

    /**
     * Replaces the activation-code listener and re-runs enrollment with a new proxy code. It
     * updates discovery and the client cache the same way activate does, then starts an update
     * thread with a fresh controller.
     */
    @Synchronized
    fun updateEnrollmentParams(
            proxyCode: String?,
            updateListener: SdkCoreSecurityActivationCodeUpdateListener?
    ) {
        sSdkCoreSecurityActivationCodeUpdateListener = updateListener
        // A new listener is created on every call; the controller built below holds that instance.
        enrollmentListener = EnrollmentListenerImpl()

        val queryMap = HashMap<String, String?>()
        // The map always has exactly one entry, even when proxyCode is null.
        queryMap[app.strings.H_2.d(1932566597)] = proxyCode
        val sdkCoreSecurityConfig = SdkCoreSecurityConfig.builder()
                .additionalIdentifiers(queryMap)
                .build()
        // The region is taken from the same proxy code that is sent as metadata, so discovery and
        // enrollment use the same value.
        val region = ProxyCodeExtractorImpl().getProxyCodeFromToken(proxyCode)
        val discoveryDependencies =
                DiscoveryDependencies()
        discoveryDependencies.networkSettings.setDiscoveryServiceConfigByCode(region)
        clearRestClientCache()

        val controller = EnrollmentController(enrollmentListener!!)
        val queryParams = sdkCoreSecurityConfig.additionalIdentifiers
        if (queryParams != null && queryParams.size >= 1) {
            // The metadata is stored on the shared component before the thread starts, so the
            // enrollment update can read it.
            Components.from(
                    SdkCoreSecurityComponentImpl::class.java
            ).extraMetadata = queryParams
            // Retries are capped at 100: a configured 250 becomes 100, while 5 stays 5.
            controller.maxRetryCount = min(sdkCoreSecurityConfig.sdkRegistrationRetryConfig.maximumRetryCount, 100)
            val updateThread =
                    Thread(EnrollmentUpdateTask(controller))
            updateThread.priority = Thread.MAX_PRIORITY
            updateThread.name = app.strings.H_2.d(1775681034)
            updateThread.start()
        } else {
            EnrollmentController.logger.warn(app.strings.H_2.d(1895682507), app.strings.H_2.d(2038431024))
        }
    }

    /**
     * Runs once per reset cycle: it builds components, starts the scheduler and starts file
     * logging at INFO. Synchronized together with the other entry points, so concurrent callers
     * cannot both pass the setupComplete check.
     */
    @Synchronized
    fun setup(context: Context) {
        if (setupComplete) {
            log.info("Duplicate Core-Security setup attempt is ignored")
        } else {
            // Must come first, because the scheduler and log manager lookups go through the
            // component provider it installs.
            ensureComponentsInitialized(context)

            Components.from(SdkCoreSecurityComponentImpl::class.java)
            Acron.init()

            Components.from(SdkCoreSecurityComponentImpl::class.java)
            val logManager = LogManagerFactory().create()
            logManager.startLogging(EnumSet.of(LogManager.DestinationType.FILE))
            logManager.setLogLevel(LogManager.DestinationType.FILE, android.util.Log.INFO)
            // Set only after logging has started, so an exception above leaves setup repeatable.
            setupComplete = true
            log.info("Core-Security setup complete")
        }
    }

    /**
     * Double-checked initialisation: the volatile flag lets later calls skip the lock, and the
     * second check inside the lock stops two threads from both installing a provider. Each pass
     * after a reset builds a new component.
     */
    fun ensureComponentsInitialized(context: Context) {
        if (!componentsSetUp) {
            synchronized(this) {
                if (!componentsSetUp) {
                    val component = SdkCoreSecurityComponentImpl(context)

                    val componentProvider = SdkCoreSecurityComponentProvider(component)
                    Components.setComponentProvider(componentProvider)

                    componentsSetUp = true
                    log.info("Core-Security component setup complete")
                }
            }
        }
        // Runs on every call, even when components already exist, so stored mode and config
        // changes are reapplied each time.
        applyStoredConfig(context)
    }

    /**
     * Persists the host config, runs setup, reapplies the stored config, observes core security
     * events and registers lifecycle callbacks once. It finally arms initializeComplete if it is
     * not already set, and the notify methods depend on that flag.
     */
    fun saveConfigAndSetup(application: Application, masterConfig: SdkCoreSecurityConfig) {
        val configStore = LookoutSdkCoreConfigStore.get(application)
        // apply writes the preferences in memory at once and to disk later, so applyStoredConfig
        // below already sees these values.
        configStore.preferences.edit()
                .putString("external_identifier_key", masterConfig.externalIdentifier)
                .putString("operational_mode_key", masterConfig.operationalMode.toString())
                .putString("sdk_region_key", masterConfig.sdkRegion.toString())
                .apply()

        SdkRegistrationRetryConfigStore.INSTANCE.setSdkRegistrationRetryConfig(masterConfig.sdkRegistrationRetryConfig)
        setup(application.applicationContext)
        // Needed even though setup also applies the config: after the first run, setup returns
        // early, and this call is what picks up the newly saved values.
        applyStoredConfig(application)
        Components.from(
                CoreSecurityComponent::class.java
        ).coreSecurityObservable().addObserver(this)

        // The listener list is captured once, when the dispatcher is first created; later changes
        // to the component's list are not picked up here.
        val listeners: List<ActivityLifecycleCallbacksListener> =
                Components.from(ActivityLifecycleControllerComponent::class.java).activityLifecycleCallbacksListeners
        if (activityCallbacks == null) {
            val dispatcher = ActivityLifecycleDispatcher(listeners)
            activityCallbacks = dispatcher
            application.registerActivityLifecycleCallbacks(dispatcher)
        }

        // Arms the one-shot result only when it is not already armed; an earlier unresolved
        // activation keeps its armed state and its existing handler.
        if (!initializeComplete) {
            initializeComplete = true
            log.info("Core-Security initialize complete")
            deviceSession = KeyMasterAuthErrorHandler()
        } else {
            return
        }
    }

    /**
     * Starts the post-enrollment machinery once per reset cycle: the policy-loading thread,
     * persisted request queues, queue services, the newsroom manager and the startup tasks. It
     * then signals core init success. The method is not synchronized; the guard relies on
     * postEnrollmentComplete, which is set only at the end.
     */
    fun startBackgroundWork(context: Context) {
        if (postEnrollmentComplete) {
            log.info("Duplicate queue processing attempt is ignored")
            return
        } else {
            val policyLoadingThread =
                    Thread(Runnable {
                        val policyManager: PolicyManager = Components.from(PolicyManagerComponent::class.java).policyManager()
                        // An already loaded policy only needs the ready signal; update then turns
                        // that into a success notification if the device is enrolled.
                        if (policyManager.ensurePolicyIsLoaded()) {
                            Components.from(CoreSecurityComponent::class.java).coreSecurityObservable().notifyPolicyReady()
                        } else {
                            Components.from(
                                    CoreSecurityComponent::class.java
                            ).sdkMode()
                            var policyLoadSuccess: Boolean
                            try {
                                // A PolicyFileException from the update counts as a failed load
                                // rather than escaping the thread.
                                policyLoadSuccess = policyManager.updatePolicyIfAvailable("sdk_core_check").isSuccessful
                            } catch (ex: PolicyFileException) {
                                log.error("ensurePolicyFileLoaded caught PolicyFileException")
                                policyLoadSuccess = false
                            }
                            // The policy must both update successfully and then report as loaded;
                            // either failing leads to POLICY_LOAD_ERROR.
                            if (policyLoadSuccess && policyManager.ensurePolicyIsLoaded()) {
                                Components.from(
                                        CoreSecurityComponent::class.java
                                ).coreSecurityObservable().notifyPolicyReady()
                                // This direct success call and the one made through update after
                                // notifyPolicyReady cannot both post, because the first one clears
                                // initializeComplete.
                                if (isEnrollmentComplete) {
                                    notifyActivationSuccess(
                                            Components.from(EnrollmentComponent::class.java)
                                                    .enrollmentDatastore()
                                                    .getDeviceGuid()
                                    )
                                }
                            } else {
                                log.error("failed to load policy")
                                notifyActivationFailure(SdkCoreException(SdkErrorType.POLICY_LOAD_ERROR, null))
                            }
                        }
                    })
            // The policy thread runs alongside the rest of this method, so core init success can
            // be signalled before the policy is ready.
            policyLoadingThread.priority = Thread.MAX_PRIORITY
            policyLoadingThread.name = "lookout_sdk_core_policy_loading_thread"
            policyLoadingThread.start()

            // Start processing the persisted request queues in the background
            PersistentRestRequestQueueHelper(context).startAllQueueProcessingInBackground()

            ComponentUtils(context).setEnableComponent(queueProcessingServices, true)

            // Kick off newsroom manager
            val newsroomManager = Components.from(ManifestComponent::class.java).newsroomManager()
            newsroomManager.initialize()

            val taskRegistry = Components.from(CoreSecurityComponent::class.java).sdkCoreSecurityStartupTaskRegistry()
            val enablementProvider = Components.from(CoreSecurityComponent::class.java).sdkSecurityEnablementGroup()
            // Only tasks enabled by the enablement group are added; an empty set still registers
            // the membership call.
            val tasks = HashSet<TaskType>()
            if (enablementProvider.shouldPerformPingCheckin()) {
                tasks.add(TaskType.TELEMETRY_PING_CHECK_IN)
            }
            if (enablementProvider.shouldFetchDeviceConfig()) {
                tasks.add(TaskType.DEVICE_CONFIG_FETCH)
            }
            if (enablementProvider.shouldPerformThreatSync()) {
                tasks.add(TaskType.THREAT_SYNC)
            }
            taskRegistry.addMembership(
                    tasks,
                    MemberType.SDK_CORE_SECURITY
            )
            // Tasks are initialised after membership is registered, so the registry already lists
            // the SDK's tasks.
            Components.from(CoreSecurityComponent::class.java).sdkCoreSecurityTaskManager().initializeAllTasks()

            Components.from(
                    CoreSecurityComponent::class.java
            ).coreSecurityObservable().notifyCoreInitSuccess()
            // Set last, so the getters keep throwing until every step above has run.
            postEnrollmentComplete = true
        }
    }

    /**
     * Starts device disassociation in the background and clears the setup flags. The next launch,
     * activate or initialize then rebuilds components, setup, configuration and post-enrollment
     * work from scratch.
     */
    @Synchronized
    fun resetEnrollmentState() {
        // The controller and its listener are created on the first reset and reused by later ones;
        // the sdkSecret read here is fixed into that listener.
        if (enrollmentController == null) {
            val sdkSecret = Components.from(SdkCoreSecurityComponentImpl::class.java).sdkSecret
            enrollmentListener = PushTokenEnrollmentListener(this, true, sdkSecret)
            enrollmentController =
                    EnrollmentController(enrollmentListener!!)
        }
        // Dropping the config listener stops later configUpdated notifications from reaching the
        // host.
        mSdkCoreSecurityDeviceConfigListener = null
        val disassociationThread =
                Thread(DeviceDisassociationTask(enrollmentController!!))
        disassociationThread.priority = Thread.MAX_PRIORITY
        disassociationThread.start()

        // Reset the state flags so that the SDK can be set up again.
        setupComplete = false
        // Forces ensureComponentsInitialized to build a new component and provider on its next
        // call.
        componentsSetUp = false
        initializeComplete = false
        postEnrollmentComplete = false
    }

    /**
     * Reports activation at most once per armed cycle: it clears initializeComplete and posts
     * either a success with the GUID or a DEVICE_GUID_NOT_AVAILABLE failure to the current
     * listener. Calls made while the gate is clear do nothing.
     */
    @Synchronized
    fun notifyActivationSuccess(deviceGuid: String?) {
        if (initializeComplete) {
            initializeComplete = false
            if (deviceGuid == null) {
                // The stack trace is logged to show which path reached success without a GUID.
                val threadTrace = Thread.currentThread().stackTrace
                log.error("Device GUID is null in init success: " + Arrays.toString(threadTrace))
                val sdkCoreException = SdkCoreException(SdkErrorType.DEVICE_GUID_NOT_AVAILABLE, null)
                val listenerDispatcher =
                        MainThreadListenerDispatcher(sSdkCoreSecurityListener)
                listenerDispatcher.handler.post(
                        MainThreadFailureRunnable(
                                listenerDispatcher,
                                sdkCoreException
                        )
                )
            } else {
                val listenerDispatcher =
                        MainThreadListenerDispatcher(sSdkCoreSecurityListener)
                listenerDispatcher.handler.post(
                        MainThreadSuccessRunnable(
                                listenerDispatcher,
                                deviceGuid
                        )
                )
            }
        }
    }

    /**
     * Same one-shot gate as notifyActivationSuccess: whichever of the two runs first wins, and
     * later failures are silently dropped.
     */
    @Synchronized
    fun notifyActivationFailure(sdkCoreException: SdkCoreException) {
        if (initializeComplete) {
            initializeComplete = false
            val listenerDispatcher =
                    MainThreadListenerDispatcher(sSdkCoreSecurityListener)
            listenerDispatcher.handler.post(
                    MainThreadFailureRunnable(
                            listenerDispatcher,
                            sdkCoreException
                    )
            )
        }
    }

    /**
     * Receives core security notifications: policy readiness, disassociation and config updates.
     * Synchronized on the same object as the entry points, so it never runs in the middle of one
     * of them.
     */
    @Synchronized
    override fun update(observable: Observable?, arg: Any?) {
        if (arg is CoreSecurityObservable.NotificationType) {
            when (arg) {
                CoreSecurityObservable.NotificationType.policyReady -> {
                    // Policy readiness counts as activation success only for an enrolled device;
                    // otherwise nothing is reported here.
                    if (isEnrollmentComplete) {
                        notifyActivationSuccess(
                                Components.from(EnrollmentComponent::class.java).enrollmentDatastore().getDeviceGuid()
                        )
                    }
                }
                CoreSecurityObservable.NotificationType.deviceDisassociated -> {
                    // Clearing this before the reset lets activate proceed again after
                    // disassociation finishes.
                    deactivationInProgress = false
                    resetEnrollmentState()
                }
                CoreSecurityObservable.NotificationType.configUpdated -> {
                    // Runs only when a config listener was set through launch; both config getters
                    // throw IllegalStateException until postEnrollmentComplete is true.
                    mSdkCoreSecurityDeviceConfigListener?.let {
                        val currentDeviceConfig = deviceConfig
                        it.onDeviceConfigUpdate(currentDeviceConfig, smishingDeviceConfig)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Wraps a fresh SafeBrowsingDeviceConfig, the current smishing config and the safe-browsing
     * configuration provider in an adapter on every read.
     */
    val deviceConfig: SdkCoreSecurityDeviceConfig
        /**
         *
         * @return This method returns the config being applied to SafeBrowsing & Anti-smishing detection.
         *
         * @throws IllegalStateException if post-enrollment processing is not complete
         */
        get() {
            if (!postEnrollmentComplete) {
                throw IllegalStateException(app.strings.H_2.d(1376906480))
            }

            return SdkCoreSecurityDeviceConfigAdapter(
                    SafeBrowsingDeviceConfig(),
                    smishingDeviceConfig,
                    Components.from(SafeBrowsingCoreComponent::class.java).safeBrowsingConfigurationProvider()
            )
        }

    val deviceConfigVersion: String?
        /**
         *
         * @return This method returns the version of the current config being applied to SafeBrowsing & Anti-smishing detection features,
         * or null if no config has been fetched yet.
         *
         * @throws IllegalStateException if post-enrollment processing is not complete
         */
        get() {
            if (!postEnrollmentComplete) {
                throw IllegalStateException(app.strings.H_2.d(461004183))
            }

            val deviceConfigStatusStore = Components.from(DeviceConfigComponent::class.java).deviceConfigStatusStore()
            // A timestamp of 0 or less means no fetch has happened yet, so the result is null.
            if (deviceConfigStatusStore.getLastFetchTimestamp() > 0L) {
                val lastFetchDate = Date(deviceConfigStatusStore.getLastFetchTimestamp())
                // Combines the metadata config version with the last fetch time, converted to the
                // local time zone.
                return String.format(app.strings.H_2.d(731896325), MetaDataConfig().config.version, DateUtils.dateToLocalTimeZone(lastFetchDate))
            } else {
                return null
            }
        }

    val policyVersion: String
        /**
         *
         * @return This method returns the current policy version.
         *
         * @throws IllegalStateException if post-enrollment processing is not complete
         */
        get() {
            if (!postEnrollmentComplete) {
                throw IllegalStateException(app.strings.H_2.d(567438056))
            }

            // The version is read fresh from the policy manager provider on each call and
            // converted with toString.
            val policyManager = Components.from(PolicyManagerComponent::class.java).policyManagerProvider()
            return policyManager.securityV3PolicyVersion.toString()
        }

    val smishingDeviceConfig: SmishingDeviceConfig
        /**
         *
         * @return This method returns the config being applied to Anti-smishing detection features.
         *
         * @throws IllegalStateException if post-enrollment processing is not complete
         */
        get() {
            if (!postEnrollmentComplete) {
                throw IllegalStateException(app.strings.H_2.d(615845299))
            }

            val smishingComponent = Components.from(SmishingComponent::class.java)
            return smishingComponent.smishingDeviceConfig()
        }

    /**
     * Loads all threats from storage and returns a new list with only the active threats that the
     * filter marks as warnable; no matches give an empty list.
     */
    fun loadActiveThreats(): List<IThreatData> {
        if (!postEnrollmentComplete) {
            throw IllegalStateException(app.strings.H_2.d(970844298))
        }

        val context = Components.from(AndroidComponent::class.java).context()
        val threatLoader = ThreatLoader(context)
        val threatFilter = ThreatFilter()
        val allAppThreats = threatLoader.allThreats
        val resolvedThreats = allAppThreats.resolvedThreats
        // add the resolved threats from the Safe Browsing db
        val resolvedSafeBrowsingThreats = threatLoader.resolvedThreatsFromSafeBrowsingDb
        // Safe-browsing resolved threats are merged into the resolved list here, but only active
        // threats are returned.
        resolvedThreats.addAll(resolvedSafeBrowsingThreats)

        val activeThreats = allAppThreats.activeThreats
        val threatsToReturn = ArrayList<IThreatData>()
        for (threat in activeThreats) {
            if (threatFilter.isWarnableThreat(threat)) {
                threatsToReturn.add(threat)
            }
        }

        return threatsToReturn
    }

    /**
     * Reads all stored threats and adds the resolved threats from the safe-browsing database to
     * the loaded resolved list before returning it.
     */
    fun loadResolvedThreats(): List<IThreatData> {
        if (!postEnrollmentComplete) {
            throw IllegalStateException(app.strings.H_2.d(2065096647))
        }

        val context = Components.from(AndroidComponent::class.java).context()
        val threatLoader = ThreatLoader(context)
        val filter = ThreatFilter()
        val allThreats = threatLoader.allThreats
        val resolvedThreats = allThreats.resolvedThreats
        // add the resolved threats from the Safe Browsing db
        val resolvedSafeBrowsingThreats = threatLoader.resolvedThreatsFromSafeBrowsingDb
        resolvedThreats.addAll(resolvedSafeBrowsingThreats)

        return allThreats.resolvedThreats
    }

    fun updatePushToken(
            pushToken: String?,
            pushTokenListener: SdkCoreSecurityPushTokenListener?
    ) {
        // The listener is replaced before registration starts, so this call's outcome goes to the
        // new listener.
        sSdkCoreSecurityPushTokenListener = pushTokenListener
        registerPushToken(pushToken)
    }

    /**
     * A null token only ensures the registrar exists; no registration thread is started.
     */
    fun registerPushToken(pushToken: String?) {
        if (pushTokenRegistrar == null) {
            pushTokenRegistrar = EvsazaTokenManagerHolder()
        }
        val registrar = pushTokenRegistrar!!
        if (pushToken != null) {
            // Each non-null token gets its own thread, and concurrent calls share the one
            // registrar.
            val registrationThread = Thread(PushTokenRegistrationTask(registrar, pushToken))
            registrationThread.priority = Thread.MAX_PRIORITY
            registrationThread.name = "lookout_sdk_core_init_thread"
            registrationThread.start()
        }
    }

    /**
     * Requests disassociation of the device. The outcome is reported through
     * the given listener.
     *
     * @param listener the [SdkCoreSecurityListener] which will receive
     * event calls about SDK deactivation.
     */
    @Synchronized
    fun deactivate(listener: SdkCoreSecurityListener?) {
        // The listener is replaced even when the request is refused below.
        sSdkCoreSecurityListener = listener
        if (activationInProgress) {
            // The refusal goes through the deactivation listener factory, not through
            // sSdkCoreSecurityListener.
            val disassociationListenerDispatcher = DeactivationListenerFactory().createMainThreadListener()
            disassociationListenerDispatcher.onDeactivationFailure(SdkErrorType.ACTIVATION_IN_PROGRESS)
        } else {
            // This blocks activate until update receives deviceDisassociated.
            deactivationInProgress = true
            sIsLocalReset = true
            // Observing again guarantees that the disassociation notification reaches update,
            // which clears deactivationInProgress and resets enrollment state.
            Components.from(CoreSecurityComponent::class.java).coreSecurityObservable().addObserver(this)

            val deactivationThread = Thread(DeactivationRunnable())
            deactivationThread.priority = Thread.MAX_PRIORITY
            deactivationThread.start()
        }
    }

    /**
     *
     * @return This method returns ZippedLogsFile.
     */
    fun getZippedLogsFile(context: Context): File {
        // Components must exist before the log manager can be created through the factory.
        ensureComponentsInitialized(context)
        Components.from(SdkCoreSecurityComponentImpl::class.java)
        val logManager = LogManagerFactory().create()
        return logManager.zippedLogsFile
    }

    /**
     * Changes only the logcat destination; file logging configured in setup is left as it is.
     */
    fun setLogLevel(context: Context, logLevel: SdkCoreSecurity.SdkLogLevel) {
        ensureComponentsInitialized(context)
        Components.from(SdkCoreSecurityComponentImpl::class.java)

        // if log level is set to Off stop logging
        val logManager = LogManagerFactory().create()
        if (logLevel == SdkCoreSecurity.SdkLogLevel.OFF) {
            // OFF stops logcat output without touching its level, so a later non-OFF call restarts
            // logcat and sets its level.
            logManager.stopLogging(EnumSet.of(LogManager.DestinationType.LOGCAT))
        } else {
            logManager.startLogging(EnumSet.of(LogManager.DestinationType.LOGCAT))
            // set log level appropriately
            when (logLevel) {
                // Each SDK level maps to the matching android.util.Log priority; any other level
                // starts logcat and leaves its level unchanged.
                SdkCoreSecurity.SdkLogLevel.ERROR -> logManager.setLogLevel(LogManager.DestinationType.LOGCAT, android.util.Log.ERROR)
                SdkCoreSecurity.SdkLogLevel.WARN -> logManager.setLogLevel(LogManager.DestinationType.LOGCAT, android.util.Log.WARN)
                SdkCoreSecurity.SdkLogLevel.INFO -> logManager.setLogLevel(LogManager.DestinationType.LOGCAT, android.util.Log.INFO)
                SdkCoreSecurity.SdkLogLevel.DEBUG -> logManager.setLogLevel(LogManager.DestinationType.LOGCAT, android.util.Log.DEBUG)
                else -> {
                }
            }
        }
    }

    @Synchronized
    fun getPersonalProfileActivationCode(tokenListener: PersonalProfileEnrollmentTokenListener) {
        // A new single-thread executor is made per call; shutdown lets the submitted task finish,
        // and the executor accepts nothing further.
        val executor = Executors.newSingleThreadExecutor()
        executor.submit(Runnable {
            fetchPersonalProfileEnrollmentToken(tokenListener)
        })
        executor.shutdown()
    }

    /**
     * Returns true if this device supports Android security.
     * @param context used to set up the SDK components if needed
     * @return boolean
     */
    fun isSecurityAvailable(context: Context) : Boolean {
        // Components are set up only if needed, because the build wrapper is looked up through the
        // component provider.
        if (!componentsSetUp) {
            ensureComponentsInitialized(context)
        }
        val buildWrapper = Components.from(AndroidCommonsComponent::class.java).buildWrapper()
        // Security requires API level 26 (Android O) or higher; anything lower returns false.
        return buildWrapper.sdkInt >= Build.VERSION_CODES.O
    }

    /**
     * Accepts only one message type, checks it against the last processed timestamp and passes
     * newer messages to the command handler. Returns true for that type even when the message is
     * dropped as stale, and false for all other types.
     */
    fun handlePushNotification(data : Map<String,String>) : Boolean {
        if (!isPostEnrollmentProcessingComplete) {
            throw IllegalArgumentException(app.strings.H_2.d(760842304))
        }

        val messageHandler = Components.from(EvsazaCommandComponent::class.java).messageHandler()

        val pushTokenStore = SharedPrefsPushTokenStore(Components.from(SdkCoreSecurityComponentImpl::class.java).appContext)

        val messageType = data[app.strings.H_2.d(2007890070)]
        if (app.strings.H_2.d(234702428) == messageType) {
            val timestamp = data[app.strings.H_2.d(1610746897)]
            // A non-numeric timestamp makes toLong throw NumberFormatException; a missing one
            // yields null and the message is dropped.
            val messageTime = timestamp?.toLong()

            // Example: with 1000 stored, a message stamped 900 or 1000 is ignored, while 1500 is
            // processed. With nothing stored the baseline is 0.
            if (messageTime != null && messageTime > pushTokenStore.preferences.getLong(
                            app.strings.H_2.d(1467112962), 0L
                    )) {
                // The timestamp is stored before handling, so a repeat of the same message is
                // rejected even if handling throws.
                pushTokenStore.storeTimestamp(messageTime)
                messageHandler.handleMessage(messageType, data)
            }
            return true
        }

        return false
    }

}
