/*
 * Decides when the Safe Browsing VPN should run, starts or stops it, and reports matching PCP
 * device settings. Listener callbacks push the latest feature, VPN, enforcement, upgrade,
 * permission, setting, operating-mode and network values into Rx subjects. initialize() subscribes
 * several pipelines that switchMap across those subjects on one scheduler. They feed
 * startVpn/stopVpn, telemetry sends, VPN restarts on operating-mode changes, and network-driven
 * restarts or stops. Nothing flows until featureEnabledSubject gets its first value. logVpnState
 * is called after each VPN state change and gathers device, network and connectivity diagnostics.
 */
package com.peltara.safebrowsingcore;

import app.strings.NativeCore;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.UserHandle;
import android.preference.PreferenceManager;

import com.peltara.androidcommons.network.ActiveNetworkInfo;
import com.peltara.androidcommons.util.ManagedProfileUtils;
import com.peltara.commonclient.application.ApplicationScope;
import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import com.peltara.devicesettingsupdatesendercore.DeviceSettingsUpdateComponent;
import com.peltara.devicesettingsupdatesendercore.DeviceSettingsUpdateTelemetrySender;
import com.peltara.devicesettingsupdatesendercore.internal.DeviceSetting;
import com.peltara.devicesettingsupdatesendercore.internal.DeviceSettingType;
import com.peltara.safebrowsingcore.internal.SettingNotifier;
import com.peltara.safebrowsingcore.pausedreason.SafeBrowsingPausedReasonPublisher;
import com.peltara.settings.events.device.PcpSettings;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.vpncore.DeviceVpnNetworksPublisher;
import com.peltara.vpncore.DeviceVpnNetworksPublisherFactory;
import com.peltara.vpncore.VpnPermissionState;
import com.peltara.vpncore.VpnPermissionStateDao;
import com.peltara.vpncore.VpnPermissionStateDaoFactory;
import com.peltara.vpncore.VpnPermissionStateListener;
import com.peltara.vpncore.VpnPermissionStateListenerManager;
import com.peltara.vpncore.VpnPermissionStateListenerManagerFactory;
import com.peltara.vpncore.VpnService;
import com.peltara.vpncore.VpnSourceProvider;
import com.peltara.vpncore.VpnSourceProviderFactory;
import com.peltara.vpncore.internal.VpnServiceFactory;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action0;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import schedulers.SchedulerProvider;

/**
 * Held as a lazily created singleton through getInstance. It registers itself with the permission
 * and setting listener managers only while the feature is enabled, and with the network monitor
 * only while network monitoring is switched on.
 */
@ApplicationScope
public class SafeBrowsingInitializer implements SafeBrowsingInitializer2, SafeBrowsingFeatureListener, PcpOperatingModeListener, PcpEnforcementListener, VpnPermissionStateListener, SafeBrowsingVpnListener, UpgradeListener, Listener<SafeBrowsingSetting>, NetworkChangeListener {

    // Reasons whose diagnostics are logged only the first time they occur.
    public static final Set<String> ONE_TIME_REASONS = Collections.unmodifiableSet(new HashSet<String>() {
        {
            add(NativeCore.decode(1654964079));
            add(NativeCore.decode(1318724856));
        }
    });
    /**
     * Static, so it is shared by every instance. The synchronized wrapper makes each add() atomic,
     * so two threads logging the same one-time reason cannot both see it as new.
     */
    public static final Set<String> LOGGED_ONE_TIME_REASONS = Collections.synchronizedSet(new HashSet<>());
    /**
     * Written only inside the synchronized getInstance.
     */
    public static SafeBrowsingInitializer instance;
    public final VpnService vpnService;
    public final VpnSourceProvider vpnSourceProvider;
    public final Logger logger;
    public final SafeBrowsingSettingStore settingStore;
    public final VpnPermissionStateListenerManager permissionListenerManager;
    public final DeviceVpnNetworksPublisher vpnNetworksPublisher;
    public final ListenerManager<Listener<SafeBrowsingSetting>> settingListenerManager;
    public final SafeBrowsingConfigurationProvider configurationProvider;
    public final Scheduler scheduler;
    public final com.peltara.safebrowsingcore.internal.DnsProbe dnsProbe;
    public final SafeBrowsingPausedReasonPublisher pausedReasonPublisher;
    public final com.peltara.safebrowsingcore.internal.NetworkChangeMonitor networkChangeMonitor;
    public final DeviceSettingsUpdateTelemetrySender telemetrySender;
    public final ManagedProfileUtils managedProfileUtils;
    public final VpnPermissionStateDao permissionStateDao;
    /**
     * The Behavior subjects replay their latest value to each new subscriber. A switchMap that
     * reaches one of them gets its current state at once instead of waiting for the next callback.
     */
    public final BehaviorSubject<Boolean> featureEnabledSubject = BehaviorSubject.create();
    public final BehaviorSubject<Boolean> vpnEnabledSubject = BehaviorSubject.create();
    public final BehaviorSubject<Boolean> pcpEnforcementSubject = BehaviorSubject.create();
    public final BehaviorSubject<VpnPermissionState> permissionStateSubject = BehaviorSubject.create();
    public final BehaviorSubject<Boolean> upgradeSubject = BehaviorSubject.create();
    public final BehaviorSubject<Void> operatingModeSubject = BehaviorSubject.create();
    public final BehaviorSubject<SafeBrowsingSetting> settingSubject = BehaviorSubject.create();
    /**
     * A PublishSubject, unlike the others, so a network change is seen only by subscribers present
     * when it is emitted. Nothing is replayed when monitoring is switched back on.
     */
    public final PublishSubject<ActiveNetworkInfo> networkChangeSubject = PublishSubject.create();
    /**
     * Last network reported to onActiveNetworkChange. It is read only by logVpnState, and is null
     * until the first report.
     */
    public ActiveNetworkInfo activeNetworkInfo = null;

