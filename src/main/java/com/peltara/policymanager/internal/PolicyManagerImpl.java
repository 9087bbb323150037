/*
 * Serves the loaded security policy to callers and drives over-the-air policy updates. Every
 * instance shares one lazily created PolicyFileManager, so the loaded policy, its version, load
 * state and read/write lock are process-wide. Each getter first calls ensurePolicyLoadedQuietly,
 * then reads one part of the policy, and falls back to null, an empty collection, -1 or a built-in
 * default when loading fails or that part is absent. updatePolicyIfAvailable checks eligibility
 * and the network, works out the current and desired versions, then either downloads or tells
 * listeners nothing changed. Listeners live in PolicyListenerRegistry's static set, guarded by
 * that class's monitor.
 */
package com.peltara.policymanager.internal;

import android.content.Context;

import com.peltara.acron.scheduler.ExecutionResult;
import com.peltara.androidcommons.util.SystemUtils;
import com.peltara.commonsecurity.ClientResourceMetadataFactory;
import com.peltara.detection.AssertionDefinition;
import com.peltara.file.MediaTypeValues;
import com.peltara.policymanager.InMemorySecurityPolicy;
import com.peltara.policymanager.PolicyFileException;
import com.peltara.policymanager.PolicyManager;
import com.peltara.policymanager.PolicyUpdateStatusListener;
import com.peltara.policymanager.internal.data.DiagnosticFilters;
import com.peltara.scan.SecurityPolicy;
import com.peltara.security.threatnet.kb.Assessment;
import com.peltara.security.threatnet.kb.KnowledgeBase;
import com.peltara.security.threatnet.policy.v3.ExtendedHeuristicRules;
import com.peltara.security.threatnet.policy.v3.ExtendedHeuristicRules.ExtendedHeuristicRule;
import com.peltara.security.threatnet.policy.v3.devicesetting.DeviceSettings;
import com.peltara.security.threatnet.policy.v3.devicesetting.DeviceSettings.DeviceSetting;
import com.peltara.security.threatnet.policy.v3.portscan.PortScanBindings;
import com.peltara.security.threatnet.policy.v3.portscan.PortScanThreshold;
import com.peltara.security.threatnet.policy.v3.rootdetection.FileMonitorTable;
import com.peltara.security.threatnet.policy.v3.rootdetection.FileMonitorTable.FileMonitorRule;
import com.peltara.security.threatnet.policy.v3.rootdetection.FirmwareDetectionRules;
import com.peltara.security.threatnet.policy.v3.rootdetection.FirmwareDetectionRules.FirmwareDetectionRule;
import com.peltara.security.threatnet.policy.v3.telemetry.TelemetryExclusionTable;
import com.peltara.security.threatnet.policy.v3.telemetry.TelemetryExclusionTable.ManifestExclusions;
import com.peltara.security.threatnet.policy.v3.telemetry.TelemetryExclusionTable.ManifestType;
import com.peltara.security.threatnet.policy.v3.vpnpackage.VpnPackageExclusionsTable;
import com.peltara.security.threatnet.policy.v3.vpnpackage.VpnPackageExclusionsTable.VpnPackageExclusions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.utils.IOUtils;

import org.apache.tika.mime.MediaType;
import org.apache.tika.mime.MimeTypes;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.Lock;

import app.strings.H_2;

public final class PolicyManagerImpl implements PolicyManager {
    public static final Logger             LOGGER           = LoggerFactory.getLogger(PolicyManagerImpl.class);
    /**
     * Fallback returned by getScannableTypes when no policy is loaded or the policy's list is null
     * or empty. Arrays.asList gives a fixed-size list, so callers cannot add to it or remove from
     * it.
     */
    public static final List<MediaType>          defaultScannableTypes = Arrays.asList(
        MediaTypeValues.APK,
        MediaTypeValues.JAR,
        MediaTypeValues.ZIP,
        MediaTypeValues.DEX,
        MediaTypeValues.EICAR,
        MediaTypeValues.ELF_DSO,
        MediaTypeValues.ELF_EXE,
        MediaTypeValues.ELF_UNKNOWN,
        MediaTypeValues.ANDROID_RESOURCE_XML);
    /**
     * The same object in every instance, so state changed through one manager is seen by all of
     * them.
     */
    public final PolicyFileManager policyRepository;
    public final PolicyDownloader  policyDownloader;
    public final PolicyListenerRegistry listenerRegistry;

