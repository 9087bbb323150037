/*
 * Keeps the VPN's reported state current and starts or stops the VPN service in response. start
 * subscribes to tunnel states from the network monitor: Connected becomes Running, and any other
 * settled state is turned into a VpnState after a delay and a permission check, then stored in the
 * state DAO. When per-app deconfliction is supported, a second subscription stops the VPN while
 * another VPN needs the device. Start and stop work runs as StartVpnTask or StopVpnTask on a
 * single-thread executor replaced under the object lock. Permission answers come back through
 * onVpnPermissionUpdated.
 */
package com.peltara.vpncore.internal;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkCapabilities;

import com.peltara.androidcommons.intent.IntentFactory;
import com.peltara.androidcommons.network.NetworkInfoProvider;
import com.peltara.androidcommons.util.AndroidVersionUtils;
import com.peltara.androidcommons.util.NetworkChecker;
import com.peltara.commonclient.application.ApplicationScope;
import com.peltara.net.LuciInterface;
import com.peltara.net.MonitorService;
import com.peltara.net.UrlListenerService;
import com.peltara.net.VpnTunnelStateLocator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.vpncore.DeviceVpnNetworksPublisher;
import com.peltara.vpncore.DnsPacketHandlerProvider;
import com.peltara.vpncore.VpnPackagesConfig;
import com.peltara.vpncore.VpnPackagesConfigProvider;
import com.peltara.vpncore.VpnPermissionState;
import com.peltara.vpncore.VpnPermissionStateListener;
import com.peltara.vpncore.VpnService;
import com.peltara.vpncore.VpnState;
import com.peltara.vpncore.VpnStateDao;
import com.peltara.vpncore.VpnPermissionStateDao;

import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;

import app.strings.NativeCore;
import app.util2.Action;
import app.util2.Publisher;
import callbacks.adapters.MultiplexCallback;
import rx.subscriptions.CompositeSubscription;
import rx.subjects.BehaviorSubject;

/**
 * Responsible for checking VPN permissions, starting and stopping the VPN service.
 */
@ApplicationScope
public final class VpnServiceController implements VpnService, VpnPermissionStateListener {
    public static VpnServiceController instance;

    /**
     * Fixed part of the retry delay when the VPN is running or in a conflicting state with per-app deconfliction.
     */
    public static final long minDelayMillis = TimeUnit.SECONDS.toMillis(50);
    /**
     * Upper bound of the random retry delay in all other cases.
     */
    public static final long maxRandomDelayMillis = TimeUnit.SECONDS.toMillis(3);
    /**
     * Upper bound of the random part added to {@link #minDelayMillis}.
     */
    public static final long conflictDelayMillis = TimeUnit.SECONDS.toMillis(10);

    public static final Logger log = LoggerFactory.getLogger(com.peltara.vpncore.internal.VpnServiceController.class);

    public final UrlEventReactor urlEventReactor;
    public final VpnStateDao vpnStateHolder;
    public final DeviceVpnNetworksMonitor vpnStateSource;
    public final DnsPacketHandlerProvider dnsPacketHandlerProvider;
    public final LuciInterface luciInterface;
    @ApplicationScope
    public final Context context;
    public final IntentFactory intentFactory;
    public final Scheduler scheduler;
    public final VpnPackagesConfigProvider vpnPackagesConfigProvider;
    public final VpnPermissionRequestController permissionController;
    public final VpnPermissionStateDao settings;
    public final NetworkChecker networkChecker;
    /**
     * Holds the latest permission state pushed by onVpnPermissionUpdated; as a BehaviorSubject it
     * replays that last value to each new subscriber in checkPermission before any later updates.
     */
    public final BehaviorSubject<VpnPermissionState> permissionSubject;
    /**
     * Receives Boolean.TRUE from resolveVpnState and checkPermissionsAndConnect when a reconnect
     * attempt is wanted; it is built with this controller and the value 1.
     */
    public final Publisher<Boolean> retryAction;
    public final AndroidVersionUtils androidVersionUtils;
    public final NetworkInfoProvider networkInfoProvider;
    public final DeviceVpnNetworksPublisher deviceVpnNetworksPublisher;