    public interface ConnectionTestCallback {
        void onResult(boolean result);
    }

    // Runs the first action when the flag is set, otherwise the second.
    public static void runEither(Action0 onEnabled, Action0 onDisabled, Boolean enabled) {
        if (enabled.booleanValue()) {
            onEnabled.call();
        } else {
            onDisabled.call();
        }
    }

    public static Boolean asBoolean(Boolean bool) {
        return bool;
    }

    /**
     * Combiner for combineLatest in observeVpnPermissionState. Either argument being null throws
     * on unboxing.
     */
    public static Boolean conjunction(Boolean bool, Boolean bool2) {
        return Boolean.valueOf(bool.booleanValue() && bool2.booleanValue());
    }

    /**
     * Used both as the combiner in observeWorkProfileState and as the scan accumulator in
     * observeUpgradeState. In the scan, one false input keeps every later accumulated value false,
     * e.g. true, false, true yields true, false, false.
     */
    public static Boolean conjunctionOf(Boolean bool, Boolean bool2) {
        return Boolean.valueOf(bool.booleanValue() && bool2.booleanValue());
    }

    public static Observable<Boolean> observeUnlessPending(VpnPermissionState vpnPermissionState) {
        // While permission is still PermissionInit or PermissionRequested, the inner stream
        // completes without emitting, so downstream keeps its previous value. Any other state
        // emits FALSE.
        return (vpnPermissionState == VpnPermissionState.PermissionInit || vpnPermissionState == VpnPermissionState.PermissionRequested) ? Observable.<Boolean>empty() : Observable.just(Boolean.FALSE);
    }

    /**
     * Lazily builds the single instance with the application context taken from AndroidComponent.
     * Synchronization keeps concurrent first calls from building two instances.
     */
    public static synchronized SafeBrowsingInitializer getInstance() {
        if (instance == null) {
            instance = new SafeBrowsingInitializer(Components.from(AndroidComponent.class).context());
        }
        return instance;
    }

    /**
     * True only for PermissionGranted; every other state, including null, maps to false.
     */
    public static Boolean isPermissionGranted(VpnPermissionState vpnPermissionState) {
        return Boolean.valueOf(vpnPermissionState == VpnPermissionState.PermissionGranted);
    }

    public static Boolean isPermissionGrantedState(VpnPermissionState vpnPermissionState) {
        return Boolean.valueOf(vpnPermissionState == VpnPermissionState.PermissionGranted);
    }

    /**
     * Equality predicate for distinctUntilChanged in initialize. Two consecutive settings with
     * equal values are sent once. A null value on the first argument would throw.
     */
    public static Boolean settingValuesEqual(DeviceSetting deviceSetting, DeviceSetting deviceSetting2) {
        return Boolean.valueOf(deviceSetting.getValue().equals(deviceSetting2.getValue()));
    }

