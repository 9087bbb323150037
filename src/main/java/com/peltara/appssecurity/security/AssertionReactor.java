/*
 * Reacts to scan results one resource at a time. execute collects the assertions a scan produced
 * and drops the one with assessment id 1710 when the cached self-signature check says so. It folds
 * APK files into their parent application and waits until the base APK and its splits have all
 * reported. It then looks up database assessments for the assertions: a threat is recorded and
 * announced through processAssessments, or a cleared URI is resolved through resolveActiveThreat,
 * and both report resolved incidents through notifyIncidentResolved. SecurityDB holds the resource
 * data and active threats, while subclasses supply the threat tracker, the trackability rule and
 * the scan callbacks.
 */
package com.peltara.appssecurity.security;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import com.peltara.acquisition.InstalledBinary;
import com.peltara.acquisition.otto.event.FlightRiskEvent;
import com.peltara.android.apk.file.PackageSignerEquivalenceHeuristic;
import com.peltara.android.apk.heuristic.KnownSignerHeuristic;
import com.peltara.androidcommons.util.URIUtils;
import com.peltara.androidcommons.util.UuidUtils;
import com.peltara.appssecurity.android.scan.ScanHeuristic;
import com.peltara.appssecurity.android.scan.ScannableApkFile;
import com.peltara.appssecurity.android.scan.ScannableApplication;
import com.peltara.appssecurity.android.security.ThreatCountTracker;
import com.peltara.appssecurity.android.security.heuristic.PackageNameSignatureHeuristic;
import com.peltara.appssecurity.android.security.heuristic.PackageNameVersionHeuristic;
import com.peltara.appssecurity.android.security.heuristic.SignatureFileHeuristic;
import com.peltara.appssecurity.db.SecurityDB;
import com.peltara.appssecurity.otto.event.SecurityEvent;
import com.peltara.appssecurity.providers.EventProvider;
import com.peltara.appssecurity.scan.SecurityDbHeuristic;
import com.peltara.appssecurity.security.appintel.AppIntelHeuristic;
import com.peltara.appssecurity.security.warning.ApplicationWarningData;
import com.peltara.appssecurity.security.warning.FileWarningData;
import com.peltara.appssecurity.security.warning.Incident;
import com.peltara.appssecurity.security.warning.WarningListener;
import com.peltara.appssecurity.security.warning.WarningService;
import com.peltara.appssecurity.util.LogUtils;
import com.peltara.appssecurity.util.PreferenceWriter;
import com.peltara.appssecurity.util.SecurityUtils;
import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import com.peltara.policymanager.PolicyManagerComponent;
import com.peltara.policymanager.PolicyManagerProvider;
import com.peltara.scan.AssertionResolver;
import com.peltara.scan.DuplicatePackageEntryDetector;
import com.peltara.scan.HasAssessment;
import com.peltara.scan.IAssertion;
import com.peltara.scan.IAssertionReactor;
import com.peltara.scan.IHeuristic;
import com.peltara.scan.IScanContext;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.ScannerException;
import com.peltara.scan.file.BasicScannableFile;
import com.peltara.scan.file.media.id3.Id3TagValidationHeuristic;
import com.peltara.scan.file.media.iso.IsoMediaValidationHeuristic;
import com.peltara.scan.file.zip.ZipValidationHeuristic;
import com.peltara.scan.heuristic.BasicKnownFileHeuristic;
import com.peltara.scan.heuristic.ContainsPattern;
import com.peltara.scan.heuristic.ContainsSequence;
import com.peltara.scan.heuristic.KnownPackageHeuristic;
import com.peltara.scan.heuristic.PackageVersionHeuristic;
import com.peltara.scan.heuristic.ResourceSignatureHeuristic;
import com.peltara.scan.heuristic.SignatureHeuristic;
import com.peltara.security.threatnet.kb.Assessment;
import com.peltara.security.threatnet.kb.AssessmentType;
import com.peltara.security.threatnet.kb.ResponseKind;
import com.peltara.security.threatnet.kb.ThreatClassification;
import com.peltara.security.whitelist.WhitelistHeuristic;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.utils.Hex;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import app.strings.NativeCore;
import preferences.SharedPreferencesProvider;

