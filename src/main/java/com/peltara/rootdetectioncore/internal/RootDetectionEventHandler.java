/*
 * Records root and firmware detections in a lock-guarded local store, and turns them into outgoing
 * firmware events, local OS threats and status updates for listeners. handleFirmwareDetection
 * works out the policy response for an assessment id. It then lets handleActiveEvents clear or
 * skip non-alerting cases and drops repeats through isSameDetection. After that it stores a new
 * entry, may raise an OS threat through reportThreat, and sends an AnomalousFirmwareEvent.
 * clearDetections removes stored ids that are no longer reported, and publishStatus builds a
 * snapshot of the stored entries. The helpers that read the DAO expect database.lock to be held
 * already, and the three public entry points take and release it themselves.
 */
package com.peltara.rootdetectioncore.internal;

import com.peltara.androidcommons.util.DateUtils;
import com.peltara.androidcommons.util.UuidUtils;
import com.peltara.bluffdale.enums.AnomalousFirmwareClassification;
import com.peltara.bluffdale.enums.AnomalousFirmwareSignal;
import com.peltara.bluffdale.enums.Response;
import com.peltara.bluffdale.messages.security.AnomalousFirmwareEvent;
import com.peltara.bluffdale.messages.security.NormalizedFirmwareEvent;
import com.peltara.change.events.threat.Classification;
import com.peltara.commonplatform.Components;
import com.peltara.deviceconfig.model.PolicyDeviceConfig;
import com.peltara.deviceconfig.model.policyconfig.PolicyActionType;
import com.peltara.deviceconfig.model.policyconfig.PolicySeverity;
import com.peltara.metronclient.MetronEventSender;
import com.peltara.policymanager.PolicyManager;
import com.peltara.policymanager.PolicyManagerProvider;
import com.peltara.rootdetectioncore.RootDetectionComponent;
import com.peltara.rootdetectioncore.RootDetectionConfigProvider;
import com.peltara.rootdetectioncore.RootDetectionStatus;
import com.peltara.rootdetectioncore.internal.db.RootDetectionDao;
import com.peltara.rootdetectioncore.internal.db.RootDetectionEntry;
import com.peltara.rootdetectioncore.internal.db.RootDetectionRepository;
import com.peltara.rootdetectioncore.internal.manifestdetection.ondevice.AnomalousFirmwareReporter;
import com.peltara.security.threatnet.kb.Assessment;
import com.peltara.security.threatnet.kb.ResponseKind;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.threatcore.IThreatData;
import com.peltara.threatcore.IThreatDataStore;
import com.peltara.threatcore.PolicyConfigThreatMapper;
import com.peltara.threatcore.ThreatCoreComponent;
import com.peltara.threatcore.ThreatLoader;
import com.peltara.threatcore.localdetection.LocalDetectionPreconditions;
import com.peltara.threatcore.model.OsThreatData;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import app.strings.NativeCore;

public abstract class RootDetectionEventHandler {
    public static final Logger LOG = LoggerFactory.getLogger(RootDetectionEventHandler.class);
    public static final ResponseKind ALERT_RESPONSE = ResponseKind.ALERT;
    /**
     * Responses that keep a detection alive: ALERT and MONITOR. Any other response makes
     * handleActiveEvents delete the active entries for the id.
     */
    public static final HashSet<ResponseKind> alertingResponses;
    public final RootDetectionRepository database;
    /**
     * When false, MONITOR detections are neither stored nor sent. They are only logged by
     * handleFirmwareDetection.
     */
    public final boolean reportMonitorResponse;
    public final boolean localThreatGenerationEnabled;
    public final LocalDetectionPreconditions localDetectionPreconditions;
    public final ThreatLoader threatLoader;
    public final IThreatDataStore threatDataStore;
    public final UuidUtils uuidUtils;
    public final RootDetectionConfigProvider.ClientDetectionType clientDetectionType;
    public final ListenerRegistry listener;
    public final PolicyDeviceConfig policyDeviceConfig;
    public final PolicyManager policyManager;
    public final MetronEventSender eventSender;
    public final PolicyManagerProvider policyManagerProvider;

    static {
        alertingResponses = new HashSet<>();
        alertingResponses.add(ALERT_RESPONSE);
        alertingResponses.add(ResponseKind.MONITOR);
    }

