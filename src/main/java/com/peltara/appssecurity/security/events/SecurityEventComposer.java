/*
 * Turns scan results into outgoing security events: detection events for individual flagged
 * resources, scan summary events with per-classification counts, and response events recording
 * what was done about a detection. The detection overloads differ only in where they take resource
 * fields from (a live scannable resource, an incident, a resolved threat or stored resource data),
 * and each funnels into sendDetectionEvent. That method adds the assessment list, identifiers,
 * device data, detection source, heuristic and top-level response, then builds and sends the
 * event. Every sending path reads the device GUID and client policy version from the component
 * registry at call time and returns the sender's boolean result.
 */
package com.peltara.appssecurity.security.events;

import app.parcel.StringUtils2;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;

import com.peltara.androidcommons.util.DateUtils;
import com.peltara.androidcommons.util.URIUtils;
import com.peltara.appssecurity.android.scan.ScanHeuristic;
import com.peltara.appssecurity.android.scan.ScannableApplication;
import com.peltara.appssecurity.security.AppsSecurityComponent;
import com.peltara.appssecurity.security.ResolvedThreat;
import com.peltara.appssecurity.security.ResourceData;
import com.peltara.appssecurity.security.ScanScope;
import com.peltara.appssecurity.security.warning.Incident;
import com.peltara.commonplatform.Components;
import com.peltara.javacommons.util.HashUtils;
import com.peltara.metronclient.MetronEventSender;
import com.peltara.metronclient.MetronSenderComponent;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.ScannerException;
import com.peltara.scan.file.BasicScannableFile;
import com.peltara.security.events.AssessmentMessage;
import com.peltara.security.events.ClassificationCount;
import com.peltara.security.events.DetectionEvent;
import com.peltara.security.events.ResponseEvent;
import com.peltara.security.events.ScanEvent;
import com.peltara.security.events.enums.Classification;
import com.peltara.security.events.enums.DetectionSource;
import com.peltara.security.events.enums.Heuristic;
import com.peltara.security.events.enums.Response;
import com.peltara.security.events.enums.Severity;
import com.peltara.security.threatnet.kb.Assessment;
import com.peltara.security.threatnet.kb.ResponseKind;
import com.peltara.security.threatnet.kb.ThreatClassification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import app.strings.NativeCore;

public class SecurityEventComposer {
    /**
     * Shared by the static builder helper and the instance methods, so it is static rather than
     * per instance.
     */
    public static final Logger logger = LoggerFactory.getLogger(SecurityEventComposer.class);
    /**
     * Final destination of every built event; each public send method returns whatever this sender
     * reports for that single send.
     */
    public final MetronEventSender eventSender;
    /**
     * Translates knowledge-base classifications and response kinds into the event schema's enums,
     * for both detection and response events.
     */
    public final SecurityEventEnumConverter enumConverter;

    /**
     * Default wiring, with a fresh converter and the sender looked up from the component registry;
     * the registry must already hold the sender component when this runs.
     */
    public SecurityEventComposer() {
        this(new SecurityEventEnumConverter(), Components.from(MetronSenderComponent.class).metronEventSender());
    }

    /**
     * Lets callers inject the converter and sender directly, which keeps composition testable
     * without the registry.
     */
    public SecurityEventComposer(SecurityEventEnumConverter enumConverter, MetronEventSender eventSender) {
        this.enumConverter = enumConverter;
        this.eventSender = eventSender;
    }