/**
 * Drives reacting to the assessments for IScannableResources derived from
 * scanning for threats in client implementations.
 */
public abstract class AssertionReactor implements IAssertionReactor {
    public static final Logger logger = LoggerFactory.getLogger(AssertionReactor.class);

    public final Context context;
    public final SecurityDB securityDB;
    /**
     * Read only in finishScan, where it selects which ignored-threat count is asked from the
     * database.
     */
    public final AssessmentType assessmentType;
    /**
     * Source of the random GUIDs given to newly built resource data, both here and in
     * resolveActiveThreat.
     */
    public final UuidUtils uuidUtils;

    /**
     * Scan statistics
     */
    public int appScanCount;
    /**
     * appScanCount rises in execute for every ScannableApplication call, before the split wait, so
     * each call counts. threatCount rises in processAssessments only for threats whose response is
     * neither NO_ACTION nor MONITOR. resetCounters zeroes both, and neither is guarded by a lock.
     */
    public int threatCount;
    
    /**
     * Built per reactor, but the skip decision in execute reads the static selfCheckResult of
     * TrustedSignatureHeuristic, not this instance.
     */
    public final TrustedSignatureHeuristic sessionFlags;
    /**
     * Fetched from the component registry in the constructor; it supplies the security policy
     * version stamped on each new ResourceData.
     */
    public final PolicyManagerProvider policyManagerProvider;

    /**
     * The heuristic and provider are obtained before any field is set, so Components must already
     * hold a PolicyManagerComponent when a reactor is built.
     */
    public AssertionReactor(final Context context, AssessmentType assessmentType,
            SecurityDB securityDB, UuidUtils uuidUtils) {
        TrustedSignatureHeuristic trustedSignatureHeuristic = new TrustedSignatureHeuristic();
        PolicyManagerProvider policyManagerProvider =
                Components.from(PolicyManagerComponent.class).policyManagerProvider();
        this.context = context;
        this.securityDB = securityDB;

        this.assessmentType = assessmentType;
        this.uuidUtils = uuidUtils;
        this.sessionFlags = trustedSignatureHeuristic;
        this.policyManagerProvider = policyManagerProvider;
    }

    /**
     * The returned tracker supplies the context, event bus and per-category counts used by
     * processAssessments. It is also passed as the WarningListener to notifyIncidentResolved.
     */
    public abstract ThreatCountTracker getReactorContext();
    
    /**
     * May be called with null, for example when no database assessment matched or an active threat
     * has no first assessment, so implementations have to accept null.
     */
    public abstract boolean isTrackableAssessment(Assessment a);

    /**
     * Invoked by finishScan after the ignored-threat count has been read.
     */
    public abstract void onScanCompleted(ScanScope scope);    
    public abstract void onScanError(ScanScope scope, Exception ex);

