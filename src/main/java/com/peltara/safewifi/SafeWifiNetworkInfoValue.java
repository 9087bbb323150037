/*
 * Concrete value form of SafeWifiNetworkInfo: final fields set once by the constructor,
 * value-based equals and hashCode, and a toString built from the fields. The nested ValueBuilder
 * collects properties and checks them in build() before calling the constructor, so any instance
 * it returns has a non-null networkName and a connected flag that was set on purpose. Lists and
 * configuration objects are stored as the references passed in, not copied, so later changes to
 * those lists show through the getters and change hashCode.
 */
package com.peltara.safewifi;

import com.peltara.androidcommons.util.WifiSecurityType;
import com.peltara.bluffdale.enums.AnomalousProperties;
import com.peltara.bluffdale.enums.NetworkType;
import com.peltara.bluffdale.messages.security.ProxyConfiguration;
import com.peltara.bluffdale.messages.security.VpnConfiguration;

import java.util.List;

import text.StringConcat;
import app.strings.NativeCore;

public final class SafeWifiNetworkInfoValue extends SafeWifiNetworkInfo {

    public final String networkName;
    public final String bssid;
    public final List<AnomalousProperties> anomalousProperties;
    public final NetworkType networkType;
    public final boolean connected;
    public final ProxyConfiguration proxyConfiguration;
    public final List<String> dnsIpAddresses;
    public final VpnConfiguration vpnConfiguration;
    public final String accessPointHostName;
    public final WifiSecurityType wifiSecurityType;

    /**
     * Stores each argument as given, with no checks; the builder is what guarantees the non-null
     * networkName that equals and hashCode rely on.
     */
    public SafeWifiNetworkInfoValue(String networkName, String bssid, List<AnomalousProperties> anomalousProperties,
            NetworkType networkType, boolean connected, ProxyConfiguration proxyConfiguration,
            List<String> dnsIpAddresses, VpnConfiguration vpnConfiguration, String accessPointHostName,
            WifiSecurityType wifiSecurityType) {
        this.networkName = networkName;
        this.bssid = bssid;
        this.anomalousProperties = anomalousProperties;
        this.networkType = networkType;
        this.connected = connected;
        this.proxyConfiguration = proxyConfiguration;
        this.dnsIpAddresses = dnsIpAddresses;
        this.vpnConfiguration = vpnConfiguration;
        this.accessPointHostName = accessPointHostName;
        this.wifiSecurityType = wifiSecurityType;
    }

    @Override
    public final boolean equals(Object o) {
        // Same-object shortcut that skips the field comparisons.
        if (o == this) {
            return true;
        }
        // Accepts any SafeWifiNetworkInfo, not only this class, and reads the other side through
        // its getters, so another subclass with the same property values also counts as equal.
        if (o instanceof SafeWifiNetworkInfo) {
            SafeWifiNetworkInfo that = (SafeWifiNetworkInfo) o;
            // networkName is compared directly because the builder never leaves it null; every
            // other reference field counts two nulls as equal and null versus non-null as unequal,
            // and connected is compared by value.
            return networkName.equals(that.getNetworkName())
                    && (bssid == null ? that.getBssid() == null : bssid.equals(that.getBssid()))
                    && (anomalousProperties == null ? that.getAnomalousProperties() == null
                            : anomalousProperties.equals(that.getAnomalousProperties()))
                    && (networkType == null ? that.getNetworkType() == null
                            : networkType.equals(that.getNetworkType()))
                    && connected == that.getConnected()
                    && (proxyConfiguration == null ? that.getProxyConfiguration() == null
                            : proxyConfiguration.equals(that.getProxyConfiguration()))
                    && (dnsIpAddresses == null ? that.getDnsIpAddresses() == null
                            : dnsIpAddresses.equals(that.getDnsIpAddresses()))
                    && (vpnConfiguration == null ? that.getVpnConfiguration() == null
                            : vpnConfiguration.equals(that.getVpnConfiguration()))
                    && (accessPointHostName == null ? that.getAccessPointHostName() == null
                            : accessPointHostName.equals(that.getAccessPointHostName()))
                    && (wifiSecurityType == null ? that.getWifiSecurityType() == null
                            : wifiSecurityType.equals(that.getWifiSecurityType()));
        }
        // Reached for null too, since instanceof is false for null.
        return false;
    }

