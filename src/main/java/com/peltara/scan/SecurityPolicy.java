/*
 * Holds the tables and heuristics loaded from a definition as one security policy, each reached
 * through a getter and, for most, a setter. Subclasses fill the known file, package, signer and
 * package version heuristics from the tables passed to the abstract setters.
 * getHeuristicTypesAndIds then walks those heuristics plus the package pattern and known pattern
 * tables to group every heuristic id by heuristic type. Fields start null, apart from the
 * timestamp at zero and the two media type lists, which start empty.
 */
package com.peltara.scan;

import com.peltara.android.apk.heuristic.KnownSignerHeuristic;
import com.peltara.definition.v3.PackagePatternTable;
import com.peltara.definition.v3.PackageVersionTable;
import com.peltara.definition.v3.SignatureTable;
import com.peltara.detection.AssertionDefinition;
import com.peltara.detection.PatternTable;
import com.peltara.scan.heuristic.BasicKnownFileHeuristic;
import com.peltara.scan.heuristic.KnownPackageHeuristic;
import com.peltara.scan.heuristic.PackagePatternHeuristic;
import com.peltara.scan.heuristic.PackageVersionHeuristic;
import com.peltara.security.threatnet.policy.v3.ExtendedHeuristicRules;
import com.peltara.security.threatnet.policy.v3.devicesetting.DeviceSettings;
import com.peltara.security.threatnet.policy.v3.portscan.PortScanBindings;
import com.peltara.security.threatnet.policy.v3.portscan.PortScanThresholds;
import com.peltara.security.threatnet.policy.v3.rootdetection.FileManifestTable;
import com.peltara.security.threatnet.policy.v3.rootdetection.FileMonitorTable;
import com.peltara.security.threatnet.policy.v3.rootdetection.FirmwareDetectionRules;
import com.peltara.security.threatnet.policy.v3.telemetry.TelemetryExclusionTable;
import com.peltara.security.threatnet.policy.v3.vpnpackage.VpnPackageExclusionsTable;
import com.peltara.security.whitelist.WhitelistTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Contains all the contents of a security policy as defined from a definition load.
 */
public abstract class SecurityPolicy extends BasicPolicy {
    /**
     * Set only by a subclass, since the base setKnownPackagePatterns leaves it as is.
     */
    protected PackagePatternHeuristic knownPackagePatterns;
    protected BasicKnownFileHeuristic knownFiles;
    protected KnownPackageHeuristic knownPackages;
    protected KnownSignerHeuristic knownSigners;
    protected PackageVersionHeuristic knownPackageVersions;
    /**
     * Known pattern table, read by getKnownPatterns and merged into getHeuristicTypesAndIds when
     * its type is present.
     */
    protected PatternTable patterns;
    /**
     * Exposed through getPortScanBindings and setPortScanBindings, despite the differing field
     * name.
     */
    protected PortScanBindings portScanBindingPorts;
    protected PortScanThresholds portScanThresholds;
    protected FileMonitorTable fileMonitorTable;
    protected PatternTable smsContentPatterns;
    protected TelemetryExclusionTable telemetryExclusionTable;
    protected WhitelistTable whitelistTable;
    protected VpnPackageExclusionsTable vpnPackageExclusionsTable;
    protected ExtendedHeuristicRules extendedFirmwareDetectionRules;
    protected ExtendedHeuristicRules extendedDeviceSettingsRules;
    protected FirmwareDetectionRules firmwareDetectionRules;
    protected DeviceSettings deviceSettings;
    protected long timestamp = 0;
    /**
     * Returned by reference from the getters, so changes a caller makes to a returned list show up
     * in the policy.
     */
    protected ArrayList<org.apache.tika.mime.MediaType> scannableTypes = new ArrayList<>();
    protected ArrayList<org.apache.tika.mime.MediaType> isoMediascannableTypes = new ArrayList<>();
    /**
     * Media type detector handed in through setTikaDetector, and null until then.
     */
    protected org.apache.tika.mime.MimeTypes tikaDetector;
    /**
     * File manifest table, separate from fileMonitorTable, with its own getter and setter pair.
     */
    protected FileManifestTable fsmPathTable;

    public SecurityPolicy() {
    }

    public DeviceSettings getDeviceSettings() {
        return this.deviceSettings;
    }

    public ExtendedHeuristicRules getExtendedDeviceSettingsRules() {
        return this.extendedDeviceSettingsRules;
    }

    public ExtendedHeuristicRules getExtendedFirmwareDetectionRules() {
        return this.extendedFirmwareDetectionRules;
    }