    /**
     * Single-thread executor that runs the VPN start and stop tasks off the caller's thread.
     * <p/>
     * A new executor is created whenever the previous one has been shut down; each one is shut down right after
     * its task is submitted, see {@link #start(boolean)}/{@link #stop()}.
     */
    public ExecutorService executor;
    /**
     * Collects the tunnel-state and deconfliction subscriptions made by start and the
     * wait-for-disconnect subscription made by restart; clearing it also cancels any retry timer
     * still pending inside them.
     */
    public final CompositeSubscription subscriptions;

    public VpnServiceController(Context context, IntentFactory intentFactory,
            VpnStateDao vpnStateHolder, VpnPermissionStateDao settings,
            VpnPermissionRequestController permissionController, DeviceVpnNetworksMonitor vpnStateSource,
            UrlEventReactor urlEventReactor, VpnPackagesConfigProvider vpnPackagesConfigProvider,
            NetworkInfoProvider networkInfoProvider,
            AndroidVersionUtils androidVersionUtils,
            Scheduler scheduler, NetworkChecker networkChecker,
            DnsPacketHandlerProvider dnsPacketHandlerProvider, LuciInterface luciInterface,
            DeviceVpnNetworksPublisher deviceVpnNetworksPublisher) {
        // An empty array gives a composite that starts with no members.
        Subscription[] initialSubscriptions = new Subscription[0];
        CompositeSubscription compositeSubscription = new CompositeSubscription(initialSubscriptions);
        this.subscriptions = compositeSubscription;
        this.permissionSubject = BehaviorSubject.create();
        this.context = context;
        this.intentFactory = intentFactory;
        this.vpnStateHolder = vpnStateHolder;
        this.settings = settings;
        this.permissionController = permissionController;
        this.vpnStateSource = vpnStateSource;
        this.urlEventReactor = urlEventReactor;
        this.vpnPackagesConfigProvider = vpnPackagesConfigProvider;
        this.networkInfoProvider = networkInfoProvider;
        this.androidVersionUtils = androidVersionUtils;
        this.scheduler = scheduler;
        this.networkChecker = networkChecker;
        this.luciInterface = luciInterface;
        this.retryAction = new MultiplexCallback(this, 1);
        this.dnsPacketHandlerProvider = dnsPacketHandlerProvider;
        this.deviceVpnNetworksPublisher = deviceVpnNetworksPublisher;
    }

    /**
     * Used as a filter so Connecting states are skipped and only settled tunnel states drive the
     * VpnState computation.
     */
    public static Boolean isNotConnecting(VpnTunnelStateLocator.VpnTunnelState tunnelState) {
        return tunnelState != VpnTunnelStateLocator.VpnTunnelState.Connecting;
    }

    public static void logResult(Boolean result) {
    }

    @Override
    public final void start(boolean deviceBooted) {
        // Clearing first means a repeated start replaces the earlier subscriptions instead of
        // adding duplicates; clear unsubscribes them but leaves the composite usable for the adds
        // below.
        subscriptions.clear();
        vpnStateSource.startNetworkMonitoring();
        luciInterface.setVpnPermissionRevokeListener(permissionController);
        // switchMap drops the inner observable of the previous tunnel state, pending retry timer
        // included, as soon as a new state arrives; each resulting VpnState is written to the DAO,
        // and an error is logged and ends the subscription.
        subscriptions.add(
                vpnStateSource.tunnelStateObservable.filter(VpnServiceController::isNotConnecting)
                        .switchMap(tunnelState -> (Observable<VpnState>) observeTunnelState(deviceBooted, tunnelState))
                        .doOnNext(VpnServiceController::logVpnState)
                        .subscribe(vpnStateHolder::setVpnState, VpnServiceController::logError)
        );
        // distinctUntilChanged stops repeated equal values from re-running the stop check;
        // switchMap cancels a check still in progress.
        if (vpnStateSource.deconflictionProvider.shouldSupportPerAppVpnDeconfliction()) {
            subscriptions.add(
                vpnStateSource.observeDeconflictionNeeded()
                    .distinctUntilChanged()
                    .switchMap(deconflictionNeeded -> (Observable<Boolean>) shouldStopForDeconfliction(deconflictionNeeded))
                    .subscribe(this::stopForDeconfliction, VpnServiceController::logErrorMessage)
            );
        }
    }