    @Override
    public final String getAccessPointHostName() {
        return accessPointHostName;
    }

    @Override
    public final List<AnomalousProperties> getAnomalousProperties() {
        // Returns the held list itself, so a caller that changes it also changes this value's
        // equality and hash.
        return anomalousProperties;
    }

    @Override
    public final String getBssid() {
        return bssid;
    }

    @Override
    public final boolean getConnected() {
        return connected;
    }

    @Override
    public final List<String> getDnsIpAddresses() {
        return dnsIpAddresses;
    }

    @Override
    public final String getNetworkName() {
        return networkName;
    }

    @Override
    public final NetworkType getNetworkType() {
        return networkType;
    }

    @Override
    public final ProxyConfiguration getProxyConfiguration() {
        return proxyConfiguration;
    }

    @Override
    public final VpnConfiguration getVpnConfiguration() {
        return vpnConfiguration;
    }

    @Override
    public final WifiSecurityType getWifiSecurityType() {
        return wifiSecurityType;
    }

    @Override
    public final int hashCode() {
        // Folds every field into one int in declaration order: XOR the running hash with the
        // field's hash, then multiply by 1000003, and let int overflow wrap; null fields add 0,
        // which matches the null handling in equals so that equal values hash alike.
        int hash = (networkName.hashCode() ^ 0xf4243) * 1000003;
        // For example, with a null bssid this step is hash = (hash ^ 0) * 1000003, so only the
        // multiply changes the value.
        hash = (hash ^ (bssid == null ? 0 : bssid.hashCode())) * 1000003;
        hash = (hash ^ (anomalousProperties == null ? 0 : anomalousProperties.hashCode())) * 1000003;
        hash = (hash ^ (networkType == null ? 0 : networkType.hashCode())) * 1000003;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        hash = (hash ^ (connected ? 1231 : 1237)) * 1000003;
        hash = (hash ^ (proxyConfiguration == null ? 0 : proxyConfiguration.hashCode())) * 1000003;
        hash = (hash ^ (dnsIpAddresses == null ? 0 : dnsIpAddresses.hashCode())) * 1000003;
        hash = (hash ^ (vpnConfiguration == null ? 0 : vpnConfiguration.hashCode())) * 1000003;
        hash = (hash ^ (accessPointHostName == null ? 0 : accessPointHostName.hashCode())) * 1000003;
        // The last field is XORed in without a final multiply.
        return hash ^ (wifiSecurityType == null ? 0 : wifiSecurityType.hashCode());
    }

    @Override
    public final String toString() {
        // Puts a text piece fetched from NativeCore.getString by numeric key before each field
        // value and one more piece at the end; StringBuilder.append prints null fields as "null"
        // and connected as true or false.
        return new StringBuilder(NativeCore.getString(1835332998)).append(networkName)
                .append(NativeCore.getString(385410983)).append(bssid)
                .append(NativeCore.getString(1593779921)).append(anomalousProperties)
                .append(NativeCore.getString(740362432)).append(networkType)
                .append(NativeCore.getString(726960161)).append(connected)
                .append(NativeCore.getString(936962785)).append(proxyConfiguration)
                .append(NativeCore.getString(326709567)).append(dnsIpAddresses)
                .append(NativeCore.getString(1270387784)).append(vpnConfiguration)
                .append(NativeCore.getString(661617229)).append(accessPointHostName)
                .append(NativeCore.getString(1559121140)).append(wifiSecurityType)
                .append(NativeCore.getString(772867566)).toString();
    }

    /**
     * Mutable collector with no synchronization; each setter stores its value and returns this for
     * chaining, a second call to the same setter keeps the last value, and build() can run
     * repeatedly, each time creating a new instance from the current fields.
     */
    public static final class ValueBuilder extends SafeWifiNetworkInfo.Builder {

