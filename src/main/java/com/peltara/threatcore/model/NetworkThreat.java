/*
 * Carries one network threat across Android component or process boundaries as a Parcelable. Three
 * public constructors lead into the 21-argument one, which derives state from whether closedAt is
 * set and stores the network kind as its name string. The Parcel constructor rebuilds an instance
 * in exactly the order writeToParcel wrote it. Null optionals are written as fixed markers (-1 for
 * numbers, a placeholder string for text, 0 for booleans, empty lists), and several getters turn
 * the markers back into null. The nested NetworkType enum parcels itself by ordinal.
 */
package com.peltara.threatcore.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.peltara.androidcommons.util.Iso8601Date;
import com.peltara.bluffdale.enums.AnomalousProperties;
import com.peltara.change.events.threat.Classification;

import java.util.ArrayList;
import java.util.List;

import app.strings.NativeCore;

public class NetworkThreat implements Parcelable {
    public final String threatGuid;
    public final String state;
    public final String networkName;
    public final int networkId;
    /**
     * Holds the lowercase wire name from NetworkType.getName, such as "wifi", not the enum itself.
     */
    public final String networkType;
    public final Iso8601Date detectedAt;
    public final Iso8601Date closedAt;
    /**
     * Assigned the caller's list directly, so later changes to that list show through
     * getClassification and writeToParcel.
     */
    public final List<Classification> classification;
    public final Long assessmentId;
    public final String clientResponse;
    public final Long policyVersion;

    //optional values
    public final com.peltara.bluffdale.enums.NetworkType networkSubType;
    /**
     * Null is allowed in memory, but after a parcel round trip a null Boolean comes back as false.
     * This happens because writeToParcel writes 0 for null and the reader treats only 1 as true.
     */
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

    static {
        NativeCore.registerClass(NetworkThreat.class, 263);
    }

    /**
     * Markers written in place of null numeric values. Example: a null assessmentId is written as
     * -1 and read back as -1L, and getAssessmentId then returns null. A real value of -1 passed to
     * a constructor is also reported as null.
     */
    public static final Long DEFAULT_ASSESSMENT_ID = -1L;
    public static final Long DEFAULT_POLICY_VERSION = -1L;
    public static final Integer DEFAULT_PROXY_PORT = -1;

    public static final String NETWORK_THREAT_TYPE = null;
    public static final String DEFAULT_CLIENT_RESPONSE = null;
    public static final String DEFAULT_NETWORK_SUB_TYPE = null;

