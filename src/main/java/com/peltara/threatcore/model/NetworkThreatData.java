/*
 * Holds a network threat as a ThreatData record with the same details as NetworkThreat, but in
 * typed form. The network kind is a NetworkThreat.NetworkType enum and the client response is a
 * Response, and the numeric optionals are kept as passed, with no -1 filtering. The constructor
 * fixes ignored to false and scope to LOCAL and leaves the local guid and package name null, while
 * the caller supplies the action. The location id is kept only in extraData and read back by
 * getNetworkId.
 */
package com.peltara.threatcore.model;

import com.peltara.bluffdale.enums.AnomalousProperties;
import com.peltara.bluffdale.enums.NetworkType;
import com.peltara.bluffdale.enums.Response;
import com.peltara.change.events.threat.Classification;
import com.peltara.threatcore.IThreatData;

import java.util.Date;
import java.util.List;

import app.strings.NativeCore;

public class NetworkThreatData extends ThreatData {
    public final String name;
    /**
     * Two different enums share the name NetworkType. This field uses the nested
     * NetworkThreat.NetworkType (wifi, mobile, vpn), while networkSubType uses the imported
     * bluffdale enum.
     */
    public final NetworkThreat.NetworkType networkType;
    public final List<Classification> classifications;
    public final Long assessmentId;
    public final Response clientResponse;
    public final Long policyVersion;
    public final NetworkType networkSubType;
    public final Boolean vpnPresent;
    public final Boolean isConnected;
    public final Boolean isProxyConfigured;
    public final String proxyAddress;
    public final Integer proxyPort;
    public final String proxyProtocol;
    public final List<String> dnsIpAddresses;
    public final String vpnLocalAddress;
    public final String accessPointHostName;
    public final List<AnomalousProperties> anomalousProperties;

    public static final String EXTRA_INT_NETWORK_ID = null;

    static {
        NativeCore.registerClass(NetworkThreatData.class, 390);
    }

    public NetworkThreatData(String systemUri, NetworkThreat.NetworkType networkType, String locationName, int locationId, Date createdAt, Date resolvedAt, String guid, List<Classification> classifications, int action, Long assessmentId, Response clientResponse, Long policyVersion, com.peltara.bluffdale.enums.NetworkType networkSubType, Boolean vpnPresent, Boolean isConnected, Boolean isProxyConfigured, String proxyAddress,  Integer proxyPort, String proxyProtocol, List<String> dnsIpAddresses, String vpnLocalAddress, String accessPointHostName, List<AnomalousProperties> anomalousProperties) {
        super(systemUri, createdAt, false, resolvedAt, guid, null, action, IThreatData.DetectionScope.LOCAL.getValue(), null);
        this.name = locationName;
        this.networkType = networkType;
        // The location id has no field of its own; it is boxed to Integer and stored in extraData
        // under the key from NativeCore.getString(1360870502).
        extraData.put(NativeCore.getString(1360870502), locationId);
        this.classifications = classifications;
        this.assessmentId = assessmentId;
        this.clientResponse = clientResponse;
        this.policyVersion = policyVersion;
        this.networkSubType = networkSubType;
        this.vpnPresent = vpnPresent;
        this.isConnected = isConnected;
        this.isProxyConfigured = isProxyConfigured;
        this.proxyAddress = proxyAddress;
        this.proxyPort = proxyPort;
        this.proxyProtocol = proxyProtocol;
        // Lists are stored as the caller's references, so later changes to them show through the
        // getters.
        this.dnsIpAddresses = dnsIpAddresses;
        this.vpnLocalAddress = vpnLocalAddress;
        this.accessPointHostName = accessPointHostName;
        this.anomalousProperties = anomalousProperties;
    }

    public String getAccessPointHostName() {
        return accessPointHostName;
    }

    public List<AnomalousProperties> getAnomalousProperties() {
        return anomalousProperties;
    }


    public Long getAssessmentId() {
        // Returned as passed in. Unlike NetworkThreat.getAssessmentId, a -1 is not turned into
        // null here, and the same holds for policyVersion and proxyPort.
        return assessmentId;
    }

    public List<Classification> getClassifications() {
        return classifications;
    }

    public Response getClientResponse() {
        return clientResponse;
    }

    public List<String> getDnsIpAddresses() {
        return dnsIpAddresses;
    }

    public Boolean getIsConnected() {
        return isConnected;
    }

    public Boolean getIsProxyConfigured() {
        return isProxyConfigured;
    }

    @Override
    public String getName() {
        return name;
    }

    public Integer getNetworkId() {
        // Looks up extraData with the key from NativeCore.getString(564634569) and casts the
        // result to Integer. A value of another type under that key would throw
        // ClassCastException.
        return (Integer)extraData.get(NativeCore.getString(564634569));
    }

    public NetworkType getNetworkSubType() {
        return networkSubType;
    }

    public NetworkThreat.NetworkType getNetworkType() {
        return networkType;
    }

    public Long getPolicyVersion() {
        return policyVersion;
    }

    public String getProxyAddress() {
        return proxyAddress;
    }

    public Integer getProxyPort() {
        return proxyPort;
    }

    public String getProxyProtocol() {
        return proxyProtocol;
    }

    @Override
    public IThreatData.DBThreatCategory getThreatCategory() {
        return IThreatData.DBThreatCategory.NETWORK;
    }

    public String getVpnLocalAddress() {
        return vpnLocalAddress;
    }

    public Boolean getVpnPresent() {
        return vpnPresent;
    }
}