    /**
     * The three config flags and the local-detection preconditions come from the component
     * registries once, here, and stay fixed in final fields for the lifetime of the handler.
     */
    public RootDetectionEventHandler(RootDetectionRepository database, ListenerRegistry listener, MetronEventSender eventSender, PolicyManager policyManager, PolicyManagerProvider policyManagerProvider, ThreatLoader threatLoader, IThreatDataStore threatDataStore, UuidUtils uuidUtils, PolicyDeviceConfig policyDeviceConfig) {
        this.database = database;
        this.listener = listener;
        this.eventSender = eventSender;
        this.policyManager = policyManager;
        this.policyManagerProvider = policyManagerProvider;
        this.reportMonitorResponse = Components.from(RootDetectionComponent.class).rootDetectionConfigProvider().shouldReportMonitorResponse();
        this.localThreatGenerationEnabled = Components.from(RootDetectionComponent.class).rootDetectionConfigProvider().shouldEnableLocalThreatGeneration();
        this.localDetectionPreconditions = Components.from(ThreatCoreComponent.class).localDetectionPreconditions();
        this.threatLoader = threatLoader;
        this.threatDataStore = threatDataStore;
        this.uuidUtils = uuidUtils;
        this.clientDetectionType = Components.from(RootDetectionComponent.class).rootDetectionConfigProvider().getClientDetectionType();
        this.policyDeviceConfig = policyDeviceConfig;
    }

    /**
     * Every exception inside is logged with the category and then swallowed, so callers never see
     * a failure, and the lock is released in finally.
     */
    public final void handleFirmwareDetection(long threatId, RootDetectionStatus.Category category, AnomalousFirmwareSignal rule, AnomalousFirmwareEvent.Context context, AnomalousFirmwareClassification classification){
        String logArg = NativeCore.decode(2014828591);
        try{
            // The lock is held across the read of active threats, the duplicate check and the
            // insert, so those steps see one consistent set of entries.
            database.lock.lock();
            database.assertLockHeld();
            // Active entries for this id are fetched once. handleActiveEvents uses them to delete
            // entries, and createDetectionRecord uses them to reuse a guid.
            List<RootDetectionEntry> activeThreats = database.database.dao().findCurrentFirmwareThreats(threatId);
            ResponseKind response;
            // An id of 0 carries no assessment and counts as ALERT. A nonzero id with no
            // assessment in the policy becomes NO_ASSESSMENT. That response is not alerting, so
            // handleActiveEvents clears the id and the method returns.
            if (threatId == 0L) {
                response = ResponseKind.ALERT;
            } else {
                Assessment assessment = policyManager.getAssessmentById(threatId);
                if (assessment == null) {
                    LOG.error(NativeCore.decode(1070852396), logArg, threatId);
                    response = ResponseKind.NO_ASSESSMENT;
                } else {
                    response = assessment.getResponse();
                }
            }

            // True covers two cases: a non-alerting response, where the active entries were just
            // deleted, or MONITOR while reportMonitorResponse is off. In both cases nothing is
            // stored or sent.
            if(handleActiveEvents(response, activeThreats)) {
                LOG.info(NativeCore.decode(981068155), logArg, threatId, response, category);
                return;
            }
            // The same id and category with the same response, and for property scans the same
            // service names, is treated as a repeat. It produces no new record, threat or event.
            if(isSameDetection(threatId, response, category, context)) {
                return;
            }
            // With active entries the new record keeps the first entry's guid, so the sent event
            // continues the existing detection instead of starting a new one.
            RootDetectionEntry detection = createDetectionRecord(threatId, response, category, activeThreats, context, classification);
            database.insert(detection);

            // Threat creation is decided separately from event sending, so an event can still go
            // out when no local threat is generated.
            if (shouldCreateThreat(detection)) {
                reportThreat(detection);
            }

            // in hybrid mode the on-device reporter sends no anomalous firmware event
            if (!(clientDetectionType == RootDetectionConfigProvider.ClientDetectionType.HYBRID && this instanceof AnomalousFirmwareReporter)) {
                sendFirmwareEvent(detection, rule, context, classification);
            }

        } catch (Exception e) {
            LOG.warn(NativeCore.decode(1060874040), logArg, category, e.getMessage());
        } finally {
            database.lock.unlock();
        }
    }