    /**
     * Builds an instance with every optional network detail null; these parcel as their markers.
     */
    public NetworkThreat(String threatGuid, NetworkType networkType, String networkName, int networkId, Iso8601Date detectedAt, Iso8601Date closedAt, List<Classification> classification, Long assessmentId, String clientResponse, Long policyVersion) {
        this(threatGuid, networkType, networkName, networkId, detectedAt, closedAt, classification, assessmentId, clientResponse, policyVersion, null, null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * Same as the full constructor with closedAt null, so state takes the first of its two
     * strings.
     */
    public NetworkThreat(String threatGuid, NetworkType networkType, String networkName, int networkId, Iso8601Date detectedAt, List<Classification> classification, Long assessmentId, String clientResponse, Long policyVersion, com.peltara.bluffdale.enums.NetworkType networkSubtype, Boolean vpnPresent, Boolean isConnected, Boolean isProxyConfigured, String proxyAddress, Integer proxyPort, String proxyProtocol, List<String> dnsIpAddresses, String vpnLocalAddress, String accessPointHostName, List<AnomalousProperties> anomalyProperties) {
        this(threatGuid, networkType, networkName, networkId, detectedAt, null, classification, assessmentId, clientResponse, policyVersion, networkSubtype, vpnPresent, isConnected, isProxyConfigured, proxyAddress, proxyPort, proxyProtocol, dnsIpAddresses, vpnLocalAddress, accessPointHostName, anomalyProperties);
    }

    /**
     * networkType must be non-null because getName is called on it. state is the only field not
     * taken straight from an argument.
     */
    public NetworkThreat(String threatGuid, NetworkType networkType, String networkName, int networkId, Iso8601Date detectedAt, Iso8601Date closedAt, List<Classification> classification, Long assessmentId, String clientResponse, Long policyVersion, com.peltara.bluffdale.enums.NetworkType networkSubType, Boolean vpnPresent, Boolean isConnected, Boolean isProxyConfigured, String proxyAddress, Integer proxyPort, String proxyProtocol, List<String> dnsIpAddresses, String vpnLocalAddress, String accessPointHostName, List<AnomalousProperties> anomalousProperties) {
        this.threatGuid = threatGuid;
        // Chooses between two fixed strings: NativeCore.getString(1421452153) when closedAt is
        // null, and NativeCore.getString(1377840848) otherwise.
        this.state = closedAt == null ? NativeCore.getString(1421452153) : NativeCore.getString(1377840848);
        this.networkType = networkType.getName();
        this.networkName = networkName;
        this.networkId = networkId;
        this.detectedAt = detectedAt;
        this.closedAt = closedAt;
        this.classification = classification;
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
        this.dnsIpAddresses = dnsIpAddresses;
        this.vpnLocalAddress = vpnLocalAddress;
        this.accessPointHostName = accessPointHostName;
        this.anomalousProperties = anomalousProperties;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAccessPointHostName() {
        return accessPointHostName;
    }

    public List<AnomalousProperties> getAnomalousProperties() {
        return anomalousProperties;
    }

    public Long getAssessmentId() {
        return assessmentId != null && !DEFAULT_ASSESSMENT_ID.equals(assessmentId) ? assessmentId : null;
    }

    public List<Classification> getClassification() {
        return classification;
    }

    public String getClientResponse() {
        // Returns null both when clientResponse is null and when it equals the string from
        // NativeCore.getString(340891188).
        return clientResponse != null && !NativeCore.getString(340891188).equals(clientResponse) ? clientResponse : null;
    }

    public Iso8601Date getClosedAt() {
        return closedAt;
    }

    public Iso8601Date getDetectedAt() {
        return detectedAt;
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

    public int getNetworkId() {
        return networkId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public com.peltara.bluffdale.enums.NetworkType getNetworkSubType() {
        return networkSubType;
    }

    public String getNetworkType() {
        return networkType;
    }

    public Long getPolicyVersion() {
        // Same rule as getAssessmentId: null and -1 both come back as null.
        return policyVersion != null && !DEFAULT_POLICY_VERSION.equals(policyVersion) ? policyVersion : null;
    }

    public String getProxyAddress() {
        return proxyAddress;
    }

    public Integer getProxyPort() {
        return (proxyPort != null && proxyPort != DEFAULT_PROXY_PORT) ? proxyPort : null;
    }

    public String getProxyProtocol() {
        return proxyProtocol;
    }

    public String getState() {
        return state;
    }

    public String getThreatGuid() {
        return threatGuid;
    }

    public String getType() {
        // Returns one fixed string for every instance, whatever the networkType field holds.
        return NativeCore.getString(683520111);
    }

    public String getVpnLocalAddress() {
        return vpnLocalAddress;
    }

    public Boolean getVpnPresent() {
        return vpnPresent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back one for one.
        // Adding, removing or reordering a write without the matching read shifts every later
        // value.
        dest.writeString(threatGuid);
        dest.writeString(state);
        dest.writeString(networkName);
        dest.writeInt(networkId);
        dest.writeString(networkType);
        dest.writeParcelable(detectedAt, flags);
        // closedAt may be null; writeParcelable records the null, and readParcelable returns null
        // for it.
        dest.writeParcelable(closedAt, flags);
        dest.writeList(classification);
        dest.writeLong(assessmentId == null ? DEFAULT_ASSESSMENT_ID : assessmentId);
        // placeholder written for absent string values
        String defaultValue = NativeCore.getString(444886807);
        // An absent string goes out as the placeholder. The reader uses readString directly, so it
        // comes back as that placeholder rather than null.
        dest.writeString(clientResponse == null ? defaultValue : clientResponse);
        dest.writeLong(policyVersion == null ? DEFAULT_POLICY_VERSION : policyVersion);
        // The subtype travels as its toString text and is parsed back with valueOf in the Parcel
        // constructor.
        dest.writeString(networkSubType != null ? networkSubType.toString() : defaultValue);
        dest.writeInt((vpnPresent != null && vpnPresent) ? 1 : 0);
        dest.writeInt((isConnected != null && isConnected) ? 1 : 0);
        dest.writeInt((isProxyConfigured != null && isProxyConfigured) ? 1 : 0);
        dest.writeString(proxyAddress == null ? defaultValue : proxyAddress);
        // A null port becomes -1, which the Parcel constructor turns back into null.
        dest.writeInt(proxyPort == null ? DEFAULT_PROXY_PORT : proxyPort);
        dest.writeString((proxyProtocol == null) ? defaultValue : proxyProtocol);
        // Null lists are written as empty lists, so after reading they are empty rather than null.
        dest.writeStringList((dnsIpAddresses == null) ? new ArrayList<String>() : dnsIpAddresses);
        dest.writeString((vpnLocalAddress == null) ? defaultValue : vpnLocalAddress);
        dest.writeString((accessPointHostName == null) ? defaultValue : accessPointHostName);
        dest.writeList(anomalousProperties == null ? new ArrayList<AnomalousProperties>() : anomalousProperties);
    }

    /**
     * Used by the Android Parcelable mechanism to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<NetworkThreat> CREATOR = new Creator<NetworkThreat>() {

        @Override
        public NetworkThreat createFromParcel(Parcel in) {
            return new NetworkThreat(in);
        }

        @Override
        public NetworkThreat[] newArray(int size) {
            return new NetworkThreat[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them. When they were absent,
     * assessmentId and policyVersion come back as -1 rather than null, and their getters filter
     * that out.
     */
    public NetworkThreat(Parcel in) {
        threatGuid = in.readString();
        state = in.readString();
        networkName = in.readString();
        networkId = in.readInt();
        networkType = in.readString();
        detectedAt = in.readParcelable(Iso8601Date.class.getClassLoader());
        closedAt = in.readParcelable(Iso8601Date.class.getClassLoader());
        classification = in.readArrayList(Classification.class.getClassLoader());
        assessmentId = in.readLong();
        clientResponse = in.readString();
        policyVersion = in.readLong();
        String networkSubTypeStr = in.readString();
        // A subtype string equal to NativeCore.getString(1697580090) gives null, and a null string
        // gives null. A valid constant name gives that constant. Any other text, for example
        // "FOO", gives NETWORK_TYPE_UNKNOWN instead of throwing.
        if (NativeCore.getString(1697580090).equals(networkSubTypeStr)) {
            networkSubType = null;
        } else {
            com.peltara.bluffdale.enums.NetworkType tmpNetworkType;
            try {
                tmpNetworkType = networkSubTypeStr == null ? null : com.peltara.bluffdale.enums.NetworkType.valueOf(networkSubTypeStr);
            } catch (IllegalArgumentException e) {
                tmpNetworkType = com.peltara.bluffdale.enums.NetworkType.NETWORK_TYPE_UNKNOWN;
            }
            networkSubType = tmpNetworkType;
        }
        vpnPresent = in.readInt() == 1;
        isConnected = in.readInt() == 1;
        isProxyConfigured = in.readInt() == 1;
        proxyAddress = in.readString();
        int proxyPortLocal = in.readInt();
        proxyPort = proxyPortLocal == DEFAULT_PROXY_PORT ? null : proxyPortLocal;
        proxyProtocol = in.readString();
        List<String> ips = in.createStringArrayList();
        // Guards against a null list from the parcel, so dnsIpAddresses is never null after
        // reading; anomalousProperties below is handled the same way.
        dnsIpAddresses = ips == null ? new ArrayList<String>() : ips;
        vpnLocalAddress = in.readString();
        accessPointHostName = in.readString();
        List<AnomalousProperties> properties = in.readArrayList(AnomalousProperties.class.getClassLoader());
        anomalousProperties = properties == null ? new ArrayList<AnomalousProperties>() : properties;
    }

    public enum NetworkType implements Parcelable {
        NETWORK_TYPE_WIFI("wifi"),
        NETWORK_TYPE_MOBILE("mobile"),
        NETWORK_TYPE_VPN("vpn");

        /**
         * Lowercase wire name, as stored in NetworkThreat.networkType and matched by fromName.
         */
        public final String name;

        NetworkType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parcels only the ordinal, so reordering or inserting constants changes which
            // constant an existing parcel decodes to.
            dest.writeInt(ordinal());
        }

        public static final Parcelable.Creator<NetworkType> CREATOR = new Parcelable.Creator<NetworkType>() {

            @Override
            public NetworkType createFromParcel(Parcel source) {
                // An int outside 0 to 2 throws ArrayIndexOutOfBoundsException.
                return NetworkType.values()[source.readInt()];
            }

            @Override
            public NetworkType[] newArray(int size) {
                return new NetworkType[size];
            }
        };

        /**
         * Exact, case-sensitive match on the wire name: "vpn" gives NETWORK_TYPE_VPN, while "VPN"
         * or null finds no match and throws IllegalArgumentException.
         */
        public static NetworkType fromName(String name) {
            for (NetworkType type : NetworkType.values()) {
                if (type.getName().equals(name)) {
                    return type;
                }
            }

            throw new IllegalArgumentException("Invalid network type " + name);
        }
    }

}