    /**
     * Entry point for each scanned resource. A resource with no assertions and no stored resource
     * data returns without writing anything. Otherwise the result goes to processAssessments when
     * at least one assertion maps to a known database assessment. When none does, any active
     * threat for the URI is resolved.
     */
    @Override
    public final void execute(IScannableResource resource, IScanContext scanContext) {
        if (resource instanceof ScannableApplication) {
            appScanCount++;
        }

        AssertionResolver assertionResolver = new AssertionResolver();
        List<IAssertion> assertionList = new LinkedList<IAssertion>();

        for (IAssertion assertion : assertionResolver.getAllAssertions(resource, scanContext)) {
            boolean skipAssertion = false;
            // The assertion with assessment id 1710 is skipped only when the self-signature check
            // returned true; any other assertion is always kept.
            if (assertion instanceof HasAssessment && ((HasAssessment) assertion).getId() == 1710L) {
                // The flag is computed once and cached for the session
                synchronized (TrustedSignatureHeuristic.class) {
                    // Locking on the class makes the null check and the assignment one step, so
                    // checkSelfSignatures runs at most once per process even when several scans
                    // reach this branch together, and every reactor then reuses the cached result.
                    if (TrustedSignatureHeuristic.selfCheckResult == null) {
                        TrustedSignatureHeuristic.selfCheckResult = TrustedSignatureHeuristic.checkSelfSignatures();
                    }
                    skipAssertion = TrustedSignatureHeuristic.selfCheckResult;
                }
            }
            if (skipAssertion) {
                continue;
            }
            assertionList.add(assertion);
        }

        // parentApp is the application itself, or the application that owns an APK file. Any other
        // resource, such as a plain file, leaves it null and skips the split aggregation below.
        ScannableApplication parentApp = null;
        if (resource instanceof ScannableApplication) {
            parentApp = (ScannableApplication) resource;
        } else if (resource instanceof ScannableApkFile) {
            ScannableApkFile apkFile = (ScannableApkFile) resource;
            parentApp = apkFile.application;
        }

        // For ScannableApkFiles, switch resource to the ScannableApplication
        if (resource instanceof ScannableApkFile) {
            ScannableApkFile artifact = (ScannableApkFile) resource;
            // From here on, the URI, the hash and the database records all refer to the
            // application rather than to the APK piece.
            resource = artifact.application;
        }

        // While the base apk and its splits are still being scanned, the results
        // are stored with the application and we return; once done, the
        // aggregated assertion list of the application is used.
        if (parentApp != null) {
            // Each call adds its piece's assertions to the application and returns while a base or
            // split scan is still pending. Only a call made after the application reports no
            // pending scan goes on, and it uses the combined list.
            parentApp.updateScanProgress(assertionList);
            if (parentApp.scanningBaseApkAndSplitsInProgress()) {
                return;
            }
            assertionList = parentApp.getAssertions();
        }

        // Reusing stored data carries over its GUID, incident id and creation time; a new
        // ResourceData is built only when there are assertions to record.
        ResourceData resourceData = securityDB.getResourceDataByURI(resource.getUri());
        if (resourceData == null) {
            // if clean & no resourcedata -> we don't need to create resourcedata for this resource
            if (assertionList.isEmpty()) {
                getReactorContext().getClass();
                return;
            }
            // The new record is not written here. processAssessments stores it through
            // replaceResourceData when the URI has no active threat.
            resourceData = new ResourceData(
                    SecurityUtils.getHashAsStringFromScannableResource(resource), resource.getUri());
            resourceData.setDisplayName(SecurityUtils.getDisplayNameOfResourceData(resourceData));
            resourceData.setGuid(uuidUtils.getRandomUuid());
            resourceData.setPolicyVersion(policyManagerProvider.getSecurityV3PolicyVersion());
            logger.info(NativeCore.string(38689573), NativeCore.string(137195283), resourceData.getGuid());
        }

        // Assertions whose ids match no database assessment are ignored, so a non-empty list can
        // still end in the clean branch. For example, two assertions whose ids are both unknown to
        // SecurityDB leave noAssessmentFound true.
        boolean noAssessmentFound = true;
        if (!assertionList.isEmpty()) {
            // The LinkedHashSet drops repeated assessments but keeps assertion order, so the first
            // assertion's assessment stays first.
            Set<Assessment> dbAssessments = new LinkedHashSet<Assessment>();
            for (IAssertion assertion : assertionList) {
                Assessment a = securityDB.getAssessmentById(((HasAssessment) assertion).getId());
                if (a != null) {
                    dbAssessments.add(a);
                }
            }
            final ArrayList<Assessment> exposedAssessments = new ArrayList<Assessment>(dbAssessments.size());
            exposedAssessments.addAll(dbAssessments);

            noAssessmentFound = exposedAssessments.isEmpty();
        }

        if (!noAssessmentFound) {
            logger.info(NativeCore.string(577588466), NativeCore.string(1576394481),
                    resource.getUri());
            processAssessments(resource, scanContext, assertionList, resourceData);
        } else {
            logger.info(NativeCore.string(1778304603), NativeCore.string(1012334015),
                    resource.getUri());
            // A clean result only needs action when the URI still has an active threat, which is
            // then moved to resolved.
            if (securityDB.getActiveThreatByUri(resource.getUri()) != null) {
                logger.info(NativeCore.string(2073860058), NativeCore.string(393553868),
                        resource.getUri());
                resolveActiveThreat(resource, resourceData);
            }
        }
    }