    /**
     * JAILBREAK maps to ROOT_JAILBREAK, ACCESS_CONTROL_VIOLATION keeps its name, and anything else
     * maps to UNKNOWN. For example, a JAILBREAK entry gives false when ROOT_JAILBREAK is in the
     * policy's ignore list, even with local generation enabled. reportThreat uses the same
     * mapping.
     */
    public final boolean shouldCreateThreat(RootDetectionEntry detection) {
        Classification classification;
        switch (detection.classification) {
            case ACCESS_CONTROL_VIOLATION:
                classification = Classification.ACCESS_CONTROL_VIOLATION;
                break;
            case JAILBREAK:
                classification = Classification.ROOT_JAILBREAK;
                break;
            default:
                classification = Classification.UNKNOWN;
                break;
        }
        boolean isIgnoredType = policyDeviceConfig.getClassificationsToIgnore().contains(classification);
        // the preconditions are queried once ahead of the check below
        localDetectionPreconditions.arePreconditionsMet();

        // All three conditions must hold: generation enabled in config, preconditions currently
        // met, and the classification not ignored.
        return localThreatGenerationEnabled && localDetectionPreconditions.arePreconditionsMet() && !isIgnoredType;
    }

    /**
     * A null threatId publishes a status with no assessment, and isSecure stays true. The
     * aggregate fields still come from every stored entry.
     */
    public final void publishStatus(Long threatId, RootDetectionStatus.Category category, List<String> logs) {
        try {
            database.lock.lock();
            boolean isSecure = true;
            if (threatId != null) {
                ResponseKind response;
                if (threatId == 0L) {
                    response = ResponseKind.ALERT;
                } else {
                    Assessment assessment = policyManager.getAssessmentById(threatId);
                    if (assessment == null) {
                        LOG.error(NativeCore.decode(806345205), NativeCore.decode(529883878), threatId);
                        response = ResponseKind.NO_ASSESSMENT;
                    } else {
                        response = assessment.getResponse();
                    }
                }
                // Only ALERT marks the status insecure. For example, an assessment answering
                // MONITOR, or a missing assessment (NO_ASSESSMENT), leaves isSecure true.
                isSecure = ! ALERT_RESPONSE.equals(response);
            }
            RootDetectionStatus.Builder builder = RootDetectionStatus.builder().
                    category(category).
                    results(logs).
                    secure(isSecure);
            database.assertLockHeld();
            RootDetectionDao dao = database.database.dao();
            // aggregateSecure is true only while no stored entry has an ALERT response.
            builder = builder.aggregateSecure(dao.countByResponseKind(ALERT_RESPONSE) == 0);
            database.assertLockHeld();
            // Reports the classifications of the stored MONITOR-response entries, so monitored
            // findings show up even while the status counts as secure.
            builder = builder.firmwareClassification(database.database.dao().findClassificationsByResponseKind(ResponseKind.MONITOR));

            if (threatId != null) {
                builder.assessmentId(threatId);
            }
            // For an insecure status, the guid and detection time come from the stored entry for
            // the same id and category.
            if ( ! isSecure) {
                database.assertLockHeld();
                RootDetectionEntry entry = database.database.dao().findByIdAndCategory(threatId, category);
                builder.guid(entry.detail).detectedAt(entry.timestamp);
            }
            RootDetectionStatus status = builder.build();
            // The dispatcher is created under the listener monitor, but onPublish runs after that
            // monitor is released. Listener callbacks therefore run without it, though still under
            // database.lock.
            ListenerRegistry.ListenerDispatcher callback;
            synchronized (listener) {
                callback = listener.createDispatcher();
            }
            callback.onPublish(status);
        } catch (Exception e) {
            LOG.warn(NativeCore.decode(650349802), NativeCore.decode(1734714633), category, e.getMessage());
        } finally {
            database.lock.unlock();
        }
    }

    /**
     * Update the status DB for a new detection.
     *
     * @param response Response kind from the policy.
     * @param activeThreats A list of the active firmware threats
     * @return true if the detection should not be recorded, false otherwise
     */
    public final boolean handleActiveEvents(ResponseKind response, List<RootDetectionEntry> activeThreats){
        // For a response outside ALERT and MONITOR, every active entry is deleted and exactly one
        // normalized event is sent with the first entry's guid. For example, IGNORE with two
        // active entries sends one event, deletes both and returns true. With no active entries it
        // sends nothing and still returns true.
        if(!alertingResponses.contains(response)) {
            if(!activeThreats.isEmpty()){
                boolean eventSent = false;
                for (RootDetectionEntry activeThreat : activeThreats) {
                    if(!eventSent){
                        NormalizedFirmwareEvent.Builder normalizedFirmwareEvent = new NormalizedFirmwareEvent.Builder()
                                .event_id(0L)
                                .event_guid(activeThreat.detail)
                                .timestamp(DateUtils.dateToServerIso8601(new Date()));
                        eventSender.send(normalizedFirmwareEvent.build());
                        eventSent = true;
                    }
                    database.delete(activeThreat);
                }
            }
            return true;
        }
        // ALERT gives false, so the detection is recorded. MONITOR gives true only when
        // reportMonitorResponse is off.
        return ResponseKind.MONITOR.equals(response) && !reportMonitorResponse;
    }