    public PolicyManagerImpl(Context context) {
        // Lazily create the shared policy file manager
        PolicyFileManager fileManager;
        // Holding the class monitor makes the null check and the creation one step, so two
        // constructors racing here cannot each build a PolicyFileManager.
        synchronized (PolicyFileManager.class) {
            if (PolicyFileManager.instance == null) {
                PolicyFileManager.instance = new PolicyFileManager();
            }
            fileManager = PolicyFileManager.instance;
        }
        this.policyRepository = fileManager;
        this.policyDownloader = new PolicyDownloader(context);
        // The registry's listener set is static, so registerListener and unregisterListener go
        // through the class, not through this field.
        this.listenerRegistry = new PolicyListenerRegistry();
    }

    @Override
    public boolean ensurePolicyIsLoaded() {
        // Turns a load failure into false and logs it, whereas ensurePolicyIsLoadedThrower lets
        // the same PolicyFileException propagate.
        try {
            return policyRepository.ensurePolicyLoaded();
        } catch (PolicyFileException e) {
            LOGGER.error("[policy-manager] Caught PolicyFileException, failed to ensure policy is loaded: " + e.getMessage());
            return false;
        }
    }

    @Override
    public boolean ensurePolicyIsLoadedThrower() throws PolicyFileException {
        return policyRepository.ensurePolicyLoaded();
    }

    @Override
    public AssertionDefinition[] getAssertionsFor(byte[] signer) {
        // Both an unloaded policy and a missing signer table give null here, not an empty array.
        if (!policyRepository.ensurePolicyLoadedQuietly()) {
            return null;
        }

        final InMemorySecurityPolicy policy = policyRepository.policy;

        if (policy.getKnownSignersSignatureTable() == null) {
            LOGGER.error(H_2.d(983165354));
            return null;
        }

        return policy.getKnownSignersSignatureTable().getAssertionsFor(signer);
    }

    @Override
    public Assessment getAssessmentById(long id) {
        if (!policyRepository.ensurePolicyLoadedQuietly()) {
            return null;
        }

        // The knowledge base is held by the repository itself, not by the policy object, so it is
        // checked separately.
        KnowledgeBase knowledgeBase = policyRepository.knowledgeBase;
        if (knowledgeBase == null) {
            LOGGER.error("[policy-manager] when policy ready, getKnowledgeBase() not available ");
            return null;
        }

        return knowledgeBase.getAssessmentById(id);
    }

    @Override
    public Set<String> getConfigManifestExclusionSet() {
        if (!policyRepository.ensurePolicyLoadedQuietly()) {
            return Collections.emptySet();
        }
        // A loaded policy without a CONFIGURATION entry falls back to the built-in keys. An
        // unloaded policy returns the empty set above instead.
        Set<String> regexExclusions = retrieveManifestDataExclusions(ManifestType.CONFIGURATION);

        if (regexExclusions != null) {
            return regexExclusions;
        }
        LOGGER.warn("[policy-manager] The PolicyManager was unable to retrieve ConfigManifest Exclusions");
        return DiagnosticFilters.systemPropertyKeys;
    }

    @Override
    public List<DeviceSetting> getDeviceSettings() {
        if (!policyRepository.ensurePolicyLoadedQuietly()) {
            return Collections.emptyList();
        }

        final InMemorySecurityPolicy policy = policyRepository.policy;

        // A policy without device settings yields an empty list rather than null.
        final DeviceSettings deviceSettings = policy.getDeviceSettings();
        if (deviceSettings == null) {
            return Collections.emptyList();
        }

        return deviceSettings.getDeviceSettings();
    }

    @Override
    public List<ExtendedHeuristicRule> getExtendedDeviceSettingsRules() {
        if (!policyRepository.ensurePolicyLoadedQuietly()) {
            return Collections.emptyList();
        }

        final InMemorySecurityPolicy policy = policyRepository.policy;

        final ExtendedHeuristicRules deviceSettings = policy.getExtendedDeviceSettingsRules();
        return deviceSettings == null ? Collections.emptyList() : deviceSettings.getRules();
    }