    /**
     * Starts a detection event from a scannable resource; only an application or a basic file
     * contributes resource-specific fields, and any other type supplies just its URI.
     */
    public static DetectionEvent.Builder toDetectionEventBuilder(
            IScannableResource scannableResource) {
        final DetectionEvent.Builder eventBuilder = new DetectionEvent.Builder();
        byte[] rawHash = null;

        // A null resource matches neither instanceof branch, so it skips straight to the null-URI
        // fallback below with no hash.
        if (scannableResource instanceof ScannableApplication) {
            final ScannableApplication application = (ScannableApplication) scannableResource;
            final String packageName = application.getPackageName();
            // Empty package or display names are left unset rather than sent as empty strings.
            if (StringUtils2.isNotEmpty(packageName)) {
                eventBuilder.package_name(packageName);
            }
            final String displayName = application.getName();
            if (StringUtils2.isNotEmpty(displayName)) {
                eventBuilder.name(displayName);
            }
            // The raw file hash is kept aside and hex-encoded once below, shared with the file
            // branch.
            rawHash = application.getFileHash();
            Set<byte[]> signatures = application.getSignatureHashes();
            List<String> hexSignatures = new LinkedList<String>();
            // Each signature byte array is hex-encoded into the list; an application with no
            // signatures still sets an empty list.
            for (byte[] signature : signatures) {
                hexSignatures.add(HashUtils.asString(signature));
            }
            eventBuilder.signatures(hexSignatures);
            if(application.getSpkiHashes() != null) {
                eventBuilder.spki_hashes(application.getSpkiHashes());
            }
        } else if (scannableResource instanceof BasicScannableFile) {
            final BasicScannableFile file = (BasicScannableFile) scannableResource;
            // A failed file hash is logged and swallowed, so the event is still sent with no hash
            // field.
            try {
                rawHash = file.getHash();
            } catch (ScannerException e) {
                logger.error(NativeCore.decode(1732117069), e);
            }
        }

        // Both a missing and a zero-length hash leave the hash field unset.
        if (rawHash != null && rawHash.length > 0) {
            eventBuilder.hash(HashUtils.asString(rawHash));
        }

        if (scannableResource == null) {
            logger.error(NativeCore.decode(1346699063));
            // fall back to a placeholder uri when there is no resource
            eventBuilder.uri(NativeCore.decode(525404403));
        } else {
            eventBuilder.uri(scannableResource.getUri());
        }
        return eventBuilder;
    }

    @SuppressWarnings("javadoc")
    public boolean composeAndSendDetectionEvent(final Incident incident,
            ScanScope scanScope) {
        // Resource fields come from the incident's scannable resource; identifiers, heuristic,
        // creation time and assessments come from the incident itself.
        return sendDetectionEvent(toDetectionEventBuilder(incident.getResource()),
                incident.getIncidentId(), incident.getIncidentGuid(),
                incident.getScanHeuristic(), incident.getCreatedAt(), incident.getFirstAssessment(),
                incident.getAllAssessments(), scanScope);
    }

    /**
     * Builds the resource fields from a resolved threat's stored data instead of a live resource,
     * so the hash arrives already as a string and is set without a length check.
     */
    public boolean composeAndSendDetectionEvent(final ResolvedThreat resolvedThreat, String packageName,
                                         ScanScope scanScope) {
        final DetectionEvent.Builder eventBuilder = new DetectionEvent.Builder();
        final ResourceData resourceData = resolvedThreat.getResourceData();
        final String uri = resourceData.getUri();
        eventBuilder.uri(uri);
        eventBuilder.hash(resourceData.getFileHash());
        if(resourceData.getSpkiHash() != null) {
            eventBuilder.spki_hashes(resourceData.getSpkiHash());
        }
        if (StringUtils2.isNotEmpty(packageName)) {
            eventBuilder.package_name(packageName);
        }
        // The display name is attached only when the URI is an app URI, so file threats never
        // carry a name even if one is stored.
        if (URIUtils.isAppURI(uri) && resourceData.getDisplayName() != null) {
            eventBuilder.name(resourceData.getDisplayName());
        }

        final ResourceData eventResourceData = resolvedThreat.getResourceData();
        return sendDetectionEvent(eventBuilder, eventResourceData.getIncidentId(),
                eventResourceData.getGuid(), eventResourceData.getScanHeuristic(),
                eventResourceData.getCreatedAt(), eventResourceData.getFirstAssessment(),
                eventResourceData.getAssessments(), scanScope);
    }

