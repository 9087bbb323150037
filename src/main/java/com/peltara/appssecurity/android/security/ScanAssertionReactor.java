/*
 * Turns a security scan's outcome into reports. On completion or error it pushes the tracker's
 * remaining and ignored threat counts to SecurityService and reads back the service's scan
 * results. It flattens the remaining map into parallel classification and count arrays and hands
 * them to the event provider. On completion it also raises the threat notification and posts a
 * SecurityEvent on the main-thread bus. Only SECURITY assessments are tracked, and the
 * ThreatCountTracker is created lazily and dropped by resetCounters, so each scan after a reset
 * starts from empty counts.
 */
package com.peltara.appssecurity.android.security;

import android.content.Context;

import com.peltara.androidcommons.otto.BusFactory;
import com.peltara.androidcommons.util.UuidUtils;
import com.peltara.appssecurity.db.SecurityDB;
import com.peltara.appssecurity.otto.event.SecurityEvent;
import com.peltara.appssecurity.providers.EventProvider;
import com.peltara.appssecurity.providers.NotificationProvider;
import com.peltara.appssecurity.security.AppsSecurityComponent;
import com.peltara.appssecurity.security.AssertionReactor;
import com.peltara.appssecurity.security.ScanScope;
import com.peltara.appssecurity.security.SecurityService;
import com.peltara.commonplatform.Components;
import com.peltara.newsroom.listeners.ApplicationChangeListenerList;
import com.peltara.security.threatnet.kb.Assessment;
import com.peltara.security.threatnet.kb.AssessmentType;
import com.peltara.security.threatnet.kb.ThreatClassification;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.strings.NativeCore;

/**
 * Concrete implementation of an AssertionReactor for the Android device.
 * It ignores network assertions and tracks threat counts.
 *
 */
public final class ScanAssertionReactor extends AssertionReactor {
    /**
     * Entry i of classifications pairs with entry i of counts, and both come from the same
     * ScanResults.
     */
    public static final class ScanSnapshot {
        public final ThreatClassification[] classifications;
        public final int[] counts;
        public final SecurityService.ScanResults scanResults;

        public ScanSnapshot(ThreatClassification[] classifications, int[] counts, SecurityService.ScanResults scanResults) {
            this.classifications = classifications;
            this.counts = counts;
            this.scanResults = scanResults;
        }
    }

    /**
     * The counts are pushed to SecurityService before getScanResults is called, so the snapshot
     * reads the results after that notification.
     */
    public ScanSnapshot createScanSnapshot() {
        HashMap<ThreatClassification, Integer> remainingCounts = getReactorContext().remainingCounts;
        HashMap<ThreatClassification, Integer> ignoredCounts = getReactorContext().ignoredCounts;

        SecurityService.getInstance().updateModuleStatus(context);
        SecurityService.getInstance().notifyScannedThreatCounts(remainingCounts, ignoredCounts);

        SecurityService.ScanResults scanResults = SecurityService.getInstance().getScanResults();
        Set<Map.Entry<ThreatClassification, Integer>> entries = scanResults.getRemainingMap().entrySet();

        // Both arrays are sized to the map's entry count and filled in its iteration order. For
        // example, a remaining map of {A=2, B=5} gives classifications [A, B] and counts [2, 5] in
        // whatever order the map yields.
        ThreatClassification[] classifications = new ThreatClassification[entries.size()];
        int[] counts = new int[entries.size()];

        int counter = 0;
        for(Map.Entry<ThreatClassification, Integer> entry : entries) {
            classifications[counter] = entry.getKey();
            counts[counter] = entry.getValue();
            counter++;
        }
        ScanSnapshot snapshot = new ScanSnapshot(classifications, counts, scanResults);

        return snapshot;
    }

    @Override
    public void onScanError(ScanScope scope, Exception e) {
        // Reports failure with the same figures as a completed scan but sends no notification and
        // no bus event.
        ScanSnapshot snapshot = createScanSnapshot();

        int appScannedCount = snapshot.scanResults.getAppScannedCount();
        int totalRemainingThreats = snapshot.scanResults.getTotalRemainingThreats();
        int totalIgnored = snapshot.scanResults.getTotalIgnored();
        ThreatClassification[] classifications = snapshot.classifications;
        int[] counts = snapshot.counts;

        eventProvider.onFullScanFailed(appScannedCount, totalRemainingThreats, totalIgnored,
                classifications, counts, scope, e);
    }

    @Override
    public void onScanCompleted(ScanScope scope) {
        ScanSnapshot snapshot = createScanSnapshot();

        int appScannedCount = snapshot.scanResults.getAppScannedCount();
        int totalRemainingThreats = snapshot.scanResults.getTotalRemainingThreats();
        int totalIgnored = snapshot.scanResults.getTotalIgnored();
        ThreatClassification[] classifications = snapshot.classifications;
        int[] counts = snapshot.counts;

        eventProvider.onFullScan(appScannedCount, totalRemainingThreats, totalIgnored,
                classifications, counts, scope);
        /* Notify native notifications for scan completed */
        int finalNumberOfThreats = snapshot.scanResults.getTotalRemainingThreats();
        // The notification gets the total remaining threats and the scanned-app count, both read
        // from the same snapshot.
        notificationProvider.notifyThreatDetectedNotification(finalNumberOfThreats, appScannedCount);

        // Notify listeners that the scan is complete
        mainThreadBus.post(new SecurityEvent());
    }

    @Override
    public ThreatCountTracker getReactorContext() {
        // Locking on the reactor makes concurrent first callers share one tracker. Each new
        // tracker registers itself on the bus when it is built.
        synchronized (this) {
            if (null == threatCounts) {
                threatCounts = new ThreatCountTracker(context);
            }
            return threatCounts;
        }
    }

    public ThreatCountTracker threatCounts = null;

    @Override
    public void resetCounters() {
        // Nulling the tracker instead of clearing its maps makes the next getReactorContext call
        // build a new, empty one. The inherited counters are zeroed and the application-change
        // listeners are notified.
        threatCounts = null;
        appScanCount = 0;
        threatCount = 0;
        ApplicationChangeListenerList.INSTANCE.onChange(NativeCore.getString(1586131139));
    }

    /**
     * Null assessments and any type other than SECURITY are not tracked.
     */
    @Override
    public boolean isTrackableAssessment(Assessment assessment) {
        // Currently, don't worry about keeping track of network assessments.
        return assessment != null && AssessmentType.SECURITY.equals(assessment.getType());
    }

    public final EventProvider eventProvider;
    public final NotificationProvider notificationProvider;
    public final com.squareup.otto.Bus mainThreadBus;

    public ScanAssertionReactor(Context context) {
        // SECURITY is passed as the reactor's assessment type, together with the shared SecurityDB
        // instance.
        super(context, AssessmentType.SECURITY, SecurityDB.getInstance(), new UuidUtils());
        mainThreadBus = new BusFactory().getMainThreadBus();
        notificationProvider = Components.from(AppsSecurityComponent.class).notificationProvider();
        eventProvider = Components.from(AppsSecurityComponent.class).eventProvider();
    }
}