    @Override
    public final void stop() {
        // Dropping the subscriptions first keeps a pending retry or deconfliction check from
        // acting while the VPN is being stopped.
        subscriptions.clear();
        vpnStateSource.stopNetworkMonitoring();
        luciInterface.setVpnPermissionRevokeListener(null);

        // Read before it may be overwritten below, so the early-return test uses the state as it
        // was when stop was called.
        VpnState latestKnownVpnState = vpnStateHolder.getVpnState();
        if (latestKnownVpnState != VpnState.Stopped) {
            if (settings.getPermissionState() == VpnPermissionState.PermissionNotGranted) {
                log.info(NativeCore.decode(1994602415));
                vpnStateHolder.setVpnState(VpnState.Stopped);
            }
        }

        // toBlocking().first() blocks the caller until the tunnel-state observable emits, and
        // throws if that observable completes without emitting.
        VpnTunnelStateLocator.VpnTunnelState lastKnownVpnTunnelState =
                vpnStateSource.tunnelStateObservable.toBlocking().first();

        // Nothing to stop when the tunnel is down and the state was already Disconnected or
        // Stopped; e.g. tunnel Connected with state Running reaches the submit below.
        if (lastKnownVpnTunnelState == VpnTunnelStateLocator.VpnTunnelState.Disconnected &&
            (latestKnownVpnState == VpnState.Disconnected || latestKnownVpnState == VpnState.Stopped)) {
            return;
        }

        // Because every submission shuts its executor down, the next call always creates a fresh
        // one, so tasks from separate calls run on separate threads; the lock only guards
        // replacing the field.
        synchronized (this) {
            if (executor == null || executor.isShutdown()) {
                executor = Executors.newSingleThreadExecutor();
            }
            executor.submit(new StopVpnTask(this));

            // Stop accepting further tasks; the already submitted task still runs.
            executor.shutdown();
        }
    }

    public static void logError(Throwable throwable) {
        log.error(NativeCore.decode(610337893), throwable);
    }

    /**
     * Logs a fixed message without passing the throwable to the logger.
     */
    public static void logErrorMessage(Throwable throwable) {
        log.error(NativeCore.decode(2105641895));
    }

    public static void logCompletion() {
    }

    public static void logTermination() {
    }

    /**
     * Called by restart's subscription with FALSE once the tunnel is down; start clears the
     * subscriptions, including that one, so the restart happens once.
     */
    public final void startUnlessConnected(Boolean connected) {
        if (!connected) {
            start(false);
        }
    }

    /**
     * A change in the conflict flag reaches scheduleRetry through switchMap, which cancels a
     * pending delayed check and schedules a new one.
     */
    public final Observable observeTunnelState(boolean deviceBooted, VpnTunnelStateLocator.VpnTunnelState tunnelState) {
        if (tunnelState == VpnTunnelStateLocator.VpnTunnelState.Connected) {
            return Observable.just(VpnState.Running);
        }
        return vpnStateSource.observeDeconflictionNeeded()
                .distinctUntilChanged()
                .doOnNext(VpnServiceController::logResult)
                .switchMap(conflicting -> (Observable<VpnState>) scheduleRetry(deviceBooted, conflicting));
    }

