/*
 * Picks the policy assessment ID for each network threat (MITM, ARP spoofing, port scan) and wraps
 * that assessment's response and policy version in a NetworkThreatAssessmentDetails. Debug builds,
 * as reported by buildConfigWrapper, use the stage IDs, and all other builds use the prod IDs.
 * Each getter looks its ID up in policyManager and maps the assessment's ResponseKind to a
 * Response through toResponse. When the policy has no such assessment, the getter falls back to
 * the provider's security v3 policy version. For port scans, the ID can come from the policy's
 * PortScanBindings: port/protocol pairs are matched against sample lists first and then against
 * ranges, and the first match wins.
 */
package com.peltara.networksecurity.assessment;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.bluffdale.enums.Response;
import com.peltara.commonplatform.BuildConfigWrapper;
import com.peltara.commonplatform.Components;
import com.peltara.policymanager.PolicyManager;
import com.peltara.policymanager.PolicyManagerComponent;
import com.peltara.policymanager.PolicyManagerProvider;
import com.peltara.security.threatnet.kb.Assessment;
import com.peltara.security.threatnet.kb.ResponseKind;
import com.peltara.security.threatnet.policy.v3.portscan.PortRange;
import com.peltara.security.threatnet.policy.v3.portscan.PortScanBindingPortsRange;
import com.peltara.security.threatnet.policy.v3.portscan.PortScanBindingPortsSample;
import com.peltara.security.threatnet.policy.v3.portscan.PortScanBindings;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import detection.detection_contexts.PortActivityDetection;

import java.util.List;

import app.strings.NativeCore;

/**
 * Network Threat Assessment Provider
 */
public class NetworkThreatAssessmentProvider {

    public static final Logger LOG = LoggerFactory.getLogger(NetworkThreatAssessmentProvider.class);

    /**
     * Stage IDs, returned by the getDefault methods only when buildConfigWrapper.isDebug() is
     * true.
     */
    protected static final long ASSESSMENT_ID_MITM_STAGE = 15613;
    protected static final long ASSESSMENT_ID_ARP_SPOOFING_STAGE = 15615;
    protected static final long ASSESSMENT_ID_PORT_SCAN_STAGE = 15617;

    /**
     * Prod IDs, used for every non-debug build.
     */
    protected static final long ASSESSMENT_ID_MITM_PROD = 11154;
    protected static final long ASSESSMENT_ID_ARP_SPOOFING_PROD = 11156;
    protected static final long ASSESSMENT_ID_PORT_SCAN_PROD = 11158;

    public final PolicyManager policyManager;
    public final PolicyManagerProvider policyManagerProvider;
    public final BuildConfigWrapper buildConfigWrapper;

    /**
     * Creates a {@link NetworkThreatAssessmentProvider}
     */
    public NetworkThreatAssessmentProvider() {
        // Resolves all three collaborators from the Components registry; PolicyManagerComponent is
        // looked up twice, once for each of its two members.
        this(Components.from(PolicyManagerComponent.class).policyManager(),
             Components.from(PolicyManagerComponent.class).policyManagerProvider(),
             Components.from(AndroidCommonsComponent.class).buildConfigWrapper());
    }

    /**
     * Creates a {@link NetworkThreatAssessmentProvider}
     *
     * @param policyManager         the {@link PolicyManager} used to retrieve assessments
     * @param policyManagerProvider the {@link PolicyManagerProvider} which provides the policy version
     * @param buildConfigWrapper    the {@link BuildConfigWrapper} used to determine if its a debug or prod
     *                              build
     */
    public NetworkThreatAssessmentProvider(PolicyManager policyManager, PolicyManagerProvider policyManagerProvider,
                                           BuildConfigWrapper buildConfigWrapper) {
        this.policyManager = policyManager;
        this.policyManagerProvider = policyManagerProvider;
        this.buildConfigWrapper = buildConfigWrapper;
    }

    /**
     * Returns {@link NetworkThreatAssessmentDetails} for mitm
     *
     * @return {@link NetworkThreatAssessmentDetails} for mitm
     */
    public NetworkThreatAssessmentDetails getMitmAssessmentDetails() {
        // A null assessment, meaning the policy lacks this ID, gives Response.NO_ASSESSMENT and
        // takes the version from policyManagerProvider instead of the assessment.
        final long assessmentId = getDefaultAssessmentIdForMitm();
        final Assessment assessment = policyManager.getAssessmentById(assessmentId);
        return new NetworkThreatAssessmentDetails(assessmentId,
                toResponse(assessment),
                assessment != null ? assessment.getPolicyVersion() : policyManagerProvider.getSecurityV3PolicyVersion());
    }

