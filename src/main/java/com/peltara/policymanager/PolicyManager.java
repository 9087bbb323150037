package com.peltara.policymanager;

import com.peltara.acron.scheduler.ExecutionResult;
import com.peltara.detection.AssertionDefinition;
import com.peltara.policymanager.internal.FileNotifyItem;
import com.peltara.security.threatnet.kb.Assessment;
import com.peltara.security.threatnet.policy.v3.ExtendedHeuristicRules;
import com.peltara.security.threatnet.policy.v3.devicesetting.DeviceSettings;
import com.peltara.security.threatnet.policy.v3.portscan.PortScanBindings;
import com.peltara.security.threatnet.policy.v3.portscan.PortScanThreshold;
import com.peltara.security.threatnet.policy.v3.rootdetection.FirmwareDetectionRules;
import com.peltara.security.threatnet.policy.v3.vpnpackage.VpnPackageExclusionsTable;

import org.apache.tika.mime.MediaType;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.Lock;

/**
 * Policy manager interface, exposing methods for updating the policy, installing
 * policies to disk for feature clients to load, reading policy contents, etc.
 */
@SuppressWarnings("unused")
public interface PolicyManager {
    /**
     * Policy versions are longs, matching the version arguments PolicyDownloader takes. Readers of
     * policy contents are expected to hold the lock from getReadLock first. The two ensure methods
     * differ only in failure reporting: one returns false, the other throws PolicyFileException.
     * Listeners are added and removed through this interface.
     */
    long DEFAULT_POLICY_VERSION = 0;

    /**
     * Ensure that a policy is loaded.
     *
     * @return true if a policy was loaded
     */
    boolean ensurePolicyIsLoaded();

    /**
     * Ensure that a policy is loaded.
     *
     * @throws PolicyFileException if no policy could be loaded.
     * @return true if a policy was loaded
     */
    boolean ensurePolicyIsLoadedThrower() throws PolicyFileException;

    /**
     * Returns the assertion definitions for a given assertion type.
     *
     * @param assertionDefinitionMagic the magic number associated with the assertion
     * @return the assertion definitions for the given type
     */
    AssertionDefinition[] getAssertionsFor(byte[] assertionDefinitionMagic);

    /**
     * Returns the Assessment for a given assessment ID
     *
     * @param assessmentId the ID of the assessment to look up
     * @return the matching Assessment
     */
    Assessment getAssessmentById(long assessmentId);

    /**
     * Returns the set of config manifest entries to exclude from scanning.
     * @return the set of config manifest entries to exclude
     */
    Set<String> getConfigManifestExclusionSet();

    /**
     * Returns the list of device settings.
     * @return the list of device settings
     */
    List<DeviceSettings.DeviceSetting> getDeviceSettings();

    /**
     * Returns the extended device settings rules.
     * @return the extended device settings rules
     */
    List<ExtendedHeuristicRules.ExtendedHeuristicRule> getExtendedDeviceSettingsRules();

    /**
     * Returns the extended firmware detection rules.
     * @return the extended firmware detection rules
     */
    List<ExtendedHeuristicRules.ExtendedHeuristicRule> getExtendedFirmwareDetectionRules();

    /**
     * Returns the set of filesystem manifest file paths to exclude from scanning.
     * @return the set of file paths to exclude
     */
    Set<String> getFilesystemManifestFilePathExclusionSet();

    /**
     * Returns the list of firmware detection rules
     * @return the list of firmware detection rules
     */
    List<FirmwareDetectionRules.FirmwareDetectionRule> getFirmwareDetectionRules() throws PolicyFileException;

    /**
     * Returns the in-memory security policy
     *
     * @return The {@link InMemorySecurityPolicy}
     */
    InMemorySecurityPolicy getInMemorySecurityPolicy();

    /**
     * Returns the manifest file paths on the device.
     *
     * @return the manifest file paths
     */
    List<File> getManifestFilePaths();

    /**
     * Returns the loaded MediaType object for the given id.
     *
     * @param scannableMediaType the scannable media type string
     * @return the loaded MediaType
     */
    MediaType getMediaType(String scannableMediaType) throws PolicyFileException;

    /**
     * Returns the monitor file paths on the device.
     *
     * @return the monitor file paths
     */
    List<FileNotifyItem> getMonitorFilePaths();

    /**
     * @return set of VPN exclusions which only apply to non-private VPN traffic
     */
    Set<VpnPackageExclusionsTable.VpnPackageExclusions> getNonPrivateIpVpnExclusions();

    /**
     * Returns the port scan bindings of the policy.
     * @return the port scan bindings
     */
    PortScanBindings getPortScanBindings();

    /**
     * Returns the port scan sampling rate of the policy.
     * @return the port scan sampling rate in seconds.
     */
    int getPortScanSamplingRateSeconds();

    /**
     * Returns the port scan thresholds.
     * @return the port scan thresholds
     */
    List<PortScanThreshold> getPortScanThresholds();

    /**
     * @return set of VPN exclusions which apply only to private IPs
     */
    Set<VpnPackageExclusionsTable.VpnPackageExclusions> getPrivateIpVpnExclusions();

    /**
     * Returns the read lock for the policy. When reading anything from the policy, you should first acquire a read lock via this Lock object.
     *
     * @return Lock, the current policy's read lock.
     */
    Lock getReadLock();

    /**
     * Returns the loaded MediaTypes that can be scanned for this policy
     *
     * @return list of MediaTypes
     */
    List<MediaType> getScannableTypes();

    /**
     * Commits the input policy file to app storage.
     *
     * @param policyFile the policy file to install
     * @throws PolicyFileException when the file is not a 'valid' policy file.
     */
    void installPolicy(File policyFile) throws PolicyFileException, IOException;

    /**
     * Returns true if a policy is loaded. Otherwise false.
     *
     * @return true if a policy is loaded.
     */
    boolean isPolicyLoaded();

    /**
     * Loads the policy.
     */
    void loadPolicy();

    /**
     * Add a {@link PolicyUpdateStatusListener} as a policy update listener
     *
     * @param listener the implementation of PolicyUpdateStatusListener
     */
    void registerListener(PolicyUpdateStatusListener listener);

    /**
     * Stops the PolicyManager and its internal mechanisms.
     */
    void stop();

    /**
     * Remove a {@link PolicyUpdateStatusListener} as a policy update listener
     *
     * @param listener the implementation of PolicyUpdateStatusListener
     */
    void unregisterListener(PolicyUpdateStatusListener listener);

    /**
     * Attempts an ota pull for a new policy update.
     *
     * @param trigger what triggered the update
     * @return the result of the update attempt
     * @throws PolicyFileException if an error occurs when the policy is read or parsed
     */
    ExecutionResult updatePolicyIfAvailable(String trigger) throws PolicyFileException;
}