    /**
     * Expects a non-empty list of HasAssessment assertions, because the first item's heuristic
     * picks the scan heuristic type; execute only calls it after finding at least one assessment.
     * It replaces an active threat that has a different primary assessment and stores the updated
     * record. It then announces the threat according to the top assessment's response kind.
     */
    public final void processAssessments(IScannableResource resource, IScanContext scanContext,
            List<IAssertion> assertionList, ResourceData resourceData) {
        // Read before anything changes, so alreadyPublished reflects the threat as it stood before
        // this scan.
        ResourceData activeThreat = securityDB.getActiveThreatByUri(resource.getUri());

        // Rebuilds the same ordered, de-duplicated assessment list as execute, dropping ids
        // unknown to the database.
        Set<Assessment> dbAssessments = new LinkedHashSet<Assessment>();
        for (IAssertion assertion : assertionList) {
            Assessment a = securityDB.getAssessmentById(((HasAssessment) assertion).getId());
            if (a != null) {
                dbAssessments.add(a);
            }
        }
        final ArrayList<Assessment> exposedAssessments = new ArrayList<Assessment>(
                dbAssessments.size());
        exposedAssessments.addAll(dbAssessments);

        boolean rateLimited = false;
        // Only the first assertion's heuristic names the scan heuristic, even when later
        // assertions came from other heuristics.
        IHeuristic heuristic = ((HasAssessment) assertionList.get(0)).getHeuristic();
        // The first matching instanceof wins, so if one listed type extends another, the subtype
        // has to stay above its parent. A heuristic that matches none of them becomes UNDEFINED.
        ScanHeuristic scanHeuristicType = heuristic instanceof ZipValidationHeuristic ? ScanHeuristic.ZIP_VALIDATION
                : heuristic instanceof ContainsSequence ? ScanHeuristic.CONTAINS_SEQUENCE
                : heuristic instanceof PackageSignerEquivalenceHeuristic ? ScanHeuristic.PACKAGE_SIGNER_EQUIVALENCE
                : heuristic instanceof SecurityDbHeuristic ? ScanHeuristic.SECURITY_DB
                : heuristic instanceof DuplicatePackageEntryDetector ? ScanHeuristic.DUPLICATE_PACKAGE_ENTRY
                : heuristic instanceof AppIntelHeuristic ? ScanHeuristic.APP_INTEL
                : heuristic instanceof TrustedSignatureHeuristic ? ScanHeuristic.ANDROID_TEST_SIGNATURE
                : heuristic instanceof ContainsPattern ? ScanHeuristic.CONTAINS_PATTERN
                : heuristic instanceof IsoMediaValidationHeuristic ? ScanHeuristic.ISO_MEDIA_VALIDATION
                : heuristic instanceof Id3TagValidationHeuristic ? ScanHeuristic.ID3_MEDIA_VALIDATION
                : heuristic instanceof AndroidWhitelistHeuristic ? ScanHeuristic.ANDROID_WHITELIST
                : heuristic instanceof WhitelistHeuristic ? ScanHeuristic.WHITELIST
                : heuristic instanceof PackageNameSignatureHeuristic ? ScanHeuristic.CLIENT_KNOWN_PACKAGE
                : heuristic instanceof KnownPackageHeuristic ? ScanHeuristic.KNOWN_PACKAGE
                : heuristic instanceof SignatureFileHeuristic ? ScanHeuristic.KNOWN_FILE
                : heuristic instanceof BasicKnownFileHeuristic ? ScanHeuristic.BASIC_KNOWN_FILE
                : heuristic instanceof ResourceSignatureHeuristic ? ScanHeuristic.RESOURCE_SIGNATURE
                : heuristic instanceof KnownSignerHeuristic ? ScanHeuristic.KNOWN_SIGNER
                : heuristic instanceof SignatureHeuristic ? ScanHeuristic.SIGNATURE_HEURISTIC
                : heuristic instanceof PackageNameVersionHeuristic ? ScanHeuristic.CLIENT_PACKAGE_VERSION
                : heuristic instanceof PackageVersionHeuristic ? ScanHeuristic.PACKAGE_VERSION
                : ScanHeuristic.UNDEFINED;

        // True only when the prior active threat and its first assessment are both trackable; it
        // tells notifyIncidentResolved whether a resolution event is owed.
        boolean alreadyPublished = false;
        if (activeThreat != null) {
            Assessment assessment = activeThreat.getFirstAssessment();
            alreadyPublished = activeThreat.isTrackable()
                    && isTrackableAssessment(assessment);
        }
        // Taken from the passed record before it is replaced by the database copy further down.
        Long incidentId = resourceData.getIncidentId();
        Date createdAt = resourceData.getCreatedAt();
        ThreatCountTracker reactorContext = getReactorContext();

        Assessment assessment = !exposedAssessments.isEmpty() ? exposedAssessments.get(0) : null;
        // When the top assessment is not trackable, or is null, a published incident is reported
        // resolved and nothing is stored, counted or announced.
        if (!isTrackableAssessment(assessment)) {
            notifyIncidentResolved(reactorContext, incidentId, resource, exposedAssessments,
                    scanHeuristicType, alreadyPublished, createdAt, resourceData);
            return;
        }

        // An active threat with a different primary assessment is resolved first, so the new
        // assessment starts a fresh active threat instead of updating the old one.
        if (securityDB.getActiveThreatByUri(resource.getUri()) != null) {
            if (securityDB.hasActiveThreatWithSamePrimaryAssessment(resource, assessment)) {
                // The assessment from current scan is same as the assessment from active threat.
                // Skip update active assessment
                logger.info(NativeCore.string(119212163), NativeCore.string(1564852305), resource.getUri());
                return;
            }

            logger.info(NativeCore.string(2065684106), NativeCore.string(1336298298),
                    resource.getUri());
            resolveActiveThreat(resource, resourceData);
        } else {
            // No active threat by this uri; store the resource data if the db has none for it yet.
            if (securityDB.getResourceDataByURI(resource.getUri()) == null) {
                logger.info(NativeCore.string(1995498104), NativeCore.string(657459732),
                        resource.getUri());
            	securityDB.replaceResourceData(resourceData);
            }
        }
		// Reloaded so the assessment and heuristic updates below are made on the stored record
		// rather than on the caller's copy.
		resourceData = securityDB.getResourceDataByURI(resource.getUri());
        resourceData.setAssessments(exposedAssessments);
        resourceData.setScanHeuristic(scanHeuristicType);
        // Mark unconfirmed resource data as confirmed
        if (resourceData.getResponseStatus() == ResourceData.UserResponseStatus.UNCONFIRMED) {
            resourceData.setResponseStatus(ResourceData.UserResponseStatus.CONFIRMED);
        }

        // Saved before the response check, so even a NO_ACTION threat keeps its new assessments
        // and confirmed status in the database.
        securityDB.replaceResourceData(resourceData);

        ScanScope scanScope = (ScanScope) scanContext.getProperty(NativeCore.string(1619784320));

        // The response of the first stored assessment picks the path. NO_ACTION stops before the
        // record becomes an active threat, and MONITOR only reports a monitorable threat. Any
        // other response raises warnings, updates counts and runs the rate-limit check.
        Assessment topAssessment = resourceData.getFirstAssessment();        
        if (ResponseKind.NO_ACTION.equals(topAssessment.getResponse())) {
            logger.info(NativeCore.string(279751004), NativeCore.string(564081876), resource.getUri());
            return;
        }
        // Reached only for responses that need action, so only these become active threats.
        securityDB.addOrUpdateActiveThreatData(resourceData);

        // Built from the stored record, so the incident id, GUID and creation time match what the
        // database holds.
        Incident incident = new Incident(
                resourceData.getIncidentId(),
        		resourceData.getGuid(),
                resource,
                scanHeuristicType,
                resourceData.getHeuristicId(),
                resourceData.getCreatedAt(),
                resourceData.getAssessments());

        if (ResponseKind.MONITOR.equals(topAssessment.getResponse())) {
            logger.info(NativeCore.string(688356910), NativeCore.string(516848971), resource.getUri());
            
            AppsSecurityComponent component = Components.from(AppsSecurityComponent.class);
            EventProvider eventProvider = component.eventProvider();
            eventProvider.onMonitorableThreatDetected(incident, scanScope, false);
        } else {
            logger.info(NativeCore.string(863804306), NativeCore.string(94553208), resource.getUri());

            IScannableResource threatResource = incident.getResource();
            Assessment threatAssessment = incident.getFirstAssessment();
            // For an application, the module status rises by the threat's severity and a privacy
            // scan runs; a ScannerException there is only logged, and the flow continues. A
            // warning job is then queued with the app's privacy capability, the category count
            // grows by one, and two events are posted.
            if (threatResource instanceof ScannableApplication) {
                ScannableApplication application = (ScannableApplication) threatResource;
                SecurityService.getInstance().increaseModuleStatus(reactorContext.context,
                        threatAssessment.getSeverity());
                try {
                    Components.from(AppsSecurityComponent.class).appServicesProvider()
                            .performPrivacyScan(reactorContext.context, application.getPackageInfo());
                } catch (ScannerException e) {
                    ThreatCountTracker.logger.warn(NativeCore.string(1177888005), e);
                }
                Context trackerContext = reactorContext.context;
                String privacyCapability = Components.from(AppsSecurityComponent.class).appServicesProvider()
                        .getPrivacyCapabilityString(trackerContext, application);
                ApplicationWarningData warningData = new ApplicationWarningData(application, privacyCapability);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable(NativeCore.string(1873527242), warningData);
                intent.putExtras(bundle);
                // The warning data travels as a serializable extra. Application and file warnings
                // share one job id, as JobIntentService expects a single id per service class.
                JobIntentService.enqueueWork(trackerContext, WarningService.class, 369226649, intent);

                // Count threats per classification category
                ThreatClassification category = threatAssessment.getClassification().getCategory();
                HashMap<ThreatClassification, Integer> threatCounts = reactorContext.remainingCounts;
                // The shared count map is locked while it is read and updated. A missing entry
                // starts at zero, so the first threat of a category stores 1. A null category is
                // logged and not counted.
                synchronized (threatCounts) {
                    if (category == null) {
                        ThreatCountTracker.logger.warn(NativeCore.string(76776612));
                    } else {
                        Integer count = threatCounts.get(category);
                        threatCounts.put(category, (count == null ? Integer.valueOf(0) : count).intValue() + 1);
                    }
                }
                reactorContext.bus.post(new SecurityEvent());
                String fileHash = Hex.toHexString(application.getFileHash());
                InstalledBinary binary = new InstalledBinary(fileHash, application.getApkSize(),
                        application.getApkPath());
                // The flight-risk event carries the APK's hex-encoded hash, size and path.
                reactorContext.bus.post(new FlightRiskEvent(binary));
            } else if (threatResource instanceof BasicScannableFile) {
                BasicScannableFile file = (BasicScannableFile) threatResource;
                Context trackerContext = reactorContext.context;
                FileWarningData warningData = new FileWarningData(file);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable(NativeCore.string(2146068287), warningData);
                intent.putExtras(bundle);
                JobIntentService.enqueueWork(trackerContext, WarningService.class, 369226649, intent);
            } else {
                // Other resource types get no warning job, but they still go through the warnable
                // event and rate-limit steps below.
                ThreatCountTracker.logger.error(NativeCore.string(2034709858),
                        LogUtils.getSanitizedClass(threatResource.getClass()));
            }
            
            AppsSecurityComponent component = Components.from(AppsSecurityComponent.class);
            EventProvider provider = component.eventProvider();
            provider.onWarnableThreatDetected(incident, scanScope, false);

            // A stored value of 0 means no time has been recorded, which keeps the counting window
            // closed.
            long timeStartedSent = SharedPreferencesProvider.getSharedPreferences(Components.from(AndroidComponent.class).context())
                    .getLong(NativeCore.string(471311077), 0L);
            // eventsSent stays 1 unless the window is open and no resource with the same hash
            // exists under another URI.
            int eventsSent = 1;

            // Within 30 days of the last saved time the sent events are counted
            if (timeStartedSent != 0L && (System.currentTimeMillis() - timeStartedSent) < 2592000000L) {
                // Resources with the same hash under a different URI count as similar. More than
                // two are logged as an error, and any similar resource skips the counter step.
                String resourceHash = SecurityUtils.getHashAsStringFromScannableResource(threatResource);
                int numberOfSimilarThreats = 0;
                if (resourceHash != null) {
                    for (ResourceData r : SecurityDB.getInstance().getAllResourceDatasWithHash(resourceHash)) {
                        // count the resources with the same hash but another URI
                        if (!TextUtils.equals(threatResource.getUri(), r.getUri())) {
                            numberOfSimilarThreats++;
                        }
                    }
                    if (numberOfSimilarThreats > 2) {
                        ThreatCountTracker.logger.error(NativeCore.string(1021709902), numberOfSimilarThreats);
                    }
                }

                // For example, a stored count of 50 gives eventsSent 51, which is over 50 and sets
                // rateLimited, while a stored count of 49 gives 50 and does not.
                if (numberOfSimilarThreats == 0) {
                    eventsSent = SharedPreferencesProvider.getSharedPreferences(Components.from(AndroidComponent.class).context())
                            .getInt(NativeCore.string(174614246), 0) + 1;

                    if (eventsSent > 50) {
                        rateLimited = true;
                    }
                }
            }
            // Both values are written for every warnable threat whether or not the window was
            // open, so a first threat stores a count of 1 with the current time.
            PreferenceWriter.saveIntPreference(eventsSent);
            PreferenceWriter.saveLongPreference(System.currentTimeMillis());
            if (rateLimited) {
                // The rate-limit event follows the warnable event, so the threat itself is still
                // reported.
                provider.onThreatDetectionRateLimitReached(threatResource);
            }
            threatCount++;
        }
    }