    /**
     * Each diagnostic block below has its own try/catch, so a failure in one (for example a
     * missing system service) is logged as a warning and the later blocks still run.
     */
    public final void logVpnState(String reason) {
        boolean contains = ONE_TIME_REASONS.contains(reason);
        String label = NativeCore.decode(153737437);
        String tag = NativeCore.decode(977313087);
        // For a one-time reason, the first call adds it to the set and logs everything. Later
        // calls find add() returning false, log a single short line and skip all diagnostics,
        // including the DNS probe and connection test.
        if (contains) {
            Set<String> set = LOGGED_ONE_TIME_REASONS;
            if (!set.add(reason)) {
                this.logger.info(NativeCore.decode(1105486972), tag, label);
                return;
            }
        }
        this.logger.info(NativeCore.decode(325204243), tag, label, reason);
        try {
            boolean isRunningInWorkProfile = this.managedProfileUtils.isRunningInWorkProfile();
            this.logger.info(NativeCore.decode(779940069), tag, label, isRunningInWorkProfile ? NativeCore.decode(328850796) : NativeCore.decode(1702426893), Boolean.valueOf(isRunningInWorkProfile));
        } catch (Exception e) {
            this.logger.warn(NativeCore.decode(1504056078), tag, label, e.getMessage());
        }
        try {
            // Copied to a local so the null check and the log use the same reference, even if
            // onActiveNetworkChange replaces the field meanwhile.
            ActiveNetworkInfo networkInfo = this.activeNetworkInfo;
            if (networkInfo != null) {
                this.logger.info(NativeCore.decode(712417977), tag, label, networkInfo);
            } else {
                this.logger.info(NativeCore.decode(2110025050), tag, label);
            }
        } catch (Exception e2) {
            this.logger.warn(NativeCore.decode(1189165477), tag, label, e2.getMessage());
        }
        try {
            // A null service takes the warning branch instead of throwing. Otherwise every network
            // known to the system is logged together with its info and capabilities.
            ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(NativeCore.decode(2050712815));
            if (connectivityManager == null) {
                this.logger.warn(NativeCore.decode(2018500082), tag, label);
            } else {
                Network[] allNetworks = connectivityManager.getAllNetworks();
                for (Network network : allNetworks) {
                    this.logger.info(NativeCore.decode(277241842), tag, label, network, connectivityManager.getNetworkInfo(network), connectivityManager.getNetworkCapabilities(network));
                }
            }
        } catch (Exception e3) {
            this.logger.warn(NativeCore.decode(62001501), tag, label, e3.getMessage());
        }
        // The DNS probe and the socket test run after the synchronous logging. The socket test
        // runs on its own thread, so this method returns without waiting for its result.
        initializeBootstrap();
        testAndLogLookoutConnection(this::logConnectionTestResult);
        try {
            boolean hasReflectedValue = false;
            Context context = getContext();
            DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(NativeCore.decode(1760713672));
            boolean isDeviceOwnerApp;
            boolean isProfileOwnerApp;
            String reflectedValue;
            // Without a DevicePolicyManager, both owner flags are reported false and no reflected
            // value is logged.
            if (devicePolicyManager != null) {
                isDeviceOwnerApp = devicePolicyManager.isDeviceOwnerApp(context.getPackageName());
                isProfileOwnerApp = devicePolicyManager.isProfileOwnerApp(context.getPackageName());
                try {
                    // The method is looked up by name at runtime with a UserHandle parameter and
                    // called for the current user. The result is logged only if it is a String,
                    // and hasReflectedValue records whether that happened. Any Throwable,
                    // including a missing method, is caught so the owner flags are still logged.
                    Object invoke = devicePolicyManager.getClass().getMethod(NativeCore.decode(369902324), UserHandle.class)
                            .invoke(devicePolicyManager, android.os.Process.myUserHandle());
                    if (invoke instanceof String) {
                        reflectedValue = (String) invoke;
                        hasReflectedValue = true;
                    } else {
                        reflectedValue = null;
                    }
                } catch (Throwable th) {
                    this.logger.warn(NativeCore.decode(438071235), tag, label, th.getMessage());
                    reflectedValue = null;
                }
            } else {
                isDeviceOwnerApp = false;
                isProfileOwnerApp = false;
                reflectedValue = null;
            }
            this.logger.info(NativeCore.decode(1749217600), NativeCore.decode(804889000), NativeCore.decode(1356306331), Boolean.valueOf(isDeviceOwnerApp), Boolean.valueOf(isProfileOwnerApp), Boolean.valueOf(hasReflectedValue), reflectedValue);
        } catch (Exception e5) {
            this.logger.warn(NativeCore.decode(494773366), tag, label, e5.getMessage());
        }
    }