    /**
     * A conflict is reported at once, as ConflictingAndDisconnected when permission is granted and
     * ConflictingAndStopped otherwise. Otherwise a delay is picked: with permission granted, state
     * Running and a random value of 0.5 it is 50000 + 5000 = 55000 ms; not Running and not
     * conflicting gives 0.5 × 3000 = 1500 ms; without permission it is 0.
     */
    public final Observable scheduleRetry(boolean deviceBooted, Boolean conflicting) {
        if (conflicting) {
            return Observable.just(
                settings.getPermissionState() == VpnPermissionState.PermissionGranted
                        ? VpnState.ConflictingAndDisconnected : VpnState.ConflictingAndStopped
            );
        }
        VpnState vpnState = vpnStateHolder.getVpnState();
        // nextDouble lies in [0, 1), so the random part always stays below its bound.
        double randomDelay = new SecureRandom().nextDouble();
        long delay;
        if (settings.getPermissionState() != VpnPermissionState.PermissionGranted) {
            delay = 0;
        } else if (vpnState == VpnState.Running) {
            delay = minDelayMillis + (long) (randomDelay * conflictDelayMillis);
        } else if (VpnState.inConflicting(vpnState)
                && vpnStateSource.deconflictionProvider.shouldSupportPerAppVpnDeconfliction()) {
            delay = minDelayMillis + (long) (randomDelay * conflictDelayMillis);
        } else {
            delay = (long) (randomDelay * maxRandomDelayMillis);
        }
        return scheduleAfterDelay(deviceBooted, delay);
    }

    public static void logVpnState(VpnState vpnState) {
    }

    /**
     * The timer on the injected scheduler emits once after the delay, and only then is the
     * permission check run; unsubscribing before that cancels it.
     */
    public final Observable<VpnState> scheduleAfterDelay(boolean deviceBooted, long delay) {
        log.info(NativeCore.decode(1065017151), vpnStateHolder.getVpnState(), deviceBooted, delay);
        return Observable.timer(delay, TimeUnit.MILLISECONDS, scheduler)
                .flatMap(ignored -> (Observable<VpnState>) checkPermissionsAndConnect(deviceBooted, ignored));
    }

    /**
     * While not Running, the result comes from the permission check mapped through
     * resolveVpnState. While Running, the auto-reconnect preference (false by default) is read
     * directly from the settings, which must be a VpnPermissionStateDao2 for the cast to succeed.
     */
    public final Observable checkPermissionsAndConnect(boolean deviceBooted, Long ignored) {
        // Check if VPN permission was granted, try to restart if so
        if (vpnStateHolder.getVpnState() != VpnState.Running) {
            return checkPermission(deviceBooted)
                    .doOnSubscribe(VpnServiceController::logCompletion)
                    .doOnUnsubscribe(VpnServiceController::logTermination)
                    .map(this::resolveVpnState);
        } else {
            VpnPermissionStateDao2 permissionStateDao = (VpnPermissionStateDao2) settings;
            boolean autoReconnect = permissionStateDao.preferences.getBoolean(NativeCore.decode(490273508), false);
            permissionStateDao.logger.info(NativeCore.decode(2118626797), autoReconnect);
            if (autoReconnect) {
                // The null check comes first so the later comparison never unboxes a null network
                // type.
                if (networkInfoProvider.getActiveNetworkType() != null
                && networkInfoProvider.getActiveNetworkType() == NetworkCapabilities.TRANSPORT_VPN) {
                    VpnState vpnState = settings.getPermissionState() == VpnPermissionState.PermissionGranted
                            ? VpnState.ConflictingAndDisconnected : VpnState.ConflictingAndStopped;
                    return Observable.just(vpnState);
                } else if (deviceVpnNetworksPublisher.shouldPublish() && deviceVpnNetworksPublisher.hasThirdPartyVpnNetworks()) {
                    // publish event
                    log.info(NativeCore.decode(449837901));
                    // After publishing, control falls through to the empty result, so the stored
                    // state is left unchanged.
                    deviceVpnNetworksPublisher.publishVpnNetworkChanges(true);
                } else if (!permissionController.isPermissionGranted()) {
                    log.info(NativeCore.decode(391778070));
                    // The permission is recorded as lost before reporting Stopped, so later checks
                    // see it.
                    settings.setPermissionState(VpnPermissionState.PermissionNotGranted);
                    return Observable.just(VpnState.Stopped);
                } else {
                    log.info(NativeCore.decode(451279763));
                    // All checks passed: ask for a reconnect and emit no state.
                    retryAction.publish(Boolean.TRUE);
                }
            }
            // Completes without emitting, so the subscriber in start writes nothing and the stored
            // state stays as it is.
            return rx.internal.operators.EmptyObservableHolder.instance();
        }
    }