    /**
     * Clears the active threat for the resource's URI. Trackable assessments are removed from the
     * loaded record and the URI's non-threat data is deleted. An app URI then gets a fresh
     * ResourceData with a new hash and GUID. The threat moves to resolved, with a resolution event
     * owed only if it had been published.
     */
    public final void resolveActiveThreat(IScannableResource resource, ResourceData resourceData) {
        ResourceData activeThreat = securityDB.getActiveThreatByUri(resource.getUri());
        boolean alreadyPublished = false;
        if (activeThreat != null) {
            Assessment a = activeThreat.getFirstAssessment();
            alreadyPublished = activeThreat.isTrackable() && isTrackableAssessment(a);
        }
        // The incident id and creation time come from the caller's record, not from the active
        // threat, and are passed to the resolution event.
        Long incidentId = resourceData.getIncidentId();
        Date createdAt = resourceData.getCreatedAt();

        IScannableResource oldUriScannableResource = resource;
        String oldUri =  oldUriScannableResource.getUri();
        ResourceData oldResourceData = securityDB.getActiveThreatByUri(oldUri);
        if (oldResourceData != null && oldResourceData.getFirstAssessment() != null) {
            // Iterating over a copy lets removeAssessment change the record's own list without
            // disturbing the loop.
            Set<Assessment> assessments = new LinkedHashSet<Assessment>(oldResourceData.getAssessments());
            for (Assessment assessment : assessments) {
                if (isTrackableAssessment(assessment)) {
                    oldResourceData.removeAssessment(assessment);
                }
            }
            securityDB.removeNonThreatFromResourceDBByURI(oldResourceData.getUri());
            // For an app URI, a replacement record is written so the application again has
            // resource data, with a new GUID and the current policy version.
            if (URIUtils.isAppURI(oldResourceData.getUri())) {
                String newHash = SecurityUtils.getHashAsStringFromScannableResource(oldUriScannableResource);
				ResourceData newResourceData = new ResourceData(newHash, oldUriScannableResource.getUri());
				newResourceData.setDisplayName(SecurityUtils.getDisplayNameOfResourceData(newResourceData));
                newResourceData.setGuid(uuidUtils.getRandomUuid());
                newResourceData.setPolicyVersion(policyManagerProvider.getSecurityV3PolicyVersion());
                securityDB.replaceResourceData(newResourceData);
            }
        }

        // Nothing is moved or announced when no active threat existed at the start of the call.
        if (activeThreat != null) {
            logger.info(
                    NativeCore.string(769607837), NativeCore.string(1004721015), resource.getUri());
            securityDB.moveActiveThreatToResolved(activeThreat);
            // No scan heuristic type is passed, because the resolution is not tied to the current
            // scan.
            notifyIncidentResolved(getReactorContext(), incidentId, resource,
                    activeThreat.getAssessments(), null, alreadyPublished, createdAt, activeThreat);
        }
    }