    /**
     * A network is usable only if it is connected, has an IPv4 or IPv6 address and at least one
     * DNS server. A connected network of type 4 is accepted even without those properties. For
     * example, connected with an IPv6 address but an empty DNS list and type 1 fails, so the VPN
     * is stopped and INVALID_LINK_PROPERTIES is added.
     */
    public final void handleNetworkChange(ActiveNetworkInfo activeNetworkInfo) {
        boolean hasUsableLink = true;
        boolean isTypeFourConnected = activeNetworkInfo.getNetworkType() != null && activeNetworkInfo.getNetworkType().intValue() == 4 && activeNetworkInfo.getConnected();
        if ((!activeNetworkInfo.hasIpv4Address() && !activeNetworkInfo.hasIpv6Address()) || activeNetworkInfo.getDnsServers().isEmpty() || !activeNetworkInfo.getConnected()) {
            hasUsableLink = false;
        }
        // On an accepted network, the proxy paused reason follows the network's proxy flag, and
        // any earlier invalid-link reason is cleared before the VPN is restarted.
        if (isTypeFourConnected || hasUsableLink) {
            this.logger.info(NativeCore.decode(1361552752), NativeCore.decode(457649944), activeNetworkInfo);
            if (activeNetworkInfo.getHasProxy()) {
                this.pausedReasonPublisher.onPausedReasonAdded(SafeBrowsingPausedReason.PROXY_CONFIGURED);
            } else {
                this.pausedReasonPublisher.onPausedReasonRemoved(SafeBrowsingPausedReason.PROXY_CONFIGURED);
            }
            this.pausedReasonPublisher.onPausedReasonRemoved(SafeBrowsingPausedReason.INVALID_LINK_PROPERTIES);
            this.vpnService.restart();
            logVpnState(NativeCore.decode(1806962374));
            return;
        }
        this.logger.warn(NativeCore.decode(1003313807), NativeCore.decode(457649944), activeNetworkInfo);
        this.pausedReasonPublisher.onPausedReasonAdded(SafeBrowsingPausedReason.INVALID_LINK_PROPERTIES);
        this.vpnService.stop();
        logVpnState(NativeCore.decode(352791312));
    }

    /**
     * With z=false and the stored setting enabled, the PcpSettings arguments are true, false,
     * false, false. With z=true and secure DNS in use, they are true, true, true, false. The first
     * is set when either z or the stored setting is enabled; the second is z itself; the third
     * needs z and secure DNS; the last is always false.
     */
    public final DeviceSetting buildPcpSetting(boolean z) {
        PcpSettings pcpSettings = new PcpSettings(Boolean.valueOf(z || this.settingStore.get().isEnabled()), Boolean.valueOf(z), Boolean.valueOf(z && this.configurationProvider.usesSecureDns()), Boolean.FALSE);
        return new DeviceSetting(DeviceSettingType.PCP, pcpSettings);
    }

    /**
     * The probe reports to logDiagnostic. Exceptions are logged here so that
     * logVpnState continues after a failed probe.
     */
    public final void initializeBootstrap() {
        String label = NativeCore.decode(1320130788);
        String tag = NativeCore.decode(1179693038);
        try {
            com.peltara.safebrowsingcore.internal.DnsProbe dnsProbe = this.dnsProbe;
            if (dnsProbe != null) {
                dnsProbe.probeWithTimeout(this::logDiagnostic);
            } else {
                this.logger.warn(NativeCore.decode(439455571), tag, label);
            }
        } catch (Exception e) {
            this.logger.warn(NativeCore.decode(412090155), tag, label, e.getMessage());
        }
    }

    /**
     * Callback from runConnectionTest. It runs on that test's worker thread, not on the scheduler.
     * The port value only appears in the log line.
     */
    public final void logConnectionTestResult(boolean z) {
        Integer port = 443;
        String host = NativeCore.decode(271581840);
        String label = NativeCore.decode(750769576);
        String tag = NativeCore.decode(2094410949);
        if (z) {
            this.logger.info(NativeCore.decode(1604861819), tag, label, host, port);
        } else {
            this.logger.info(NativeCore.decode(1656654222), tag, label, host, port);
        }
    }

    public final void logDiagnostic(boolean z) {
        if (z) {
            this.logger.info(NativeCore.decode(153598043));
        } else {
            this.logger.info(NativeCore.decode(2137635708));
        }
    }

    public final void logNetworkChange(ActiveNetworkInfo activeNetworkInfo) {
    }

    /**
     * Error handlers for each pipeline subscribed in initialize. Each one ends its subscription,
     * so after an error that pipeline no longer reacts to later events.
     */
    public final void logPublishError(Throwable th) {
        this.logger.error(NativeCore.decode(1211256956), NativeCore.decode(837273577), th);
    }

    public final void logSafeBrowsingError(Throwable th) {
        this.logger.error(NativeCore.decode(1793034955), NativeCore.decode(138419673), th);
    }

    public final void logStartError(Throwable th) {
        this.logger.error(NativeCore.decode(644360999), NativeCore.decode(2118937423), th);
    }

    public final void logSubscriptionError(Throwable th) {
        this.logger.error(NativeCore.decode(1642069694), NativeCore.decode(1406884818), th);
    }