    @SuppressWarnings("javadoc")
    @SuppressLint("TrulyRandom")
    public boolean composeAndSendScanEvent(int totalScannedCount, int detectionCount, int ignoredCount,
                                    ThreatClassification[] pc, int[] countsForClassifications, ScanScope scanScope) {
        final SecurityEventData eventData = Components.from(AppsSecurityComponent.class).securityEventData();
        final ScanEvent.Builder builder = new ScanEvent.Builder();
        builder.count((long) totalScannedCount);
        builder.detected((long) detectionCount);
        builder.ignored((long) ignoredCount);
        com.peltara.security.events.enums.ScanScope securityScanScope;
        try {
            // The app's scope is matched to the schema scope by constant name; a name with no
            // counterpart is logged and reported as UNKNOWN_SCAN, while a null scanScope throws
            // before reaching the catch.
            securityScanScope = com.peltara.security.events.enums.ScanScope.valueOf(scanScope.name());
        } catch (IllegalArgumentException e) {
            logger.error(NativeCore.decode(359630556), scanScope);
            securityScanScope = com.peltara.security.events.enums.ScanScope.UNKNOWN_SCAN;
        }
        builder.scan_scope(securityScanScope);
        builder.device_guid(eventData.getDeviceGuid());
        builder.client_policy_version(eventData.getClientPolicyVersion());
        List<ClassificationCount> classifications = new LinkedList<ClassificationCount>();
        // For example, pc = {A, B} with counts {3, 1} yields two entries, A with count 3 and B
        // with count 1, each converted through the enum converter.
        for (int i = 0; i < pc.length; i++) {
            ThreatClassification threatNetClassification = pc[i];
            Classification securityEventClassification = enumConverter
                    .toClassification(threatNetClassification);
            ClassificationCount.Builder innerBuilder = new ClassificationCount.Builder();
            innerBuilder.classification(securityEventClassification);
            innerBuilder.count((long) (countsForClassifications[i]));
            ClassificationCount countForClassification = innerBuilder.build();
            classifications.add(countForClassification);
        }
        // With an empty pc array the classifications field is left unset instead of sent as an
        // empty list.
        if (!classifications.isEmpty()) {
            builder.classifications(classifications);
        }
        ScanEvent scanEvent = builder.build();
        return this.eventSender.send(scanEvent);

    }

    /**
     * Uses the live scannable resource when the stored data still has one and otherwise falls back
     * to the URI and SPKI hash kept in the resource data.
     */
    @SuppressLint("TrulyRandom")
    public boolean composeAndSendDetectionEvent(final ResourceData resourceData, ScanScope scanScope)
            throws PackageLookupException {
        try {
            IScannableResource scanResource = resourceData.getScannableResource();
            final DetectionEvent.Builder eventBuilder = scanResource == null ?
                    createDetectionEventBuilderFromResourceData(resourceData) :
                    toDetectionEventBuilder(scanResource);
            return sendDetectionEvent(eventBuilder, resourceData.getIncidentId(),
                    resourceData.getGuid(), resourceData.getScanHeuristic(), resourceData.getCreatedAt(),
                    resourceData.getFirstAssessment(), resourceData.getAssessments(), scanScope);
        } catch (PackageManager.NameNotFoundException e) {
            // A package lookup failure raised while reading the resource data is rethrown as this
            // class's own checked exception, so callers never handle the Android exception type.
            throw new PackageLookupException(e);
        }
    }

    /**
     * Fallback with only a URI and optional SPKI hash; no file hash, names or signatures are
     * available on this path.
     */
    private DetectionEvent.Builder createDetectionEventBuilderFromResourceData(ResourceData resourceData) {
        final DetectionEvent.Builder eventBuilder = new DetectionEvent.Builder().uri(resourceData.getUri());
        if(resourceData.getSpkiHash() != null) {
            eventBuilder.spki_hashes(resourceData.getSpkiHash());
        }
        return eventBuilder;
    }

