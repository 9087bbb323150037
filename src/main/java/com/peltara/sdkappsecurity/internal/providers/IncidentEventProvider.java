package com.peltara.sdkappsecurity.internal.providers;

import android.content.Context;

import com.peltara.androidcommons.util.URIUtils;
import com.peltara.appssecurity.android.scan.ScannableApplication;
import com.peltara.appssecurity.db.SecurityDB;
import com.peltara.appssecurity.providers.EventProvider;
import com.peltara.appssecurity.security.ResourceData;
import com.peltara.appssecurity.security.ScanScope;
import com.peltara.appssecurity.security.warning.Incident;
import com.peltara.scan.IScannableResource;
import com.peltara.sdkappsecurity.SdkAppSecurityStatus;
import com.peltara.sdkappsecurity.SdkAppSecurityListener;
import com.peltara.sdkappsecurity.internal.InitialScanner;
import com.peltara.sdkappsecurity.internal.SdkAppSecurityStatusImpl;
import com.peltara.sdkappsecurity.internal.ThreatReporter;
import com.peltara.security.threatnet.kb.Assessment;
import com.peltara.security.threatnet.kb.ResponseKind;
import com.peltara.security.threatnet.kb.ThreatClassification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.strings.NativeCore;

/**
 * This class is an {@link EventProvider}.
 * If the incident event is for an App, it is reported to the sdk listener.
 * All other incidents are passed to {@link ThreatReporter}.
 */
public final class IncidentEventProvider implements EventProvider{

    public static final Logger LOG = LoggerFactory.getLogger(IncidentEventProvider.class);

    public final ThreatReporter notifier;

    public IncidentEventProvider(Context context) {
        notifier = new ThreatReporter(context);
    }

    public void onResourceScanned(IScannableResource resource) {}

    public void onMonitorableThreatDetected(Incident incident, ScanScope scanScope, boolean
                                            isInBackground) {
        handleIncident(incident, scanScope, isInBackground, false);
    }

    public void onWarnableThreatDetected(Incident incident, ScanScope scanScope, boolean
                                         isInBackground) {
        handleIncident(incident, scanScope, isInBackground, true);
    }

    /**
     * Ignorable app threats reach neither the listener nor ThreatReporter.
     */
    public void onIgnorableAppThreatDetected(Incident incident, ScanScope scanScope) {}

    /**
     * App URIs go to the SDK listener, and other URIs go to ThreatReporter. promptUser is true
     * only on the warnable path. A monitorable app incident can at most send a detection event.
     */
    public void handleIncident(Incident incident, ScanScope scanScope, boolean isInBackground, boolean promptUser) {

        IScannableResource resource = incident.getResource();
        String uri = resource != null ? resource.getUri() : null;

        if (URIUtils.isAppURI(uri)) {
            SdkAppSecurityStatus.App app = null;
            if (resource != null && uri != null) {
                ResourceData resourceData = SecurityDB.getInstance().getResourceDataByURI(uri);
                // With no stored data the app stays null, so this incident produces no event and
                // no listener call.
                if (resourceData == null) {
                    ThreatReporter.LOGGER.error(new StringBuilder(NativeCore.decode(103556950)).append(uri)
                            .append(NativeCore.decode(335851634)).toString());
                } else {
                    app = notifier.threatTranslator.resourceDataToMaliciousApp(resourceData, null, isInBackground);
                }
            }
            if (app != null) {
                // Background incidents skip the detection event but still reach the listener when
                // promptUser is true.
                if (!isInBackground) {
                    notifier.eventComposer.composeAndSendDetectionEvent(incident, scanScope);
                }
                if (promptUser) {
                    InitialScanner listenerHolder = notifier.listenerRegistry;
                    SdkAppSecurityListener listener;
                    // The listener is read under the holder's lock, but it is called after the
                    // lock is released. Listener code therefore never runs while holding the lock.
                    synchronized (listenerHolder) {
                        listener = listenerHolder.getListener();
                    }
                    listener.onMaliciousAppDetected(app);
                    // Only full scans record the package in detectedPackages.
                    if (scanScope.isFullScan()) {
                        notifier.reportedPackageNames.add(app.getPackageName());
                    }
                }
            }
        } else {
            notifier.reportIncident(
                    incident,
                    scanScope,
                    isInBackground,
                    promptUser
            );
        }
    }