    public final void logUpdateError(Throwable th) {
        this.logger.error(NativeCore.decode(492669834), NativeCore.decode(1771609064), th);
    }

    /**
     * With bool true, only VPN permission decides the result; otherwise the stored Safe Browsing
     * setting must also be enabled. Both subjects are seeded from the store and DAO if they have
     * no value yet, so combineLatest can emit at once instead of waiting for a listener callback.
     * Example: bool false, setting enabled, permission PermissionRequested gives true AND false =
     * false.
     */
    public final Observable<Boolean> observeVpnPermissionState(Boolean bool) {
        Observable<Boolean> observable;
        if (bool.booleanValue()) {
            observable = Observable.just(Boolean.TRUE);
        } else {
            if (!this.settingSubject.hasValue()) {
                this.settingSubject.onNext(this.settingStore.get());
            }
            observable = this.settingSubject.map(SafeBrowsingSetting::isEnabled);
        }
        if (!this.permissionStateSubject.hasValue()) {
            this.permissionStateSubject.onNext(this.permissionStateDao.getPermissionState());
        }
        return Observable.combineLatest(observable, this.permissionStateSubject.map(SafeBrowsingInitializer::isPermissionGranted), SafeBrowsingInitializer::conjunction);
    }

    /**
     * Same logic as observeVpnPermissionState, used by the upgrade pipeline with the scanned
     * upgrade flag as input.
     */
    public final Observable<Boolean> observeWorkProfileState(Boolean bool) {
        Observable<Boolean> observable;
        if (bool.booleanValue()) {
            observable = Observable.just(Boolean.TRUE);
        } else {
            if (!this.settingSubject.hasValue()) {
                this.settingSubject.onNext(this.settingStore.get());
            }
            observable = this.settingSubject.map(SafeBrowsingSetting::isEnabled);
        }
        if (!this.permissionStateSubject.hasValue()) {
            this.permissionStateSubject.onNext(this.permissionStateDao.getPermissionState());
        }
        return Observable.combineLatest(observable, this.permissionStateSubject.map(SafeBrowsingInitializer::isPermissionGrantedState), SafeBrowsingInitializer::conjunctionOf);
    }

    @Override
    public void onActiveNetworkChange(ActiveNetworkInfo activeNetworkInfo) {
        // The field is written before emitting, so logVpnState run from the handling pipeline sees
        // this network.
        this.activeNetworkInfo = activeNetworkInfo;
        this.networkChangeSubject.onNext(activeNetworkInfo);
    }

    @Override
    public void onPcpEnforcementEnabled(boolean z) {
        this.pcpEnforcementSubject.onNext(Boolean.valueOf(z));
    }

    @Override
    public void onPcpOperatingModeChanged() {
        this.operatingModeSubject.onNext(null);
    }

    @Override
    public void onSafeBrowsingFeatureEnabled(boolean z) {
        if (z) {
            this.permissionListenerManager.register(this);
            this.settingListenerManager.register(this);
        } else {
            this.permissionListenerManager.unregister(this);
            this.settingListenerManager.unregister(this);
        }
        this.featureEnabledSubject.onNext(Boolean.valueOf(z));
    }

    @Override
    public void onSafeBrowsingVpnEnabled(boolean z) {
        this.vpnEnabledSubject.onNext(Boolean.valueOf(z));
    }

    @Override
    public void onUpgrade(boolean z) {
        this.upgradeSubject.onNext(Boolean.valueOf(z));
    }

    @Override
    public void onVpnPermissionUpdated(VpnPermissionState vpnPermissionState) {
        this.permissionStateSubject.onNext(vpnPermissionState);
    }

    @Override
    public void onUpdate(SafeBrowsingSetting setting) {
        this.settingSubject.onNext(setting);
    }

    /**
     * Emits only while the feature, the VPN flag and PCP enforcement all have values. A false
     * feature or VPN flag yields an empty stream, so device-setting telemetry goes silent instead
     * of reporting false.
     */
    public final Observable<Boolean> observeFeatureEnabled() {
        return this.featureEnabledSubject.switchMap(this::observeSafeBrowsingVpn);
    }

    /**
     * Drives startVpn/stopVpn. Unlike observeFeatureEnabled, a disabled feature or VPN flag emits
     * FALSE so the VPN is stopped. Example: feature true, VPN true, enforcement false, setting
     * enabled, permission granted gives true, so startVpn runs.
     */
    public final Observable<Boolean> observeFeatureFlag() {
        return this.featureEnabledSubject.switchMap(this::observeVpnEnabledSetting);
    }