    @SuppressLint("TrulyRandom")
    public final boolean sendDetectionEvent(DetectionEvent.Builder eventBuilder, long id, String guid, ScanHeuristic scanHeuristic, Date createdAt, Assessment firstAssessment, List<Assessment> assessments, ScanScope scanScope) {
        Classification securityEventClassification;
        Severity securityEventSeverity = null;
        final SecurityEventData eventData = Components.from(AppsSecurityComponent.class).securityEventData();

        final List<AssessmentMessage> assessmentMessages = new LinkedList<AssessmentMessage>();
        // One assessment message per assessment; the severity variable is overwritten on every
        // pass and reflects only the current assessment.
        for (Assessment a : assessments) {
            final AssessmentMessage.Builder assessmentBuilder = new AssessmentMessage.Builder();
            assessmentBuilder.assessment_id(a.getId());
            final com.peltara.security.threatnet.kb.Assessment.Severity assessmentSeverity = new com.peltara.security.threatnet.kb.Assessment.Severity(a.getSeverity().getValue());
            // Knowledge-base severity is bucketed into three schema levels: at least HIGH gives
            // HIGH_SEVERITY, at least MODERATE gives MODERATE_SEVERITY, and anything lower gives
            // NONE_SEVERITY.
            if (assessmentSeverity.atLeast(com.peltara.security.threatnet.kb.Assessment.Severity.HIGH)) {
                securityEventSeverity = Severity.HIGH_SEVERITY;
            } else if (assessmentSeverity.atLeast(com.peltara.security.threatnet.kb.Assessment.Severity.MODERATE)) {
                securityEventSeverity = Severity.MODERATE_SEVERITY;
            } else {
                securityEventSeverity = Severity.NONE_SEVERITY;
            }
            assessmentBuilder.severity(securityEventSeverity);
            securityEventClassification = this.enumConverter.toClassification(a.getClassification());
            assessmentBuilder.classification(securityEventClassification);
            assessmentBuilder.response(this.enumConverter.toResponse(a.getResponse()));
            assessmentMessages.add(assessmentBuilder.build());
        }
        eventBuilder.assessments(assessmentMessages);
        eventBuilder.event_id(id);
        eventBuilder.event_guid(guid);
        eventBuilder.device_guid(eventData.getDeviceGuid());
        eventBuilder.client_policy_version(eventData.getClientPolicyVersion());

        final DetectionSource securityEventDetectionSource;
        // App-oriented scopes report an app-scan source and file-oriented scopes a file-scan
        // source; any other scope is logged and leaves the source null.
        switch (scanScope) {
            case ALL_INSTALLED_APPS_SCHEDULED_SCAN:
            case ALL_INSTALLED_APPS_OTA_SCAN:
            case ALL_INSTALLED_APPS_MANUAL_SCAN:
            case SDK_AUTOMATIC_SCAN:
            case SDK_USER_INITIATED_SCAN:
            case INSTALL_APP_SCAN:
            case UPGRADE_APP_SCAN:
                securityEventDetectionSource = DetectionSource.APP_SCAN_DETECTION;
                break;
            case INTERSTITIAL_SCAN:
            case SINGLE_FILE_SCAN:
            case ALL_FILES_SCAN:
                securityEventDetectionSource = DetectionSource.FILE_SCAN_DETECTION;
                break;
            default:
                logger.error(NativeCore.decode(318638932), scanScope);
                securityEventDetectionSource = null;
        }

        // The incident's creation time, not the send time, becomes the event timestamp, formatted
        // as an ISO 8601 string for the server.
        eventBuilder.timestamp(DateUtils.dateToServerIso8601(createdAt));

        // An unmatched scope leaves detection_source unset rather than sending a null value.
        if (securityEventDetectionSource != null) {
            eventBuilder.detection_source(securityEventDetectionSource);
        }

        // map the scan heuristic's ordinal onto the event schema's heuristic
        final Heuristic securityEventHeuristic;
        // Maps by the heuristic's declaration position, not its name, so reordering or inserting
        // ScanHeuristic constants silently changes the reported heuristic; for example, ordinal 10
        // becomes DEX.
        switch (scanHeuristic.ordinal()) {
            case 1:
                securityEventHeuristic = Heuristic.ABNORMAL_HEADER_SIZE;
                break;
            case 2:
                securityEventHeuristic = Heuristic.ZIP_VALIDATION;
                break;
            case 3:
                securityEventHeuristic = Heuristic.WHITELIST_HEURISTIC;
                break;
            case 4:
                securityEventHeuristic = Heuristic.CLIENT_WHITELIST_HEURISTIC;
                break;
            case 5:
                securityEventHeuristic = Heuristic.ABNORMAL_CLASS_INTERFACES;
                break;
            case 6:
                securityEventHeuristic = Heuristic.ABNORMAL_TYPE_ORDER;
                break;
            case 7:
                securityEventHeuristic = Heuristic.SIMPLE_SEQUENCE;
                break;
            case 8:
                securityEventHeuristic = Heuristic.PACKAGE_SIGNER_EQUIVALENCE;
                break;
            case 9:
                securityEventHeuristic = Heuristic.SIGNATURE_INTEGRITY_VALIDATION;
                break;
            case 10:
                securityEventHeuristic = Heuristic.DEX;
                break;
            case 11:
                securityEventHeuristic = Heuristic.ABNORMAL_LINK_SECTION;
                break;
            case 12:
                securityEventHeuristic = Heuristic.ABNORMAL_TYPE_DESCRIPTOR;
                break;
            case 13:
                securityEventHeuristic = Heuristic.SECURITY_DB;
                break;
            case 14:
                securityEventHeuristic = Heuristic.DUPLICATE_PACKAGE_ENTRY;
                break;
            case 15:
                securityEventHeuristic = Heuristic.LONG_LABEL;
                break;
            case 16:
                securityEventHeuristic = Heuristic.APP_INTEL;
                break;
            case 17:
                securityEventHeuristic = Heuristic.NON_CONTIGUOUS_SECTION;
                break;
            case 18:
                securityEventHeuristic = Heuristic.ABNORMAL_ENDIAN_MAGIC;
                break;
            case 19:
                securityEventHeuristic = Heuristic.ANDROID_TEST_SIGNATURE;
                break;
            case 20:
                securityEventHeuristic = Heuristic.SIGNATURE_HEURISTIC;
                break;
            case 21:
                securityEventHeuristic = Heuristic.ABNORMAL_STRING_SORT;
                break;
            case 22:
                securityEventHeuristic = Heuristic.CONTAINS_PATTERN;
                break;
            case 23:
                securityEventHeuristic = Heuristic.ABNORMAL_CLASS_PATH;
                break;
            case 24:
                securityEventHeuristic = Heuristic.STRING_PRESENT;
                break;
            case 25:
                securityEventHeuristic = Heuristic.CLASS_DEFINED;
                break;
            case 26:
                securityEventHeuristic = Heuristic.STRING_MATCHES;
                break;
            case 27:
                securityEventHeuristic = Heuristic.RESOURCE_SIGNATURE;
                break;
            case 28:
                securityEventHeuristic = Heuristic.PACKAGE_NAME_HASH;
                break;
            case 29:
                securityEventHeuristic = Heuristic.CLIENT_KNOWN_PACKAGE;
                break;
            case 30:
                securityEventHeuristic = Heuristic.BASIC_KNOWN_FILE;
                break;
            case 31:
                securityEventHeuristic = Heuristic.FILE_HASH;
                break;
            case 32:
                securityEventHeuristic = Heuristic.SIGNER_HASH;
                break;
            case 33:
                securityEventHeuristic = Heuristic.ISO_MEDIA_VALIDATION;
                break;
            case 34:
                securityEventHeuristic = Heuristic.ID3_MEDIA_VALIDATION;
                break;
            case 35:
                securityEventHeuristic = Heuristic.PACKAGE_VERSION;
                break;
            case 36:
                securityEventHeuristic = Heuristic.CLIENT_PACKAGE_VERSION;
                break;
            // Ordinal 0 and any ordinal above 36 fall through here and are reported as
            // UNDEFINED_IN_CURRENT_CLIENT.
            default:
                securityEventHeuristic = Heuristic.UNDEFINED_IN_CURRENT_CLIENT;
        }
        eventBuilder.heuristic(securityEventHeuristic);

        // The event-level response comes only from the first assessment; with none, the GUID is
        // logged and NO_ASSESSMENT is sent while the assessment list above is still included.
        if (firstAssessment == null) {
            logger.error(new StringBuilder(NativeCore.decode(328977026)).append(guid)
                    .append(NativeCore.decode(1298059048)).toString());
            eventBuilder.response(Response.NO_ASSESSMENT);
        } else {
            eventBuilder.response(this.enumConverter.toResponse(firstAssessment.getResponse()));
        }

        DetectionEvent detectionEvent = eventBuilder.build();

        return eventSender.send(detectionEvent);
    }