    @Override
    public List<ExtendedHeuristicRule> getExtendedFirmwareDetectionRules() {
        if (!policyRepository.ensurePolicyLoadedQuietly()) {
            return Collections.emptyList();
        }

        final InMemorySecurityPolicy policy = policyRepository.policy;

        final ExtendedHeuristicRules firmwareDetectionRules = policy.getExtendedFirmwareDetectionRules();
        return firmwareDetectionRules == null ? Collections.emptyList() : firmwareDetectionRules.getRules();
    }

    @Override
    public Set<String> getFilesystemManifestFilePathExclusionSet() {
        if (!policyRepository.ensurePolicyLoadedQuietly()) {
            return Collections.emptySet();
        }
        // The same fallback rule as the config exclusions, but for FILE_SYSTEMS, with the built-in
        // log file patterns as the default.
        Set<String> regexExclusions = retrieveManifestDataExclusions(ManifestType.FILE_SYSTEMS);

        if (regexExclusions != null) {
            return regexExclusions;
        }
        LOGGER.warn("[policy-manager] The PolicyManager was unable to retrieve FileSystemsManifest Exclusions");
        return DiagnosticFilters.logFilePatterns;
    }

    @Override
    public List<FirmwareDetectionRule> getFirmwareDetectionRules() {
        if (!policyRepository.ensurePolicyLoadedQuietly()) {
            return Collections.emptyList();
        }

        final InMemorySecurityPolicy policy = policyRepository.policy;

        final FirmwareDetectionRules firmwareDetectionRules = policy.getFirmwareDetectionRules();
        return firmwareDetectionRules == null ? Collections.emptyList() : firmwareDetectionRules.getRules();
    }

    @Override
    public InMemorySecurityPolicy getInMemorySecurityPolicy() {
        if (!policyRepository.ensurePolicyLoadedQuietly()) {
            return null;
        }
        // Returns the repository's live policy object directly. This method takes no lock and
        // makes no copy.
        return policyRepository.policy;
    }

    @Override
    public List<File> getManifestFilePaths() {
        if (!policyRepository.ensurePolicyLoadedQuietly()) {
            return Collections.emptyList();
        }

        final SecurityPolicy policy = policyRepository.policy;

        if (policy.getFsmPathTable() == null) {
            LOGGER.error(H_2.d(90132493));
            return Collections.emptyList();
        }

        return policy.getFsmPathTable().getFilePaths();
    }

    @Override
    public MediaType getMediaType(String filePath) {
        if (!policyRepository.ensurePolicyLoadedQuietly()) {
            return MediaType.OCTET_STREAM;
        }

        SecurityPolicy policy = policyRepository.policy;
        // A new metadata factory is built on each call from the policy's own detector and
        // scannable types. An IOException gives OCTET_STREAM, the same as an unloaded policy.
        final ArrayList<MediaType> scannableTypes = policy.getScannableTypes();
        final MimeTypes tikaDetector = policy.getTikaDetector();
        ClientResourceMetadataFactory resourceMetadataFactory = new ClientResourceMetadataFactory(tikaDetector, scannableTypes);
        try {
            return resourceMetadataFactory.createMetadataWithPath(filePath).getMediaType();
        } catch (IOException e) {
            return MediaType.OCTET_STREAM;
        }
    }

    @Override
    public List<FileNotifyItem> getMonitorFilePaths() {
        if (!policyRepository.ensurePolicyLoadedQuietly()) {
            return Collections.emptyList();
        }

        final InMemorySecurityPolicy policy = policyRepository.policy;

        // Created before the null checks, so a missing table or rule list returns an empty,
        // modifiable list. Each rule becomes one FileNotifyItem, in the rules' order.
        final List<FileNotifyItem> items = new ArrayList<FileNotifyItem>();
        FileMonitorTable table = policy.getFileMonitorTable();
        if (table == null) {
            return items;
        }

        List<FileMonitorRule> rules = table.getRules();
        if (rules == null) {
            return items;
        }

        for(FileMonitorRule rule : rules) {
            items.add(new FileNotifyItem(rule));
        }
        return items;
    }