    /**
     * Returns {@link NetworkThreatAssessmentDetails} for arp spoofing detection
     *
     * @return {@link NetworkThreatAssessmentDetails} for arp spoofing detection
     */
    public NetworkThreatAssessmentDetails getArpSpoofingAssessmentDetails() {
        // Same lookup and null fallback as the MITM getter, but using the ARP spoofing ID for the
        // current build type.
        final long assessmentId = getDefaultAssessmentIdForArpSpoofing();
        final Assessment assessment = policyManager.getAssessmentById(assessmentId);
        return new NetworkThreatAssessmentDetails(assessmentId,
                toResponse(assessment),
                assessment != null ? assessment.getPolicyVersion() : policyManagerProvider.getSecurityV3PolicyVersion());
    }

    /**
     * Returns {@link NetworkThreatAssessmentDetails} for port scan threshold breach detection
     *
     * @return {@link NetworkThreatAssessmentDetails} for port scan threshold breach detection
     */
    public NetworkThreatAssessmentDetails getPortScanThresholdsAssessmentDetails() {
        // Always uses the default port scan ID and ignores any port scan bindings;
        // getPortScanBindingAssessmentDetails is the binding-aware variant.
        final long assessmentId = getDefaultAssessmentIdForPortScan();
        final Assessment assessment = policyManager.getAssessmentById(assessmentId);
        return new NetworkThreatAssessmentDetails(assessmentId,
                toResponse(assessment),
                assessment != null ? assessment.getPolicyVersion() : policyManagerProvider.getSecurityV3PolicyVersion());
    }

    /**
     * Returns {@link NetworkThreatAssessmentDetails} for given combination of ports and protocols
     *
     * @param bindingPorts     ports which can have port scan
     * @param bindingProtocols protocols which can have port scan
     * @return {@link NetworkThreatAssessmentDetails} for port scan binding match detection
     */
    public NetworkThreatAssessmentDetails getPortScanBindingAssessmentDetails(int[] bindingPorts, int[] bindingProtocols) {
        // The ID may be a binding-specific assessment taken from policy, so the policy lookup
        // below can return a different assessment than the default port scan one.
        final long assessmentId = getAssessmentIdForPortScanDetection(bindingPorts, bindingProtocols);
        final Assessment assessment = policyManager.getAssessmentById(assessmentId);
        return new NetworkThreatAssessmentDetails(assessmentId,
                toResponse(assessment),
                assessment != null ? assessment.getPolicyVersion() : policyManagerProvider.getSecurityV3PolicyVersion());
    }

    public long getDefaultAssessmentIdForMitm() {
        return buildConfigWrapper.isDebug() ? ASSESSMENT_ID_MITM_STAGE : ASSESSMENT_ID_MITM_PROD;
    }

    public long getDefaultAssessmentIdForArpSpoofing() {
        return buildConfigWrapper.isDebug() ? ASSESSMENT_ID_ARP_SPOOFING_STAGE : ASSESSMENT_ID_ARP_SPOOFING_PROD;
    }

    public long getDefaultAssessmentIdForPortScan() {
        return buildConfigWrapper.isDebug() ? ASSESSMENT_ID_PORT_SCAN_STAGE : ASSESSMENT_ID_PORT_SCAN_PROD;
    }

    public long getAssessmentIdForPortScanDetection(int[] bindingPorts, int[] bindingProtocols) {

        // Starts from the default, so a null binding set, an empty array or a pair that matches
        // nothing all return the default port scan ID.
        Long assessmentId = getDefaultAssessmentIdForPortScan();
        // Both arrays are dereferenced only when bindings exist, so they must be non-null in that
        // case.
        final PortScanBindings bindings = policyManager.getPortScanBindings();

        if (bindings != null) {
            // Ports and protocols are paired by index, and extra entries in the longer array are
            // ignored; for example, 3 ports and 2 protocols check only pairs 0 and 1.
            final int minLength = Math.min(bindingPorts.length, bindingProtocols.length);
            for (int i = 0; i < minLength; i++) {
                final int port = bindingPorts[i];
                final int protocol = bindingProtocols[i];
                Long foundAssessmentId = null;
                // Exact port samples are checked before ranges, so a port listed in a sample gets
                // the sample's assessment even if a range also covers it.
                if (protocol == PortActivityDetection.ProtocolType.UDP.getValue()) {
                    foundAssessmentId = findPortSampleAssessment(port, bindings.getUdpRequiredPortSamples());
                    if (foundAssessmentId == null) {
                        foundAssessmentId = findPortRangeAssessment(port, bindings.getUdpPortRanges());
                    }
                } else if (protocol == PortActivityDetection.ProtocolType.TCP.getValue()) {
                    foundAssessmentId = findPortSampleAssessment(port, bindings.getTcpRequiredPortSamples());
                    if (foundAssessmentId == null) {
                        foundAssessmentId = findPortRangeAssessment(port, bindings.getTcpPortRanges());
                    }
                } else {
                    // An unknown protocol is logged and leaves foundAssessmentId null, so the loop
                    // continues with the next pair.
                    LOG.error(NativeCore.getString(1199505621), port, protocol);
                }
                // The first matching pair decides the result: with pairs (53, UDP) and (22, TCP),
                // a UDP sample match on 53 is returned even if 22 would also match.
                if (foundAssessmentId != null) {
                    assessmentId = foundAssessmentId;
                    break;
                }

            }
        }

        return assessmentId;
    }