    /**
     * When enabled, each value of the stored setting's enabled flag is switched to the
     * operating-mode stream. Because operatingModeSubject is a BehaviorSubject, re-enabling
     * replays its last event, if any, and causes one more restart.
     */
    public final Observable<Void> observeSettingsChange(Boolean bool) {
        if (!bool.booleanValue()) {
            return Observable.empty();
        }
        if (!this.settingSubject.hasValue()) {
            this.settingSubject.onNext(this.settingStore.get());
        }
        return this.settingSubject.map(SafeBrowsingSetting::isEnabled).switchMap(this::observeOperatingModeChanges);
    }

    /**
     * Registration with the monitor happens as a side effect of being switched to, and switching
     * to false unregisters it. The monitor is active exactly while the feature is enabled.
     */
    public final Observable<ActiveNetworkInfo> observeNetworkMonitoring(Boolean bool) {
        if (bool.booleanValue()) {
            this.networkChangeMonitor.register(this);
            return this.networkChangeSubject;
        }
        this.networkChangeMonitor.unregister();
        return Observable.empty();
    }

    public final Observable<Void> resolveSettingStream(Boolean bool) {
        if (!bool.booleanValue()) {
            return Observable.empty();
        }
        if (!this.settingSubject.hasValue()) {
            this.settingSubject.onNext(this.settingStore.get());
        }
        return this.settingSubject.map(SafeBrowsingSetting::isEnabled).switchMap(this::observeOperatingModeChanges);
    }

    public final Observable<Boolean> observeEnabledFeature(Boolean bool) {
        return observeFeatureEnabled();
    }

    /**
     * Empty when the VPN flag is false. Otherwise each PCP enforcement value picks a new
     * permission-and-setting combination.
     */
    public final Observable<Boolean> observePcpEnforcement(Boolean bool) {
        if (!bool.booleanValue()) {
            return Observable.empty();
        }
        return this.pcpEnforcementSubject.switchMap(this::observeVpnPermissionState);
    }

    /**
     * Input true passes through as TRUE. For false, a pending permission state withholds the
     * value, so a pending permission request does not stop a running VPN.
     */
    public final Observable<Boolean> observePermissionRevoked(Boolean bool) {
        if (bool.booleanValue()) {
            return Observable.just(Boolean.TRUE);
        }
        if (!this.permissionStateSubject.hasValue()) {
            this.permissionStateSubject.onNext(this.permissionStateDao.getPermissionState());
        }
        return this.permissionStateSubject.switchMap(SafeBrowsingInitializer::observeUnlessPending);
    }

    /**
     * Same chain as observeSafeBrowsingVpn: VPN flag, then PCP enforcement, then permission state.
     */
    public final Observable<Boolean> observeVpnEnabledChange(Boolean bool) {
        if (!bool.booleanValue()) {
            return Observable.empty();
        }
        return this.vpnEnabledSubject.switchMap(this::observePcpEnforcement);
    }

    /**
     * Empty when false; otherwise follows the VPN flag into the full permission chain of
     * observePcpAndVpnState.
     */
    public final Observable<Boolean> observeVpnSourceChange(Boolean bool) {
        if (!bool.booleanValue()) {
            return Observable.empty();
        }
        return this.vpnEnabledSubject.switchMap(this::observePcpAndVpnState);
    }

    /**
     * Emits FALSE rather than nothing when the feature is off, so distinctUntilChanged in
     * initialize sees a real transition to disabled.
     */
    public final Observable<Boolean> observeVpnEnabledSetting(Boolean bool) {
        if (!bool.booleanValue()) {
            return Observable.just(Boolean.FALSE);
        }
        return this.vpnEnabledSubject.switchMap(this::observePcpAndVpnState);
    }

    public final Observable<Void> observeOperatingModeChanges(Boolean bool) {
        if (!bool.booleanValue()) {
            return Observable.empty();
        }
        return this.operatingModeSubject;
    }

    public final Observable<Boolean> observePcpAndVpnState(Boolean bool) {
        if (!bool.booleanValue()) {
            return Observable.just(Boolean.FALSE);
        }
        // Combines enforcement, setting and permission, then lets observePermissionRevoked hold
        // back false results while permission is still pending.
        return this.pcpEnforcementSubject.switchMap(this::observeVpnPermissionState).switchMap(this::observePermissionRevoked);
    }

    public final Observable<Boolean> observeSafeBrowsingVpn(Boolean bool) {
        if (!bool.booleanValue()) {
            return Observable.empty();
        }
        return this.vpnEnabledSubject.switchMap(this::observePcpEnforcement);
    }