    @Override
    public Set<VpnPackageExclusions> getNonPrivateIpVpnExclusions() {
        if (!policyRepository.ensurePolicyLoadedQuietly()) {
            LOGGER.warn(H_2.d(44218181));
            return Collections.emptySet();
        }

        final InMemorySecurityPolicy policy = policyRepository.policy;
        final VpnPackageExclusionsTable vpnExclusionsTable = policy.getVpnPackageExclusionsTable();

        if (vpnExclusionsTable == null) {
            LOGGER.info(H_2.d(305550869));
            return Collections.emptySet();
        }

        return vpnExclusionsTable.getNonPrivateIpVpnExclusions();
    }

    @Override
    public PortScanBindings getPortScanBindings() {
        if (!policyRepository.ensurePolicyLoadedQuietly()) {
            return null;
        }

        final SecurityPolicy policy = policyRepository.policy;

        // A missing bindings object is returned as null, so callers must check for null.
        if (policy.getPortScanBindings() != null) {
            return policy.getPortScanBindings();
        }
        LOGGER.warn(H_2.d(1349137510));
        return null;
    }

    @Override
    public int getPortScanSamplingRateSeconds() {
        if (!policyRepository.ensurePolicyLoadedQuietly()) {
            // -1 marks both "no policy" and "no thresholds", so it cannot be read as a real rate.
            return -1;
        }

        final SecurityPolicy policy = policyRepository.policy;

        if (policy.getPortScanThresholds() != null) {
            return policy.getPortScanThresholds().getCounterSamplingRateSeconds();
        }
        LOGGER.warn(H_2.d(344088635));
        return -1;
    }

    @Override
    public List<PortScanThreshold> getPortScanThresholds() {
        if (!policyRepository.ensurePolicyLoadedQuietly()) {
            return Collections.emptyList();
        }

        final SecurityPolicy policy = policyRepository.policy;

        // Two levels can be absent, the thresholds object and its list, and both lead to an empty
        // list.
        if (policy.getPortScanThresholds() == null) {
            LOGGER.warn(H_2.d(1794069306));
            return Collections.emptyList();
        }

        final List<PortScanThreshold> thresholds = policy.getPortScanThresholds().getPortScanThresholds();
        if (thresholds != null) {
            return thresholds;
        }
        LOGGER.error(H_2.d(1745573301));
        return Collections.emptyList();
    }

    @Override
    public Set<VpnPackageExclusions> getPrivateIpVpnExclusions() {
        if (!policyRepository.ensurePolicyLoadedQuietly()) {
            LOGGER.warn(H_2.d(28012062));
            return Collections.emptySet();
        }

        final InMemorySecurityPolicy policy = policyRepository.policy;
        final VpnPackageExclusionsTable vpnExclusionsTable = policy.getVpnPackageExclusionsTable();

        if (vpnExclusionsTable == null) {
            LOGGER.info(H_2.d(360361287));
            return Collections.emptySet();
        }

        return vpnExclusionsTable.getPrivateIpVpnExclusions();
    }

    /**
     * Get the policy read lock
     *
     * @return the policy read lock
     */
    @Override
    public Lock getReadLock() {
        // The lock belongs to the shared repository. None of the getters in this class acquire it
        // themselves.
        return policyRepository.lock.readLock();
    }

    @Override
    public List<MediaType> getScannableTypes() {
        if (!policyRepository.ensurePolicyLoadedQuietly()) {
            return defaultScannableTypes;
        }

        final SecurityPolicy policy = policyRepository.policy;

        if (policy.getScannableTypes() == null || policy.getScannableTypes().isEmpty()) {
            LOGGER.error("[policy-manager] when policy ready, getScannableTypes() not available ");
            return defaultScannableTypes;
        }

        return policy.getScannableTypes();
    }