    /**
     * Called when a full scan failed to complete
     *
     * @param numResources  - Number of resources scanned
     * @param numIncidents  - Number of incidents
     * @param incidentTypes - Types of incidents
     * @param counts        - Counts of each respective incident type
     * @param scanScope     - {@link ScanScope} of the scan
     * @param e             - throwable thrown during the scan
     */
    @Override
    public void onFullScanFailed(int numResources, int numIncidents,
                                 int numIgnorableIncidents, ThreatClassification[] incidentTypes,
                                 int[] counts, ScanScope scanScope, Throwable e) {
        // A failed scan still reports all threats, just as a completed one does.
        ThreatReporter.LOGGER.warn(NativeCore.decode(285153905), e);
        notifier.reportAllThreats();
    }

    /**
     * Called when a full scan completes
     *
     * @param numResources  - Number of resources scanned
     * @param numIncidents  - Number of incidents
     * @param incidentTypes - Types of incidents
     * @param counts        - Counts of each respective incident type
     * @param scanScope     - {@link ScanScope} of the scan
     */
    @Override
    public void onFullScan(int numResources, int numIncidents, int numIgnorableIncidents,
                           ThreatClassification[] incidentTypes,
                           int[] counts, ScanScope scanScope) {
        notifier.reportAllThreats();
    }

    /**
     * Called when an incident is resolved
     *
     * @param remoteId    - remote id of incident
     * @param response    - Response kind for the threat
     * @param resource    - resolved resource
     * @param eventUri    - uri
     * @param assessment  - the assessment
     */
    @Override
    public void onIncidentResolved(long remoteId, String packageName, ResponseKind response,
                                   IScannableResource resource, String eventUri, String scope,Assessment assessment) {

        // Every resolved app URI sends a response event. The listener hears of a removal only when
        // an assessment exists and its response is neither NO_ACTION nor MONITOR.
        if (URIUtils.isAppURI(eventUri)) {
            // One timestamp is used for both the event date and removedApp, so the two match.
            long currentTimeMillis = System.currentTimeMillis();
            // resource may be null, which the null branch below handles. A non-null resource must
            // be a ScannableApplication, or the cast throws.
            ScannableApplication application = (ScannableApplication) resource;
            notifier.eventComposer.composeAndSendResponseEvent(remoteId, packageName, response, eventUri, scope,
                    assessment, new Date(currentTimeMillis));
            if (assessment != null && assessment.getResponse() != ResponseKind.NO_ACTION
                    && assessment.getResponse() != ResponseKind.MONITOR) {
                // The SDK response type comes from the response parameter, not from
                // assessment.getResponse().
                SdkAppSecurityStatus.ResponseKind sdkResponseType = notifier.threatTranslator.getSdkResponseType(response);
                List<SdkAppSecurityStatus.Classification> classifications =
                        notifier.threatTranslator.getClassifications(Collections.singletonList(assessment));
                // Without an application, name, APK path and version are null and eventUri stands
                // in for the URI. Both branches set Severity.NONE, 0L, the current time and true.
                SdkAppSecurityStatusImpl.MaliciousApp removedApp = application == null
                        ? new SdkAppSecurityStatusImpl.MaliciousApp(scope, null, eventUri, null, null, null, classifications,
                        packageName, 0L, currentTimeMillis, SdkAppSecurityStatus.Severity.NONE, sdkResponseType, true)
                        : new SdkAppSecurityStatusImpl.MaliciousApp(scope, application.getName(), application.getUri(), null,
                        application.getApkPath(), application.getVersion(), classifications, packageName, 0L,
                        currentTimeMillis, SdkAppSecurityStatus.Severity.NONE, sdkResponseType, true);
                InitialScanner listenerHolder = notifier.listenerRegistry;
                SdkAppSecurityListener listener;
                synchronized (listenerHolder) {
                    listener = listenerHolder.getListener();
                }
                listener.onMaliciousAppRemoved(removedApp);
            }
        } else {
            // Non-app removals go to ThreatReporter with their own current time.
            notifier.reportFileRemoval(
                    remoteId,
                    packageName,
                    System.currentTimeMillis(),
                    response,
                    eventUri,
                    scope,
                    assessment);
        }
    }

    @Override
    public void onThreatDetectionRateLimitReached(IScannableResource resource) {

    }

    /**
     * Called when a file move is detected
     *
     * @param origFileUri -uri of the original file
     * @param newFileUri  - uri of the new file
     */
    @Override
    public void onFileMoved(String origFileUri, String newFileUri) {

    }

    /**
     * Called when the Lookout App is updated (package changed)
     */
    @Override
    public void onLookoutUpdated() {

    }

    /**
     * Called when the scan thread is finished
     */
    @Override
    public void onScanThreadFinished() {

    }
}