    public FileMonitorTable getFileMonitorTable() {
        return this.fileMonitorTable;
    }

    public FirmwareDetectionRules getFirmwareDetectionRules() {
        return this.firmwareDetectionRules;
    }

    public FileManifestTable getFsmPathTable() {
        return this.fsmPathTable;
    }

    public void setFsmPathTable(FileManifestTable fsmPathTable) {
        this.fsmPathTable = fsmPathTable;
    }

    public HashMap<Integer, HashSet<Integer>> getHeuristicTypesAndIds() {
        // Keys are heuristic types and values are the ids seen for that type. A policy with no
        // tables returns an empty map.
        HashMap<Integer, HashSet<Integer>> heuristicTypeToIdMap = new HashMap<>();
        // Each source is skipped when the heuristic or its table is null. Sources with the same
        // type share one entry: known files of type 1 with ids {10, 11} and known packages of type
        // 1 with {12} end as 1 -> {10, 11, 12}.
        if (getKnownFiles() != null && getKnownFiles().getTable() != null) {
            SecurityPolicy.putSetEntry(
                    getKnownFiles().getTable().getType(),
                    getKnownFiles().getTable().getHeuristicIds(),
                    heuristicTypeToIdMap);
        }
        if (getKnownPackages() != null && getKnownPackages().getTable() != null) {
            SecurityPolicy.putSetEntry(
                    getKnownPackages().getTable().getType(),
                    getKnownPackages().getTable().getHeuristicIds(),
                    heuristicTypeToIdMap);
        }
        if (getKnownSigners() != null && getKnownSigners().getTable() != null) {
            SecurityPolicy.putSetEntry(
                    getKnownSigners().getTable().getType(),
                    getKnownSigners().getTable().getHeuristicIds(),
                    heuristicTypeToIdMap);
        }
        if (getKnownPackageVersions() != null && getKnownPackageVersions().getTable() != null) {
            SecurityPolicy.putSetEntry(
                    getKnownPackageVersions().getTable().getType(),
                    getKnownPackageVersions().getTable().getHeuristicIds(),
                    heuristicTypeToIdMap);
        }
        if (getKnownPackagePatterns() != null && getKnownPackagePatterns().table != null) {
            // The package pattern table offers no id set of its own, so ids are gathered from the
            // definitions of every pattern entry.
            int type = getKnownPackagePatterns().table.type;
            PackagePatternTable table = getKnownPackagePatterns().table;
            // Collect the heuristic ids of all assertion definitions of all table entries
            HashSet<Integer> heuristicIds = new HashSet<>();
            // Raw Iterator, so each element is cast to PatternEntry, and an element of another
            // type throws ClassCastException.
            Iterator iterator = table.patterns.iterator();
            while (iterator.hasNext()) {
                for (AssertionDefinition definition : ((PackagePatternTable.PatternEntry) iterator.next()).definitions) {
                    // Definitions without a heuristic id are skipped, and duplicate ids collapse
                    // in the set.
                    if (definition.getHeuristicId().isPresent()) {
                        heuristicIds.add((Integer) definition.getHeuristicId().get());
                    }
                }
            }
            SecurityPolicy.putSetEntry(type, heuristicIds, heuristicTypeToIdMap);
        }
        // The pattern table's type is optional, and without one its ids are not merged at all.
        if ((this.patterns != null) && (this.patterns.getType().isPresent())) {
            Integer type = (Integer) this.patterns.getType().get();
            HashSet<Integer> heuristicIds = this.patterns.getHeuristicIds();
            // Same merge as putSetEntry, written inline for the Integer key taken from the
            // Optional.
            if (heuristicTypeToIdMap.containsKey(type)) {
                // Adds into the set already stored for the type, which may be a set returned by
                // one of the heuristic tables above.
                heuristicTypeToIdMap.get(type).addAll(heuristicIds);
            } else {
                // Stores the pattern table's own set, so later changes to that set show in the map
                // and the reverse.
                heuristicTypeToIdMap.put(type, heuristicIds);
            }
        }
        return heuristicTypeToIdMap;
    }

    public ArrayList<org.apache.tika.mime.MediaType> getIsoMediaScannableTypes() {
        return this.isoMediascannableTypes;
    }

    public BasicKnownFileHeuristic getKnownFiles() {
        return this.knownFiles;
    }

    public PackagePatternHeuristic getKnownPackagePatterns() {
        return this.knownPackagePatterns;
    }

    public PackageVersionHeuristic getKnownPackageVersions() {
        return this.knownPackageVersions;
    }