        public String networkName;
        public String bssid;
        public List<AnomalousProperties> anomalousProperties;
        public NetworkType networkType;
        /**
         * A primitive defaulting to false cannot tell unset from set to false, which is why
         * setFlags records whether setConnected ran.
         */
        public boolean connected;
        public ProxyConfiguration proxyConfiguration;
        public List<String> dnsIpAddresses;
        public VpnConfiguration vpnConfiguration;
        public String accessPointHostName;
        public WifiSecurityType wifiSecurityType;
        // bit 1 is set once setConnected has been called
        public byte setFlags;

        @Override
        public final SafeWifiNetworkInfo build() {
            // Fast path when both requirements hold; setConnected is the only method here that
            // writes setFlags and it only ORs in 1, so the == 1 test matches the bit test below.
            if (setFlags == 1 && networkName != null) {
                return new SafeWifiNetworkInfoValue(networkName, bssid, anomalousProperties, networkType, connected,
                        proxyConfiguration, dnsIpAddresses, vpnConfiguration, accessPointHostName, wifiSecurityType);
            }
            // Otherwise one message fragment is gathered for each missing requirement, so a
            // builder missing both reports both in a single exception.
            StringBuilder missing = new StringBuilder();
            if (networkName == null) {
                missing.append(NativeCore.getString(733831454));
            }
            // Example: setNetworkName with a name but no setConnected leaves setFlags at 0, skips
            // the fast path, adds only this fragment and throws.
            if ((1 & setFlags) == 0) {
                missing.append(NativeCore.getString(884681277));
            }
            // The message is a NativeCore prefix followed by the collected fragments; no instance
            // is created.
            throw new IllegalStateException(StringConcat.concat(NativeCore.getString(1982154328), missing));
        }

        @Override
        public final SafeWifiNetworkInfo.Builder setAccessPointHostName(String accessPointHostName) {
            this.accessPointHostName = accessPointHostName;
            return this;
        }

        @Override
        public final SafeWifiNetworkInfo.Builder setAnomalousProperties(List<AnomalousProperties> anomalousProperties) {
            this.anomalousProperties = anomalousProperties;
            return this;
        }

        @Override
        public final SafeWifiNetworkInfo.Builder setBssid(String bssid) {
            // Like the other optional setters, null is stored as given and build() does not check
            // it.
            this.bssid = bssid;
            return this;
        }

        @Override
        public final SafeWifiNetworkInfo.Builder setConnected(boolean connected) {
            this.connected = connected;
            // Marks connected as set even when the value is false; build() tests this flag, not
            // the boolean.
            setFlags |= 1;
            return this;
        }

        @Override
        public final SafeWifiNetworkInfo.Builder setDnsIpAddresses(List<String> dnsIpAddresses) {
            this.dnsIpAddresses = dnsIpAddresses;
            return this;
        }

        @Override
        public final SafeWifiNetworkInfo.Builder setNetworkName(String networkName) {
            // Rejects null at once, so networkName is null at build time only if this setter was
            // never called, and build() reports that case.
            if (networkName == null) {
                throw new NullPointerException(NativeCore.getString(1648506083));
            }
            this.networkName = networkName;
            return this;
        }

        @Override
        public final SafeWifiNetworkInfo.Builder setNetworkType(NetworkType networkType) {
            this.networkType = networkType;
            return this;
        }

        @Override
        public final SafeWifiNetworkInfo.Builder setProxyConfiguration(ProxyConfiguration proxyConfiguration) {
            this.proxyConfiguration = proxyConfiguration;
            return this;
        }

        @Override
        public final SafeWifiNetworkInfo.Builder setVpnConfiguration(VpnConfiguration vpnConfiguration) {
            this.vpnConfiguration = vpnConfiguration;
            return this;
        }

        @Override
        public final SafeWifiNetworkInfo.Builder setWifiSecurityType(WifiSecurityType wifiSecurityType) {
            this.wifiSecurityType = wifiSecurityType;
            return this;
        }
    }

}