    /**
     * Sends a resolution event only when the incident was published and has an id; in every other
     * case it does nothing.
     */
    public static void notifyIncidentResolved(WarningListener warningListener,
            Long incidentId, IScannableResource resource, List<Assessment> assessments,
            ScanHeuristic scanHeuristicType, boolean alreadyPublished, Date createdAt,
            ResourceData resourceData) {
        if (alreadyPublished && incidentId != null) {
            Incident incident = new Incident(incidentId, resourceData.getGuid(), resource,
                    scanHeuristicType, resourceData.getHeuristicId(), createdAt, assessments);
            
            AppsSecurityComponent component = Components.from(AppsSecurityComponent.class);
            EventProvider eventProvider = component.eventProvider();
            
            Assessment responseAssessment = incident.getFirstAssessment();
            ResponseKind reactionType;
            // Only a SECURITY assessment passes its response and itself on. Anything else,
            // including no assessment, is reported as NO_ASSESSMENT with a null assessment.
            if (responseAssessment != null && AssessmentType.SECURITY.equals(responseAssessment.getType())) {
                reactionType = responseAssessment.getResponse();
            } else {
                reactionType = ResponseKind.NO_ASSESSMENT;
                responseAssessment = null;
            }
            
            IScannableResource threatSource = incident.getResource();
            // A package name is sent only for applications; for other resources it is null.
            String packageName = (threatSource instanceof ScannableApplication)
                    ? ((ScannableApplication) threatSource).getPackageName() : null;
            
            eventProvider.onIncidentResolved(incident.getIncidentId(), incident.getIncidentGuid(),
                    reactionType, threatSource, threatSource.getUri(), packageName,
                    responseAssessment);
        }
    }

    public void resetCounters() {
        appScanCount = 0;
        threatCount = 0;        
    }

    /**
     * Reads the ignored-threat count for this reactor's assessment type, then hands off to the
     * subclass through onScanCompleted.
     */
    public final void finishScan(ScanScope scanScope) {

        securityDB.getIgnoredThreatCount(assessmentType);
        
        onScanCompleted(scanScope);
    }    
}