    public KnownPackageHeuristic getKnownPackages() {
        return this.knownPackages;
    }

    public PatternTable getKnownPatterns() {
        return this.patterns;
    }

    public KnownSignerHeuristic getKnownSigners() {
        return this.knownSigners;
    }

    public PortScanBindings getPortScanBindings() {
        return this.portScanBindingPorts;
    }

    public PortScanThresholds getPortScanThresholds() {
        return this.portScanThresholds;
    }

    public ArrayList<org.apache.tika.mime.MediaType> getScannableTypes() {
        return this.scannableTypes;
    }

    public PatternTable getSmsContentPatterns() {
        return this.smsContentPatterns;
    }

    public TelemetryExclusionTable getTelemetryExclusionTable() {
        return this.telemetryExclusionTable;
    }

    public org.apache.tika.mime.MimeTypes getTikaDetector() {
        return this.tikaDetector;
    }

    /**
     * Returns this class's field, which stays 0 until setTimestamp is called.
     */
    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    public VpnPackageExclusionsTable getVpnPackageExclusionsTable() {
        return this.vpnPackageExclusionsTable;
    }

    public void setDeviceSettings(DeviceSettings deviceSettings) {
        this.deviceSettings = deviceSettings;
    }

    public void setExtendedDeviceSettingsRules(ExtendedHeuristicRules extendedDeviceSettingsRules) {
        this.extendedDeviceSettingsRules = extendedDeviceSettingsRules;
    }

    public void setExtendedFirmwareDetectionRules(
            ExtendedHeuristicRules extendedFirmwareDetectionRules) {
        this.extendedFirmwareDetectionRules = extendedFirmwareDetectionRules;
    }

    /**
     * Stores the table as fileMonitorTable. fsmPathTable is set separately through
     * setFsmPathTable.
     */
    public void setFileMonitorTable(FileMonitorTable fsmTable) {
        this.fileMonitorTable = fsmTable;
    }

    /**
     * Takes a table while getKnownFiles returns a heuristic, so each subclass decides how the
     * table becomes the knownFiles field.
     */
    public abstract void setKnownFiles(SignatureTable table);

    /**
     * Has no effect in this class, and the table is dropped unless a subclass overrides this.
     */
    public void setKnownPackagePatterns(PackagePatternTable packagePatternTable) {
    }

    public abstract void setKnownPackageVersions(PackageVersionTable table);

    /**
     * Known packages and known signers both take a SignatureTable, like setKnownFiles.
     */
    public abstract void setKnownPackages(SignatureTable table);

    public abstract void setKnownSigners(SignatureTable table);

    /**
     * Replaces the known pattern table read by getKnownPatterns and getHeuristicTypesAndIds.
     */
    public void setKnownPatterns(PatternTable knownpatternsTable) {
        this.patterns = knownpatternsTable;
    }

    public void setFirmwareDetectionRules(FirmwareDetectionRules firmwareDetectionRules) {
        this.firmwareDetectionRules = firmwareDetectionRules;
    }

    public void setPortScanBindings(PortScanBindings portScanBindingConfig) {
        this.portScanBindingPorts = portScanBindingConfig;
    }

    public void setPortScanThresholds(PortScanThresholds portScanThresholds) {
        this.portScanThresholds = portScanThresholds;
    }

    public void setSmsContentPatterns(PatternTable smsContentPatternsTable) {
        this.smsContentPatterns = smsContentPatternsTable;
    }

    public void setTelemetryExclusionTable(TelemetryExclusionTable telemetryExclusionTable) {
        this.telemetryExclusionTable = telemetryExclusionTable;
    }

    public void setTikaDetector(org.apache.tika.mime.MimeTypes tikaDetector) {
        this.tikaDetector = tikaDetector;
    }

    @Override
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setVpnPackageExclusionsTable(VpnPackageExclusionsTable vpnPackageExclusionsTable) {
        this.vpnPackageExclusionsTable = vpnPackageExclusionsTable;
    }

    public void setWhitelist(WhitelistTable whitelist) {
        this.whitelistTable = whitelist;
    }

    /**
     * The first set given for a type is stored itself, and later sets for that type are added into
     * it, so that set can grow after the call. A duplicate id is kept once.
     */
    public static void putSetEntry(int type, HashSet<Integer> newValues,
                                   HashMap<Integer, HashSet<Integer>> typeToIdMap) {
        if (typeToIdMap.containsKey(type)) {
            typeToIdMap.get(type).addAll(newValues);
        } else {
            typeToIdMap.put(type, newValues);
        }
    }
}
