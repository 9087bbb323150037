package com.peltara.safebrowsingcore.internal;

import com.peltara.androidcommons.network.NetworkInfoProvider;
import com.peltara.commonplatform.Components;
import com.peltara.safebrowsingcore.PcpOperatingModeListener;
import com.peltara.safebrowsingcore.SafeBrowsingConfigurationProvider;
import com.peltara.safebrowsingcore.SafeBrowsingCoreComponent;
import com.peltara.safebrowsingcore.SafeBrowsingFeatureListener;
import com.peltara.safebrowsingcore.SafeBrowsingInitializer2;
import com.peltara.safebrowsingcore.SafeBrowsingPausedReason;
import com.peltara.safebrowsingcore.SafeBrowsingPausedReasonFactory;
import com.peltara.safebrowsingcore.pausedreason.SafeBrowsingPausedReasonPublisher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Scheduler;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import schedulers.SchedulerProvider;

/**
 * Follows the PCP operating mode while safe browsing is on: each operating-mode change takes a
 * new snapshot of whether the mode uses secure DNS, and the paused reasons are reset from it.
 */
public final class SafeBrowsingUsageInitializer implements SafeBrowsingInitializer2, SafeBrowsingFeatureListener,
        PcpOperatingModeListener {

    private static SafeBrowsingUsageInitializer instance;

    public final Logger logger = LoggerFactory.getLogger(SafeBrowsingUsageInitializer.class);
    public final SafeBrowsingConfigurationProvider configurationProvider;
    public final SafeBrowsingPausedReasonPublisher pausedReasonPublisher;
    public final Scheduler scheduler;
    public final BehaviorSubject<Boolean> featureEnabledSubject = BehaviorSubject.create();
    public final PublishSubject<Void> operatingModeSubject = PublishSubject.create();

    public SafeBrowsingUsageInitializer() {
        this.configurationProvider = Components.from(SafeBrowsingCoreComponent.class).safeBrowsingConfigurationProvider();
        this.pausedReasonPublisher = SafeBrowsingPausedReasonFactory.Companion.getPublisherInstance();
        this.scheduler = SchedulerProvider.get();
    }

    public static synchronized SafeBrowsingUsageInitializer getInstance() {
        if (instance == null) {
            instance = new SafeBrowsingUsageInitializer();
        }
        return instance;
    }

    /** Combines three latest flags: true only while all three are true. */
    public static Boolean allOf(Boolean first, Boolean second, Boolean third) {
        return first && second && third;
    }

    /** Error callback of the safe-browsing usage streams: the failure is logged. */
    public static void logError(Throwable error) {
        LoggerFactory.getLogger(SafeBrowsingUsageInitializer.class).error("safe browsing usage: {}", error == null ? null : error.getMessage(), error);
    }

    @Override
    public void initialize() {
        featureEnabledSubject.switchMap(this::observePcpModeSignals)
                .subscribeOn(scheduler)
                .observeOn(scheduler)
                .subscribe(new UsageInitializerAction(this)::receive,
                        error -> logger.error("safe browsing usage: {}", error.getMessage(), error));
    }

    @Override
    public void onSafeBrowsingFeatureEnabled(boolean enabled) {
        featureEnabledSubject.onNext(enabled);
    }

    @Override
    public void onPcpOperatingModeChanged() {
        operatingModeSubject.onNext(null);
    }

    /** While the feature is on: one signal at once and one per operating-mode change; else none. */
    public Observable<Void> mapEnabled(Boolean enabled) {
        return enabled ? operatingModeSubject.startWith((Void) null) : Observable.<Void>empty();
    }

    public Observable<Object> observePcpModeSignals(Boolean enabled) {
        return mapEnabled(enabled).switchMap(this::pcpModeStream);
    }

    public Observable<Object> pcpModeStream(Void signal) {
        return Observable.fromCallable(new SafeBrowsingUsageCallable(this));
    }

    /** Whether the current PCP operating mode sends DNS through the secure DNS session. */
    public Boolean pcpModeSnapshot() {
        return configurationProvider.usesSecureDns();
    }

    /**
     * Private DNS in strict mode pauses safe browsing (STRICT_MODE) unless the PCP mode sends DNS
     * through the secure DNS session; any other mode removes that reason.
     */
    public void onPrivateDnsMode(NetworkInfoProvider.PrivateDnsMode mode) {
        if (mode == NetworkInfoProvider.PrivateDnsMode.STRICT && !pcpModeSnapshot()) {
            pausedReasonPublisher.onPausedReasonAdded(SafeBrowsingPausedReason.STRICT_MODE);
        } else {
            pausedReasonPublisher.onPausedReasonRemoved(SafeBrowsingPausedReason.STRICT_MODE);
        }
    }

    /**
     * With secure DNS the device's private DNS strict mode no longer pauses safe browsing, so
     * that reason is removed.
     */
    public void resetPausedReason(Boolean secureDns) {
        logger.info("safe browsing PCP mode uses secure DNS: {}", secureDns);
        if (secureDns) {
            pausedReasonPublisher.onPausedReasonRemoved(SafeBrowsingPausedReason.STRICT_MODE);
        }
    }
}