    public final void observeUpgradeState() {
        // The scan keeps the upgrade flag false once any false is seen. Each accumulated value
        // starts a new setting-and-permission stream whose results are sent as PCP settings.
        // onBackpressureLatest drops intermediate values if sending falls behind.
        this.upgradeSubject.scan(SafeBrowsingInitializer::conjunctionOf).flatMap(this::observeWorkProfileState).onBackpressureLatest().subscribeOn(this.scheduler).observeOn(this.scheduler)
                .subscribe(this::sendPcpSettings, this::logSubscriptionError);
    }

    /**
     * Reads the stored setting and the DAO directly instead of the subjects, so the reported PCP
     * state is current even if the listeners are unregistered.
     */
    public final void restartOnOperatingModeChange(Void event) {
        this.logger.info(NativeCore.decode(12182101), NativeCore.decode(1489815710));
        this.vpnService.restart();
        logVpnState(NativeCore.decode(1081428570));
        this.telemetrySender.send(buildPcpSetting(this.settingStore.get().isEnabled() && this.permissionStateDao.getPermissionState() == VpnPermissionState.PermissionGranted));
    }

    public final void sendDeviceSetting(DeviceSetting deviceSetting) {
        this.logger.info(NativeCore.decode(1113728200), NativeCore.decode(1230373589));
        this.telemetrySender.send(deviceSetting);
    }

    public final void sendPcpSettings(Boolean bool) {
        this.logger.info(NativeCore.decode(1261219630), NativeCore.decode(447966237), bool);
        this.telemetrySender.send(buildPcpSetting(bool.booleanValue()));
    }

    /**
     * Safe Browsing is added as a VPN source before the start, so other source checks see it while
     * the service comes up.
     */
    public final void startVpn() {
        this.logger.info(NativeCore.decode(1447564089), NativeCore.decode(357180673));
        this.vpnSourceProvider.add(VpnSourceProvider.VpnSource.SAFE_BROWSING);
        this.vpnService.start(false);
        logVpnState(NativeCore.decode(1222158498));
    }

    /**
     * Safe Browsing's source is removed first. If any other source is still active, the method
     * returns and leaves the VPN running; only when none remain is the VPN stopped.
     */
    public final void stopVpn() {
        this.vpnSourceProvider.remove(VpnSourceProvider.VpnSource.SAFE_BROWSING);
        if (this.vpnSourceProvider.hasActiveVpnSource()) {
            this.vpnSourceProvider.containsVpnSource(VpnSourceProvider.VpnSource.SAFE_BROWSING);
            this.vpnSourceProvider.containsVpnSource(VpnSourceProvider.VpnSource.QUARANTINE);
            return;
        }
        this.logger.info(NativeCore.decode(1147740549), NativeCore.decode(1019523598));
        this.vpnService.stop();
        logVpnState(NativeCore.decode(239268713));
    }

    public final void subscribeFeatureChanges() {
        // Each operating-mode event, while the feature and the stored setting are both enabled,
        // restarts the VPN and re-sends PCP telemetry.
        this.featureEnabledSubject.switchMap(this::observeSettingsChange).observeOn(this.scheduler).subscribeOn(this.scheduler).subscribe(this::restartOnOperatingModeChange, this::logSafeBrowsingError);
    }

    public final ActiveNetworkInfo publishVpnNetworks(ActiveNetworkInfo activeNetworkInfo) {
        // A null network type skips publishing, as does type 4. The value is returned unchanged so
        // the pipeline can continue to handleNetworkChange.
        if (activeNetworkInfo.getNetworkType() != null && activeNetworkInfo.getNetworkType().intValue() != 4) {
            this.vpnNetworksPublisher.publishVpnNetworkChanges();
        }
        return activeNetworkInfo;
    }

    public void testAndLogLookoutConnection(ConnectionTestCallback connectionTestCallback) {
        // A plain new thread per call keeps the blocking connect, which can wait up to five
        // seconds, off the caller's thread.
        new Thread(() -> runConnectionTest(connectionTestCallback)).start();
    }

