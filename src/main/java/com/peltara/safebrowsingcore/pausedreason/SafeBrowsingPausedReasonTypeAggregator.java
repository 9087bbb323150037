/*
 * Turns safe-browsing pause and resolve events into stored paused-reason types. While the feature
 * is enabled, the singleton registers for other-VPN, setting and pause/resolve callbacks, and each
 * callback pushes its value into an Rx subject. initialize() subscribes two chains on the
 * scheduler from SchedulerProvider. One chain maps the latest pause reason to a type and stores
 * it, but only while both the feature and the setting are on. The other chain maps each resolved
 * reason to a type and marks that type resolved. The subjects are the state shared between the
 * callbacks and the chains.
 */
package com.peltara.safebrowsingcore.pausedreason;

import schedulers.SchedulerProvider;

import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

import com.peltara.commonclient.application.ApplicationScope;
import com.peltara.safebrowsingcore.ListenerManager;
import com.peltara.safebrowsingcore.Listener;
import com.peltara.safebrowsingcore.SafeBrowsingFeatureListener;
import com.peltara.safebrowsingcore.SafeBrowsingInitializer2;
import com.peltara.safebrowsingcore.SafeBrowsingPausedReason;
import com.peltara.safebrowsingcore.SafeBrowsingPausedReasonFactory;
import com.peltara.safebrowsingcore.SafeBrowsingPausedReasonListener;
import com.peltara.safebrowsingcore.SafeBrowsingSetting;
import com.peltara.safebrowsingcore.SafeBrowsingSettingStore;
import com.peltara.safebrowsingcore.internal.SettingNotifier;
import com.peltara.safebrowsingcore.internal.SafeBrowsingSettingStoreImpl;
import com.peltara.safebrowsingcore.internal.db.SafeBrowsingPausedReasonModelImpl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.vpncore.OtherLookoutVpnListenerManager;
import com.peltara.vpncore.OtherLookoutVpnListenerManagerFactory;
import com.peltara.vpncore.OtherLookoutVpnRunningListener;

import metrics.SafeBrowsingPausedReason.SafeBrowsingPausedReasonType;

import rx.Observable;
import rx.internal.operators.EmptyObservableHolder;

import app.strings.NativeCore;