    /**
     * Clear detected record from the detection map. Report the event if no firmware threats remain.
     *
     *  @param threatId The id of the threat
     *  @param category Client detection category
     */
    public final void clearEvent(long threatId, RootDetectionStatus.Category category){
        // The caller must already hold database.lock. clearDetections takes it before looping over
        // ids.
        database.assertLockHeld();
        RootDetectionEntry entry = database.database.dao().findByIdAndCategory(threatId, category);
        database.delete(entry);
        database.assertLockHeld();
        // The normalized event is sent only after the last entry for this id is gone, and it uses
        // the guid of the entry just deleted.
        if(database.database.dao().findCurrentFirmwareThreats(threatId).isEmpty()) {
            NormalizedFirmwareEvent.Builder normalizedFirmwareEvent = new NormalizedFirmwareEvent.Builder()
                    .event_id(0L)
                    .event_guid(entry.detail)
                    .timestamp(DateUtils.dateToServerIso8601(new Date()));
            eventSender.send(normalizedFirmwareEvent.build());
        }
    }

    /**
     * Is the new detection same as the old detection?
     * Check if we already have the current detection type.
     * For property scans the detection differs if the set of service names has changed.
     *
     * @param threatId Assessment id, or 0 when there is none
     * @param response Response kind from the policy
     * @param category The category of the top-level detection
     * @param context The context of this firmware event
     *
     * @return True if it's the same detection, false if there is no existing detection or different one from the policy.
     */
    public final boolean isSameDetection(long threatId, ResponseKind response, RootDetectionStatus.Category category, AnomalousFirmwareEvent.Context context) {
        database.assertLockHeld();
        RootDetectionEntry entry = database.database.dao().findByIdAndCategory(threatId, category);
        // A stored entry with a different response counts as a new detection. Outside property
        // scans, only the response is compared.
        if (entry != null && response.equals(entry.responseKind)) {
            AnomalousFirmwareEvent.Context existingContext = entry.firmwareContext;
            // For property scans the lists must match in size and the stored list must contain
            // every new name. For example, stored [a, b] against new [a, c] has equal sizes but c
            // is missing, so the result is false and a new record is made.
            if(category == RootDetectionStatus.Category.PROP_SCAN_DETECTION && (
                    existingContext.props_scan.service_names.size() != context.props_scan.service_names.size() ||
                    !existingContext.props_scan.service_names.containsAll(context.props_scan.service_names))) {

                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Fills every field of a new entry without touching the store. The guid is freshly random only
     * when activeThreats is empty; otherwise it is the first active entry's.
     */
    public static RootDetectionEntry createDetectionRecord(long assessmentId, ResponseKind responseKind, RootDetectionStatus.Category category, List<RootDetectionEntry> activeThreats, AnomalousFirmwareEvent.Context context, AnomalousFirmwareClassification classification) {
        RootDetectionEntry entry = new RootDetectionEntry();
        entry.category = category;
        entry.threatId = assessmentId;
        if(activeThreats.isEmpty()){
            entry.detail = UUID.randomUUID().toString(); // newly generated guid
        } else {
            entry.detail = activeThreats.get(0).detail;
        }
        entry.timestamp = System.currentTimeMillis();
        entry.responseKind = responseKind;
        entry.firmwareContext = context;
        entry.classification = classification;
        return entry;
    }

    /**
     * Adds an OS threat only if no active OS-category threat already has the same mapped
     * classification. For example, a second JAILBREAK detection finds an existing ROOT_JAILBREAK
     * threat and adds nothing.
     */
    public final void reportThreat(RootDetectionEntry detectionEntry) {
        List<IThreatData> oldThreats = threatLoader.getActiveThreatsOfType(IThreatData.DBThreatCategory.OS);
        Classification classification;
        switch (detectionEntry.classification) {
            case ACCESS_CONTROL_VIOLATION:
                classification = Classification.ACCESS_CONTROL_VIOLATION;
                break;
            case JAILBREAK:
                classification = Classification.ROOT_JAILBREAK;
                break;
            default:
                classification = Classification.UNKNOWN;
                break;
        }

        boolean isPresent = false;
        for (IThreatData threat : oldThreats) {
            // Each active OS-category threat is cast to OsThreatData to read its classification.
            Classification oldClassification = ((OsThreatData) threat).getClassification();
            if (oldClassification == classification) {
                isPresent = true;
            }
        }

        if (!isPresent) {
            // generate an OS threat
            PolicySeverity severity = policyDeviceConfig.getSeverity(Collections.singletonList(classification));
            PolicyActionType actionType = policyDeviceConfig.getActionType(Collections.singletonList(classification));

            // The new threat gets a random uuid and the LOCAL detection scope, and the
            // classification name serves as both of its name fields.
            OsThreatData threatData = new OsThreatData(classification.name(), new Date(System.currentTimeMillis()), false, null, null,
                    uuidUtils.getRandomUuid(), classification.name(),
                    PolicyConfigThreatMapper.INSTANCE.toL4eThreatActionType(actionType).getNumberVal(),
                    IThreatData.DetectionScope.LOCAL.getValue(),
                    PolicyConfigThreatMapper.INSTANCE.toL4eThreatSeverity(severity)
            );

            threatDataStore.addOsThreat(threatData);

            ListenerRegistry.ListenerDispatcher callback;
            synchronized (listener) {
                callback = listener.createDispatcher();
            }
            // Listeners hear of the new threat only after it has been added to the store, through
            // a dispatcher created under the listener monitor.
            callback.onThreatStateChange(threatData);
        }
    }

    /**
     * Each event carries exactly one signal with a signal_count of 1, and uses the record's guid
     * as event_guid.
     */
    public final void sendFirmwareEvent(RootDetectionEntry detection, AnomalousFirmwareSignal rule, AnomalousFirmwareEvent.Context context, AnomalousFirmwareClassification classification){
        AnomalousFirmwareEvent.Builder anomalousFirmwareEvent = new AnomalousFirmwareEvent.Builder()
                .detected_signals(Collections.singletonList(rule))
                .signal_count(1L)
                .context(context)
                .event_classification(classification)
                .event_id(0L)
                .event_guid(detection.detail);
        // An id of 0 means there is no assessment, so assessment_id is left unset.
        if(detection.threatId != 0L) {
            anomalousFirmwareEvent.assessment_id(detection.threatId);
        }
        Response response;
        // ALERT and MONITOR map directly. REMOVE and UPDATE map to their own values and are also
        // logged as warnings. Every other kind, such as IGNORE or NO_ASSESSMENT, is sent as
        // NO_ACTION.
        if(detection.responseKind == ResponseKind.ALERT){
            response = Response.ALERT;
        } else if(detection.responseKind == ResponseKind.MONITOR){
            response = Response.MONITOR;
        } else if(detection.responseKind == ResponseKind.REMOVE){
            response = Response.REMOVE;
            LOG.warn(NativeCore.decode(1379632714), NativeCore.decode(976707228), detection.responseKind.getName());
        } else if(detection.responseKind == ResponseKind.UPDATE){
            response = Response.UPDATE;
            LOG.warn(NativeCore.decode(1379632714), NativeCore.decode(976707228), detection.responseKind.getName());
        } else {
            response = Response.NO_ACTION;
        }
        anomalousFirmwareEvent.client_response(response);
        // The event records the security policy version reported by the provider at send time,
        // next to the server-format timestamp.
        anomalousFirmwareEvent.client_policy_version(policyManagerProvider.getSecurityV3PolicyVersion());
        anomalousFirmwareEvent.timestamp(DateUtils.dateToServerIso8601(new Date()));
        AnomalousFirmwareEvent event = anomalousFirmwareEvent.build();
        eventSender.send(event);
    }

    public final void clearDetections(RootDetectionStatus.Category category, Set<Long> currentThreats)
    {
        // in hybrid mode the on-device reporter does not clear client detections
        if (!(clientDetectionType == RootDetectionConfigProvider.ClientDetectionType.HYBRID && this instanceof AnomalousFirmwareReporter)) {
            try {
                database.lock.lock();
                // Ids returned for this category and the currently reported set are cleared one by
                // one. The result must be a HashSet instance for this cast to succeed.
                Set<Long> candidatesForClear = (HashSet<Long>) database.findMissingThreatIds(category, currentThreats);

                for (Long threatId : candidatesForClear) {
                    // Each clearEvent deletes one entry and may send a normalized event when that
                    // id has no firmware threats left.
                    clearEvent(threatId, category);
                }
            } catch (Exception e) {
                LOG.warn(NativeCore.decode(574956004), NativeCore.decode(511688746), category, e.getMessage());
            } finally {
                database.lock.unlock();
            }
        }
    }
}