    /**
     * Maps the permission state to the VPN state to report, triggering a reconnect when the VPN is disconnected,
     * permitted and a network is available.
     */
    public final VpnState resolveVpnState(VpnPermissionState permissionState) {
        VpnState vpnState;
        // Precedence is deconfliction, then missing permission, proxy, strict private DNS on Pie
        // and above, then plain Disconnected; e.g. granted permission with a proxy gives
        // ProxyPresentAndDisconnected and no reconnect.
        if (vpnStateSource.shouldDeconflict()) {
            log.info(NativeCore.decode(2007794657));
            vpnState = permissionState == VpnPermissionState.PermissionGranted
                    ? VpnState.ConflictingAndDisconnected : VpnState.ConflictingAndStopped;
        } else if (permissionState == VpnPermissionState.PermissionNotGranted) {
            vpnState = VpnState.Stopped;
        } else if (networkInfoProvider.hasProxy()) {
            log.info(NativeCore.decode(1092350322));
            vpnState = VpnState.ProxyPresentAndDisconnected;
        } else if (androidVersionUtils.isPieAndAbove()
                && networkInfoProvider.getPrivateDnsMode() == NetworkInfoProvider.PrivateDnsMode.STRICT) {
            log.info(NativeCore.decode(976222064));
            vpnState = VpnState.PrivateDnsPresentAndDisconnected;
        } else {
            vpnState = VpnState.Disconnected;
        }
        // Only a plain Disconnected state with granted permission asks for a reconnect; with no
        // network the state is reported as is and the next emission retries.
        if (vpnState == VpnState.Disconnected && permissionState == VpnPermissionState.PermissionGranted) {
            if (!networkChecker.isNetworkAvailable()) {
                log.info(NativeCore.decode(1072218407));
                return vpnState;
            }
            retryAction.publish(Boolean.TRUE);
        }
        return vpnState;
    }

    /**
     * Each subscription first asks the permission controller to check, passing this controller as
     * the listener, and the answer returns through onVpnPermissionUpdated into the subject.
     * Because the subject never completes, later permission updates keep flowing into
     * resolveVpnState until switchMap replaces this observable.
     */
    public final Observable<VpnPermissionState> checkPermission(boolean deviceBooted) {
        Observable<VpnPermissionState> subject = permissionSubject;
        Action checkPermissionAction = () -> permissionController.checkPermissionAndUpdateVpnState(deviceBooted, this);
        return subject.doOnSubscribe(checkPermissionAction::call);
    }

    /**
     * Only Disconnected yields FALSE; other states emit nothing, so restart's subscriber stays
     * idle until the tunnel is down.
     */
    public static Observable falseIfDisconnected(VpnTunnelStateLocator.VpnTunnelState tunnelState) {
        if (tunnelState == VpnTunnelStateLocator.VpnTunnelState.Disconnected) {
            return Observable.just(Boolean.FALSE);
        }
        return rx.internal.operators.EmptyObservableHolder.instance();
    }

    public static void logFailure(Throwable throwable) {
        log.error(NativeCore.decode(1850123603), throwable);
    }

    /**
     * Submits StartVpnTask only for TRUE, using the same replace-and-shut-down executor pattern as
     * stop.
     */
    public final void startExecutorTask(Boolean disconnected) {
        if (disconnected) {
            synchronized (this) {
                if (executor == null || executor.isShutdown()) {
                    executor = Executors.newSingleThreadExecutor();
                }
                executor.submit(new StartVpnTask(this));
                executor.shutdown();
            }
            // Stop accepting further tasks; the already submitted task still runs.
        }
    }