@ApplicationScope
public class SafeBrowsingPausedReasonTypeAggregator
        implements SafeBrowsingInitializer2,
        SafeBrowsingFeatureListener,
        OtherLookoutVpnRunningListener,
        Listener<SafeBrowsingSetting>,
        SafeBrowsingPausedReasonListener {

    // Provided
    public final SafeBrowsingSettingStore settingStore;
    public final rx.Scheduler scheduler;
    public final SafeBrowsingPausedReasonModelImpl pausedReasonStore;
    public final OtherLookoutVpnListenerManager vpnListenerManager;
    public final ListenerManager<Listener<SafeBrowsingSetting>> settingListeners;
    public final ListenerManager<SafeBrowsingPausedReasonListener> pausedReasonListeners;

    // Internal implementation
    public final Logger log = LoggerFactory.getLogger(getClass());
    /**
     * A BehaviorSubject replays its latest value to a late subscriber, so an enable that arrives
     * before initialize() still starts the storage chain.
     */
    public final BehaviorSubject<Boolean> featureEnabledSubject = BehaviorSubject.create();
    public final BehaviorSubject<SafeBrowsingSetting> settingSubject = BehaviorSubject.create();
    public final BehaviorSubject<SafeBrowsingPausedReason> pausedReasonSubject = BehaviorSubject.create();
    /**
     * A PublishSubject does not replay, so any resolve pushed before initialize() subscribes is
     * lost.
     */
    public final PublishSubject<SafeBrowsingPausedReason> resolvedReasonSubject = PublishSubject.create();
    /**
     * The CONFLICT stream emits nothing until this subject has received at least one VPN-running
     * value.
     */
    public final BehaviorSubject<Boolean> otherVpnRunningSubject = BehaviorSubject.create();

    public static SafeBrowsingPausedReasonTypeAggregator instance;

    public SafeBrowsingPausedReasonTypeAggregator() {
        this.settingStore = SafeBrowsingSettingStoreImpl.getInstance();
        this.scheduler = SchedulerProvider.get();
        this.pausedReasonStore = new SafeBrowsingPausedReasonModelImpl();
        this.vpnListenerManager = OtherLookoutVpnListenerManagerFactory.Companion.getInstance();
        this.settingListeners = (ListenerManager) SettingNotifier.holder.getInstance();
        this.pausedReasonListeners = SafeBrowsingPausedReasonFactory.Companion.getListenerManagerInstance();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized SafeBrowsingPausedReasonTypeAggregator getInstance() {
        if (instance == null) {
            instance = new SafeBrowsingPausedReasonTypeAggregator();
        }
        return instance;
    }

    @Override
    public void initialize() {
        log.getClass();

        // switchMap drops the previous setting stream on each feature change, and false maps to an
        // empty stream, so disabling stops all storing.
        featureEnabledSubject
                .switchMap(this::settingStream)
                .subscribeOn(scheduler)
                .observeOn(scheduler)
                .subscribe(this::storeType, this::logStoreError);

        // This chain is not gated by the feature flag; it only receives events while the listener
        // is registered.
        resolvedReasonSubject
                .map(this::toReasonType)
                .subscribeOn(scheduler)
                .observeOn(scheduler)
                .subscribe(this::resolveType, this::logResolveError);
    }

    @Override
    public void onSafeBrowsingFeatureEnabled(boolean enabled) {
        // The three registrations track the feature state, so the pause, resolve, setting and VPN
        // callbacks arrive only while the feature is enabled.
        if (enabled) {
            vpnListenerManager.register(this);
            settingListeners.register(this);
            pausedReasonListeners.register(this);
        } else {
            vpnListenerManager.unregister(this);
            settingListeners.unregister(this);
            pausedReasonListeners.unregister(this);
        }
        featureEnabledSubject.onNext(enabled);
    }

    @Override
    public void onOtherLookoutVpnRunning(boolean otherRunning) {
        log.getClass();
        otherVpnRunningSubject.onNext(otherRunning);
    }

    public final Observable<SafeBrowsingPausedReasonType> settingStream(Boolean enabled) {
        // An empty stream completes at once, so while the feature is disabled the switchMap above
        // emits nothing.
        if (!enabled) {
            return EmptyObservableHolder.instance();
        }

        // The subject is seeded from the store only when it has no value. On later enables it
        // replays the last setting, which onUpdate keeps current.
        if (!settingSubject.hasValue()) {
            settingSubject.onNext(settingStore.get());
        }

        // Each setting change switches between an empty stream (setting off) and the pause-reason
        // stream (setting on).
        return settingSubject.map(SafeBrowsingSetting::isEnabled).switchMap(this::pausedReasonStream);
    }

    public final Observable<SafeBrowsingPausedReasonType> pausedReasonStream(Boolean settingOn) {
        // pausedReasonSubject is a BehaviorSubject, so turning the setting on at once re-emits the
        // latest pause reason.
        return !settingOn ? EmptyObservableHolder.instance()
                : pausedReasonSubject.switchMap(this::observeReasonType);
    }

    @Override
    public void onUpdate(SafeBrowsingSetting setting) {
        // Control should never reach here if feature is disabled (this is the implementation contract)
        log.getClass();
        // Pushing into the subject re-runs pausedReasonStream through the switchMap in
        // settingStream.
        settingSubject.onNext(setting);
    }

    public final Observable<SafeBrowsingPausedReasonType> observeReasonType(SafeBrowsingPausedReason reason) {
        Observable<SafeBrowsingPausedReasonType> pausedReasonType;

        // NONE clears every stored reason as a side effect when the switch happens, and it emits
        // no type.
        if(reason == SafeBrowsingPausedReason.NONE) {
            pausedReasonStore.resolveAllPausedReasons();
            pausedReasonType = EmptyObservableHolder.instance();
        } else if (reason == SafeBrowsingPausedReason.CONFLICT) {
            // The reported type depends on which kind of other VPN is running
            pausedReasonType = otherVpnRunningSubject
                    .onBackpressureLatest()
                    .flatMap(SafeBrowsingPausedReasonTypeAggregator::vpnRunningType);
        } else {
            // All reasons other than NONE and CONFLICT map to one fixed type, emitted once.
            SafeBrowsingPausedReasonType reasonType = toReasonType(reason);
            pausedReasonType = Observable.just(reasonType);
        }

        return pausedReasonType;
    }

    /**
     * The CONFLICT case here is reached only from the resolve chain, because observeReasonType
     * handles CONFLICT itself. It returns the conflict type the store holds instead of reading the
     * current VPN flag.
     */
    public final SafeBrowsingPausedReasonType toReasonType(SafeBrowsingPausedReason reason) {
        switch (reason) {
            case NO_PRIVATE_IP:
                return SafeBrowsingPausedReasonType.SB_PAUSED_CANNOT_FIND_PRIVATE_IP_ADDRESS;
            case PROXY_CONFIGURED:
                return SafeBrowsingPausedReasonType.SB_PAUSED_HTTP_PROXY;
            case CONFLICT:
                SafeBrowsingPausedReasonType conflictType = pausedReasonStore.getConflictingPausedReasonType();
                if (conflictType == SafeBrowsingPausedReasonType.SB_PAUSED_UNKNOWN_REASON) {
                    log.warn(NativeCore.decode(344589417), NativeCore.decode(1738715241));
                }
                return conflictType;
            case INVALID_LINK_PROPERTIES:
                return SafeBrowsingPausedReasonType.SB_PAUSED_INVALID_LINK_PROPERTIES;
            case STRICT_MODE:
                return SafeBrowsingPausedReasonType.SB_PAUSED_PRIVATE_DNS_STRICT_MODE;
            // This covers NONE and any unlisted reason. For example, resolving NONE resolves
            // SB_PAUSED_UNKNOWN_REASON.
            default:
                return SafeBrowsingPausedReasonType.SB_PAUSED_UNKNOWN_REASON;
        }
    }

    /**
     * Applied to each VPN-running value under CONFLICT. For example, true, then false, stores
     * ANOTHER_LOOKOUT_VPN_RUNNING and then ANOTHER_VPN_RUNNING.
     */
    public static Observable<SafeBrowsingPausedReasonType> vpnRunningType(Boolean vpnRunning) {
        if (vpnRunning) {
            SafeBrowsingPausedReasonType runningType =
                    SafeBrowsingPausedReasonType.SB_PAUSED_ANOTHER_LOOKOUT_VPN_RUNNING;
            return Observable.just(runningType);
        }
        SafeBrowsingPausedReasonType runningType =
                SafeBrowsingPausedReasonType.SB_PAUSED_ANOTHER_VPN_RUNNING;
        return Observable.just(runningType);
    }

    /**
     * Runs on the scheduler for each resolved reason, after toReasonType has mapped it.
     */
    public final void resolveType(SafeBrowsingPausedReasonType type) {
        log.getClass();
        pausedReasonStore.resolveSafeBrowsingPausedReasonType(type);
    }

    public final void logResolveError(Throwable error) {
        log.error(NativeCore.decode(247775414), NativeCore.decode(809088738), error);
    }

    /**
     * Receives every type emitted by the gated chain, including repeats. For example, two pauses
     * with the same reason store the same type twice.
     */
    public final void storeType(SafeBrowsingPausedReasonType type) {
        log.info(NativeCore.decode(741329740), NativeCore.decode(1692103101), type);
        pausedReasonStore.storeSafeBrowsingPausedReasonType(type);
    }

    /**
     * An error ends the storage subscription, and initialize() does not resubscribe.
     */
    public final void logStoreError(Throwable error) {
        log.error(NativeCore.decode(910810798), NativeCore.decode(1192223716), error);
    }

    @Override
    public void onPause(SafeBrowsingPausedReason reason) {
        log.getClass();
        // Through the switchMap, a new reason replaces the previous reason's stream. For example,
        // CONFLICT followed by PROXY_CONFIGURED stops the VPN-flag updates.
        pausedReasonSubject.onNext(reason);
    }

    @Override
    public void onResolve(SafeBrowsingPausedReason reason) {
        log.getClass();
        // The resolve is handled even if the setting is off, because the resolve chain ignores the
        // setting.
        resolvedReasonSubject.onNext(reason);
    }
}