    @Override
    public void installPolicy(File policyFile) throws PolicyFileException, IOException {
        // A null or nonexistent file throws an unchecked IllegalArgumentException, not
        // PolicyFileException.
        if (policyFile == null || !policyFile.exists()) {
            throw new IllegalArgumentException(H_2.d(393654608) + policyFile);
        }

        final InputStream policyBlobStream = new FileInputStream(policyFile);
        final byte[] policyContents;
        // The whole file is read into memory first, and the finally block closes the stream even
        // if buffering throws.
        try {
            policyContents = IOUtils.bufferFully(policyBlobStream);
        } finally {
            policyBlobStream.close();
        }

        // A rejected install is only logged, and the method still returns normally.
        if(policyRepository.installPolicy(policyContents)) {
            LOGGER.info(H_2.d(1385354283) + policyFile + H_2.d(1948250701));
        } else {
            LOGGER.error(H_2.d(757519012) + policyFile + H_2.d(1680361378));
        }
    }

    @Override
    public boolean isPolicyLoaded() {
        // Reads the flag without trying to load, unlike the getters.
        return policyRepository.policyReady;
    }

    @Override
    public void loadPolicy() {
        // The success result is discarded, so a failed load is silent here.
        policyRepository.ensurePolicyLoadedQuietly();
    }

    @Override
    public void registerListener(final PolicyUpdateStatusListener aListener) {
        // A HashSet stores a listener registered twice only once, and matching relies on the
        // listener's equals and hashCode.
        synchronized (PolicyListenerRegistry.class) {
            PolicyListenerRegistry.listeners.add(aListener);
        }
    }

    @Override
    public void stop() {
        LOGGER.info(H_2.d(450733906));

        final PolicyFileManager repository = policyRepository;
        File file = new File(SystemUtils.getInstance().dataPathDirectory(repository.context), H_2.d(803407349));
        // A file that fails to delete is only logged. stop still completes.
        if (file.exists() && !file.delete()) {
            PolicyFileManager.LOG.warn(H_2.d(930363572));
        }
    }

    @Override
    public void unregisterListener(PolicyUpdateStatusListener aListener) {
        synchronized (PolicyListenerRegistry.class) {
            PolicyListenerRegistry.listeners.remove(aListener);
        }
    }