    public final void runConnectionTest(ConnectionTestCallback connectionTestCallback) {
        Integer port = 443;
        String host = NativeCore.decode(44609804);
        String callbackFailedFormat = NativeCore.decode(1829472772);
        String closeFailedFormat = NativeCore.decode(879477485);
        String label = NativeCore.decode(1867136374);
        String tag = NativeCore.decode(231481931);
        Socket socket = null;
        boolean connected = false;
        try {
            socket = new Socket();
            // The timeout is in milliseconds. connected is set only after connect returns, so any
            // exception leaves it false.
            socket.connect(new InetSocketAddress(host, 443), 5000);
            connected = true;
        } catch (SocketTimeoutException e) {
            this.logger.warn(NativeCore.decode(827834124), tag, label, host, port, e.getMessage());
        } catch (IOException e) {
            this.logger.warn(NativeCore.decode(987261356), tag, label, host, port, e.getMessage());
        } catch (Exception e) {
            this.logger.error(NativeCore.decode(744154931), tag, label, host, port, e);
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    this.logger.warn(closeFailedFormat, tag, label, e.getMessage());
                }
            }
            try {
                connectionTestCallback.onResult(connected);
            } catch (Exception e) {
                this.logger.warn(callbackFailedFormat, tag, label, e.getMessage());
            }
        }
    }

    /**
     * Looked up on each call instead of kept from the constructor, so logVpnState uses whatever
     * context AndroidComponent currently provides.
     */
    public Context getContext() {
        return Components.from(AndroidComponent.class).context();
    }

    @Override
    public void initialize() {
        // Logged before any subscription exists, so this entry records the state before any
        // pipeline has reacted.
        logVpnState(NativeCore.decode(1295448203));
        Action0 onEnabled = this::startVpn;
        Action0 onDisabled = this::stopVpn;
        Observable<Boolean> featureFlag = observeFeatureFlag();
        // The feature-flag pipeline and the network pipeline both drop repeated values.
        featureFlag.distinctUntilChanged().subscribeOn(this.scheduler).observeOn(this.scheduler).subscribe(enabled -> runEither(onEnabled, onDisabled, enabled), this::logStartError);
        // PCP telemetry is sent only when the computed setting's value differs from the previous
        // one. buildPcpSetting reads the stored setting at map time, so a setting change with the
        // same input boolean yields a new value only on the next emission.
        Observable<DeviceSetting> deviceSettings = observeFeatureEnabled().map(this::buildPcpSetting);
        deviceSettings.distinctUntilChanged(SafeBrowsingInitializer::settingValuesEqual).subscribeOn(this.scheduler).observeOn(this.scheduler).subscribe(this::sendDeviceSetting, this::logUpdateError);
        observeUpgradeState();
        // Monitoring follows the feature flag. Each network change is published when eligible and
        // then passed to handleNetworkChange. distinctUntilChanged relies on ActiveNetworkInfo
        // equality, so an identical repeated report does not restart the VPN.
        this.featureEnabledSubject.switchMap(this::observeNetworkMonitoring).doOnNext(this::logNetworkChange).map(this::publishVpnNetworks).distinctUntilChanged().subscribeOn(this.scheduler).observeOn(this.scheduler).subscribe(this::handleNetworkChange, this::logPublishError);
        subscribeFeatureChanges();
    }

    // Not meant to be used; always fails.
    public SafeBrowsingInitializer() {
        throw null;
    }

    /**
     * Only gathers collaborators from factories and components. Nothing subscribes or registers
     * until initialize and the listener callbacks run, so constructing an instance has no effect
     * on the VPN.
     */
    public SafeBrowsingInitializer(Context context) {
        this.vpnService = VpnServiceFactory.Companion.getInstance();
        this.settingStore = Components.from(SafeBrowsingCoreComponent.class).safeBrowsingSettingStore();
        this.scheduler = SchedulerProvider.get();
        this.vpnSourceProvider = VpnSourceProviderFactory.Companion.getInstance();
        this.networkChangeMonitor = new com.peltara.safebrowsingcore.internal.NetworkChangeMonitor(context);
        // Permission state is read through the default shared preferences of the given context.
        this.permissionStateDao = VpnPermissionStateDaoFactory.Companion.getInstance(PreferenceManager.getDefaultSharedPreferences(context));
        this.pausedReasonPublisher = SafeBrowsingPausedReasonFactory.Companion.getPublisherInstance();
        this.configurationProvider = Components.from(SafeBrowsingCoreComponent.class).safeBrowsingConfigurationProvider();
        this.vpnNetworksPublisher = DeviceVpnNetworksPublisherFactory.Companion.getInstance();
        this.permissionListenerManager = VpnPermissionStateListenerManagerFactory.Companion.getInstance();
        // The setting notifier's instance is cast to ListenerManager so
        // onSafeBrowsingFeatureEnabled can register this object for SafeBrowsingSetting updates.
        this.settingListenerManager = (ListenerManager) SettingNotifier.holder.getInstance();
        this.telemetrySender = Components.from(DeviceSettingsUpdateComponent.class).provideDeviceSettingsUpdateTelemetrySender();
        this.managedProfileUtils = new ManagedProfileUtils(context);
        this.dnsProbe = new com.peltara.safebrowsingcore.internal.DnsProbe(new com.peltara.safebrowsingcore.internal.DnsProbe.DnsConfig());
        this.logger = LoggerFactory.getLogger(SafeBrowsingInitializer.class);
    }
}