    /**
     * Generate and send the response event
     *
     * @param detectionEventId   Id of the associated detection event
     * @param detectionEventUuid UUID of the associated detection event
     * @param responseKind       {@link com.peltara.security.threatnet.kb.ResponseKind} of the response
     * @param uri                URI of the resource we were responding to
     * @param installSource      Package name sent with the event
     * @param assessment         NULLABLE - Assessment to apply to this event
     * @param timestampDate      Date the event occurred
     * @return the result of sending the event
     */
    @SuppressLint("TrulyRandom")
    public boolean composeAndSendResponseEvent(long detectionEventId, String detectionEventUuid,
                                        ResponseKind responseKind, final String uri, final String installSource,
                                        Assessment assessment, Date timestampDate) {
        // Device GUID and policy version are read from the registry on each call, so a response
        // event carries the values current when it is sent.
        final SecurityEventData eventData = Components.from(AppsSecurityComponent.class).securityEventData();
        final ResponseEvent.Builder eventBuilder = new ResponseEvent.Builder();

        // The same converted response kind is used both for the event's top-level response and,
        // below, for the attached assessment message.
        eventBuilder.response(this.enumConverter.toResponse(responseKind));
        eventBuilder.event_guid(detectionEventUuid);
        eventBuilder.event_id(detectionEventId);
        eventBuilder.timestamp(DateUtils.dateToServerIso8601(timestampDate));
        eventBuilder.device_guid(eventData.getDeviceGuid());
        eventBuilder.client_policy_version(eventData.getClientPolicyVersion());

        // Empty install source and URI are omitted rather than sent as empty strings.
        if (StringUtils2.isNotEmpty(installSource)) {
            eventBuilder.package_name(installSource);
        }

        if (StringUtils2.isNotEmpty(uri)) {
            eventBuilder.uri(uri);
        }

        // The assessment is optional; when null, the event carries no assessments field at all.
        if (assessment != null) {
            final AssessmentMessage.Builder assessmentMessageBuilder = new AssessmentMessage.Builder();
            assessmentMessageBuilder.assessment_id(assessment.getId());
            assessmentMessageBuilder.classification(this.enumConverter.toClassification(assessment
                    .getClassification()));
            final com.peltara.security.threatnet.kb.Assessment.Severity assessmentSeverity = new com.peltara.security.threatnet.kb.Assessment.Severity(assessment.getSeverity().getValue());
            // Starts at NONE_SEVERITY and is raised only when the assessment reaches MODERATE or
            // HIGH, giving the same three buckets as detection events.
            Severity securityEventSeverity = Severity.NONE_SEVERITY;
            if (assessmentSeverity.atLeast(com.peltara.security.threatnet.kb.Assessment.Severity.HIGH)) {
                securityEventSeverity = Severity.HIGH_SEVERITY;
            } else if (assessmentSeverity
                    .atLeast(com.peltara.security.threatnet.kb.Assessment.Severity.MODERATE)) {
                securityEventSeverity = Severity.MODERATE_SEVERITY;
            }
            assessmentMessageBuilder.severity(securityEventSeverity);
            // The message's response is taken from the response kind being reported, not from the
            // assessment's own recommended response.
            Response securityEventResponse = this.enumConverter.toResponse(responseKind);
            assessmentMessageBuilder.response(securityEventResponse);
            final AssessmentMessage message = assessmentMessageBuilder.build();
            // Wraps the single assessment message in a one-element list, matching the list-valued
            // field shared with detection events.
            List<AssessmentMessage> assessmentMessages = new LinkedList<AssessmentMessage>();
            assessmentMessages.add(message);
            eventBuilder.assessments(assessmentMessages);
        }

        final ResponseEvent responseEvent = eventBuilder.build();

        return eventSender.send(responseEvent);

    }

}