    /**
     * Emits whether the VPN has to be stopped for deconfliction: only when not already conflicting and the tunnel
     * is not disconnected.
     */
    public final Observable shouldStopForDeconfliction(Boolean deconflictionNeeded) {
        // Blocks for the current tunnel state. E.g. state Running with tunnel Connected gives TRUE
        // and leads to a stop; a state already conflicting gives FALSE. When no deconfliction is
        // needed nothing is emitted.
        if (deconflictionNeeded) {
            VpnTunnelStateLocator.VpnTunnelState tunnelState =
                    vpnStateSource.tunnelStateObservable.toBlocking().first();
            Boolean stopNeeded = !VpnState.inConflicting(vpnStateHolder.getVpnState())
                    && tunnelState != VpnTunnelStateLocator.VpnTunnelState.Disconnected;
            return Observable.just(stopNeeded);
        }
        return rx.internal.operators.EmptyObservableHolder.instance();
    }

    public final void stopForDeconfliction(Boolean stopNeeded) {
        // FALSE leaves the VPN running.
        if (stopNeeded) {
            log.info(NativeCore.decode(1258156843));
            synchronized (this) {
                if (executor == null || executor.isShutdown()) {
                    executor = Executors.newSingleThreadExecutor();
                }
                executor.submit(new StopVpnTask(this));
                executor.shutdown();
            }
        }
    }

    @Override
    public final void onVpnPermissionUpdated(VpnPermissionState permissionState) {
        // Any active checkPermission subscriber maps this value through resolveVpnState.
        permissionSubject.onNext(permissionState);
    }

    @Override
    public final synchronized void restart() {
        // The synchronized method holds the same lock that stop takes around the executor; Java
        // locks are reentrant, so the nested block does not deadlock.
        boolean vpnNetworkActive = vpnStateSource.networkInfoProvider.isActiveNetworkTypeVpn();
        DeviceVpnNetworksMonitor.logger.info(NativeCore.decode(1540891902), vpnNetworkActive);
        // Another VPN is active, so only the conflicting state is recorded and no stop or start is
        // attempted.
        if (vpnNetworkActive) {
            log.info(NativeCore.decode(1378002312), vpnNetworkActive);
            vpnStateHolder.setVpnState(settings.getPermissionState() == VpnPermissionState.PermissionGranted ?
                    VpnState.ConflictingAndDisconnected : VpnState.ConflictingAndStopped);
        } else {
            // Suspend any existing scheduled re-connection, then stop VPN and wait until it is stopped
            // before reconnecting
            stop();
            // Added after stop has cleared the composite, so it survives until start, reached
            // through startUnlessConnected once the tunnel reports Disconnected, clears it again.
            subscriptions.add(
                    vpnStateSource.tunnelStateObservable
                            .switchMap(tunnelState -> (Observable<Boolean>) falseIfDisconnected(tunnelState))
                            .subscribe(this::startUnlessConnected, VpnServiceController::logFailure)
            );
        }
    }

    /**
     * Builds the UrlListenerService intent with the app package name, the MonitorService class
     * name and a package list as a string array.
     */
    public final Intent createUrlListenerIntent() {
        Intent serviceIntent = intentFactory.createServiceIntent(UrlListenerService.class);
        serviceIntent.putExtra(NativeCore.decode(923900365), context.getPackageName());
        serviceIntent.putExtra(NativeCore.decode(1209125095), MonitorService.class.getName());

        VpnPackagesConfig vpnPackagesConfig = vpnPackagesConfigProvider.provideVpnPackagesConfig();
        String configName = NativeCore.decode(1887736798);
        List<String> packageList = vpnPackagesConfig.getPackages();
        // An empty configured list switches both the extra key and the list to the defaults, so
        // the receiver can tell which list it got.
        if (packageList.isEmpty()) {
            configName = NativeCore.decode(83295966);
            packageList = vpnPackagesConfig.getDefaultPackages();
        }
        serviceIntent.putExtra(configName, (String[]) packageList.toArray(new String[packageList.size()]));

        return serviceIntent;
    }
}