    @Override
    public ExecutionResult updatePolicyIfAvailable(String aId) throws PolicyFileException {
        final PolicyDownloader downloader = policyDownloader;
        boolean notEligible = true;
        // When OTA is disabled, notEligible stays true. When it is enabled, the provider decides,
        // given the stored "success" flag (false if never written).
        if (!downloader.runtimeConfig.isOtaEnabled()) {
            PolicyDownloader.logger.info("{} OTA download is disabled by runtime config", "[policy-manager]");
        } else {
            notEligible = !downloader.policyManagerProvider.isCurrentlyEligibleForPolicyDownload(
                downloader.sharedPreferences.getBoolean("success", false));
        }
        // Not being eligible counts as success, and no listener is called.
        if (notEligible) {
            return ExecutionResult.RESULT_SUCCESS;
        }
        // No network returns failure without calling any listener.
        if (!downloader.networkChecker.isNetworkAvailable()) {
            PolicyDownloader.logger.info("{} No connection for policy download", "[policy-manager]");
            return ExecutionResult.RESULT_FAILURE;
        }

        long currentVersion;
        try {
            final PolicyFileManager fileManager = downloader.policyInstaller;
            // 0 means the version is unknown. The method asks the provider, then loads the policy,
            // then asks the provider again. If all three fail, currentVersion stays 0.
            if (fileManager.policyVersion == 0L) {
                fileManager.policyVersion = fileManager.policyManagerProvider.getSecurityV3PolicyVersion();
            }
            // Load the policy when no version is known yet, then read the version again
            if (fileManager.policyVersion == 0L) {
                fileManager.ensurePolicyLoaded();
            }
            if (fileManager.policyVersion == 0L) {
                fileManager.policyVersion = fileManager.policyManagerProvider.getSecurityV3PolicyVersion();
            }
            currentVersion = fileManager.policyVersion;
        } catch (PolicyFileException e) {
            PolicyDownloader.logger.error("[policy-manager] checkForUpdate caught PolicyFileException {}", e.getMessage());
            throw e;
        } catch (Exception e) {
            PolicyDownloader.logger.error("[policy-manager] Obtaining current version failed ", e);
            currentVersion = 0L;
        }

        try {
            long sinceLastCheck = downloader.systemWrapper.currentTimeMillis()
                - downloader.sharedPreferences.getLong("last_version_check", 0L);
            long checkInterval = PolicyDownloader.ONE_DAY_IN_MILLIS;
            // Reuse the stored latest version if it was checked recently
            long latestVersion;
            // Within ONE_DAY_IN_MILLIS of the last check, the stored latest version is reused
            // instead of being fetched. For example, a check 3 hours ago reuses the stored value.
            if (sinceLastCheck < checkInterval) {
                latestVersion = downloader.sharedPreferences.getLong("last_latest_version", 0L);
            } else {
                latestVersion = downloader.fetchLatestVersion(currentVersion);
            }

            long desiredPolicyVersion;
            // A configured desired version wins even if it is not newer than the current one.
            // Otherwise, with current 120 and latest 125 the desired version is 125, and with
            // current 125 and latest 125 it is 0, meaning no download.
            if (downloader.runtimeConfig.isDesiredPolicyVersion()) {
                desiredPolicyVersion = downloader.runtimeConfig.getDesiredPolicyVersion();
            } else if (currentVersion < latestVersion) {
                desiredPolicyVersion = latestVersion;
            } else {
                desiredPolicyVersion = 0L;
            }

            final Logger downloaderLogger = PolicyDownloader.logger;
            downloaderLogger.info("{} OTA latest={}, current={}, debug={}, download={}", "[policy-manager]",
                Long.valueOf(latestVersion), Long.valueOf(currentVersion),
                Long.valueOf(downloader.runtimeConfig.getDesiredPolicyVersion()),
                Long.valueOf(desiredPolicyVersion));

            // Skips the download when the desired version equals the stored latest version and the
            // last download was less than a day ago. Listeners are still told nothing was updated.
            if (desiredPolicyVersion == downloader.sharedPreferences.getLong("last_latest_version", 0L)
                && downloader.systemWrapper.currentTimeMillis()
                    - downloader.sharedPreferences.getLong("last_downloaded_time", 0L) < checkInterval) {
                downloaderLogger.info("{} OTA policy version={} download skipped as we had done that recently",
                    "[policy-manager]", Long.valueOf(desiredPolicyVersion));
                for (PolicyUpdateStatusListener listener
                        : snapshotListeners()) {
                    listener.onPolicyNotUpdated();
                }
            } else if (desiredPolicyVersion != 0L) {
                downloaderLogger.info("{} OTA Downloading new policy version {}", "[policy-manager]",
                    Long.valueOf(desiredPolicyVersion));
                // This branch calls no listener here. Any notification is left to the downloader.
                downloader.downloadAndInstallPolicy(currentVersion, desiredPolicyVersion);
            } else {
                for (PolicyUpdateStatusListener listener
                        : snapshotListeners()) {
                    listener.onPolicyNotUpdated();
                }
            }
            return ExecutionResult.RESULT_SUCCESS;
        } catch (Exception e) {
            PolicyDownloader.logger.error("[policy-manager] Failed to download OTA", e);
            for (PolicyUpdateStatusListener listener
                    : snapshotListeners()) {
                listener.onPolicyNotUpdated();
            }
            return ExecutionResult.RESULT_FAILURE;
        }
    }

    /**
     * The set is copied under the monitor so callbacks run without holding it, and a listener can
     * unregister itself during the loop without a ConcurrentModificationException.
     */
    static List<PolicyUpdateStatusListener> snapshotListeners() {
        synchronized (PolicyListenerRegistry.class) {
            return new ArrayList<PolicyUpdateStatusListener>(PolicyListenerRegistry.listeners);
        }
    }

    /**
     * Returns an empty set when the policy is not loaded, but null when the table or the entry for
     * aType is missing. Callers rely on that null to pick their built-in defaults.
     */
    private Set<String> retrieveManifestDataExclusions(ManifestType aType) {
        if (!policyRepository.ensurePolicyLoadedQuietly()) {
            return Collections.emptySet();
        }

        Set<String> mfExclusions = null;
        InMemorySecurityPolicy policy = policyRepository.policy;
        TelemetryExclusionTable table = policy.getTelemetryExclusionTable();

        if (table != null) {
            final ManifestExclusions manifestExclusions = table.getManifestExclusions(aType);
            if (manifestExclusions != null) {
                mfExclusions = manifestExclusions.getRegexExclusions();
            }
        }

        return mfExclusions;
    }
}