    /**
     * Scans samples in list order and returns the assessment of the first one whose port list
     * contains bindingPort. It returns null for a null or empty list or when nothing matches, and
     * entries with a null port list are skipped.
     */
    public static Long findPortSampleAssessment(int bindingPort, List<PortScanBindingPortsSample> portSamples) {
        Long assessmentId = null;
        if (portSamples == null || portSamples.isEmpty()) return assessmentId;

        for (PortScanBindingPortsSample portSample : portSamples) {
            if (portSample.getPorts() != null) {
                if (portSample.getPorts().contains(bindingPort)) {
                    // The sample's assessment is converted to long and boxed, so it can be told
                    // apart from the null "no match" result.
                    assessmentId = (long)portSample.getAssessment();
                    break;
                }
            }
        }
        return assessmentId;
    }

    /**
     * Walks every range of every entry in list order and returns the first entry whose range holds
     * bindingPort, with both bounds inclusive. Entries with a null range list are skipped, and
     * null means no match.
     */
    public static Long findPortRangeAssessment(int bindingPort, List<PortScanBindingPortsRange> portRanges) {
        Long assessmentId = null;
        if (portRanges == null || portRanges.isEmpty()) return assessmentId;

        for (PortScanBindingPortsRange portRange : portRanges) {
            if (portRange.getPortRangeList() == null) continue;
            for (PortRange range : portRange.getPortRangeList()) {
                // Bounds are ordered before comparing, so a reversed range still works: start 9000
                // and end 8000 becomes 8000..9000, which matches port 8080.
                int startPort = range.getStartPort() <= range.getEndPort() ? range.getStartPort() : range.getEndPort();
                int endPort = range.getStartPort() <= range.getEndPort() ? range.getEndPort() : range.getStartPort();
                if (bindingPort >= startPort && bindingPort <= endPort) {
                    assessmentId = (long)portRange.getAssessment();
                    return assessmentId;
                }
            }
        }
        return assessmentId;
    }

    /**
     * Maps each known ResponseKind to the Response constant of the same name; a null assessment or
     * a null response gives NO_ASSESSMENT.
     */
    public static Response toResponse(com.peltara.security.threatnet.kb.Assessment assessment) {
        if (assessment == null || assessment.getResponse() == null) {
            return Response.NO_ASSESSMENT;
        }
        final ResponseKind responseKind = assessment.getResponse();
        if (ResponseKind.NO_ACTION.equals(responseKind)) {
            return Response.NO_ACTION;
        } else if (ResponseKind.MONITOR.equals(responseKind)) {
            return Response.MONITOR;
        } else if (ResponseKind.ALERT.equals(responseKind)) {
            return Response.ALERT;
        } else if (ResponseKind.QUARANTINE.equals(responseKind)) {
            return Response.QUARANTINE;
        } else if (ResponseKind.REMOVE.equals(responseKind)) {
            return Response.REMOVE;
        } else if (ResponseKind.UPDATE.equals(responseKind)) {
            return Response.UPDATE;
        } else if (ResponseKind.IGNORE.equals(responseKind)) {
            return Response.IGNORE;
        } else if (ResponseKind.UNIGNORE.equals(responseKind)) {
            return Response.UNIGNORE;
        } else if (ResponseKind.IGNORED_SCAN.equals(responseKind)) {
            return Response.IGNORED_SCAN;
        }
        // Any ResponseKind not listed above also falls through to NO_ASSESSMENT instead of
        // failing.
        return Response.NO_ASSESSMENT;
    }
}
