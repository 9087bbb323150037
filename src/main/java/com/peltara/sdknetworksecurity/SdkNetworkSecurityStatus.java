/*
 * Read-only view of one network check: a safe flag and severity, the network name, BSSID and Wi-Fi
 * encryption, proxy, VPN and certificate-trust flags, active and resolved threats, and the
 * detected attacks.
 */
package com.peltara.sdknetworksecurity;

import java.util.List;

public interface SdkNetworkSecurityStatus {

    enum NetworkAttack {
        SSL_CERTIFICATE_ATTACK,
        PROTOCOL_DOWNGRADE_ATTACK,
        SSL_STRIPPING_ATTACK
    }

    /**
     * The constants are declared from NONE to HIGH, so ordinal and compareTo follow that order.
     */
    enum Severity {
        NONE,
        ADVISORY,
        LOW,
        MEDIUM,
        HIGH,
    }

    enum WifiEncryptionType {
        DISCONNECTED_FROM_WIFI,
        SECURITY_TYPE_OPEN,
        SECURITY_TYPE_WEP,
        SECURITY_TYPE_WPA,
        SECURITY_TYPE_WPA_EPA,
        SECURITY_TYPE_WPA_WPA2,
        SECURITY_TYPE_WPA2,
        SECURITY_TYPE_UNKNOWN,
    }

    boolean isSafe();

    Severity getSeverity();

    String getNetworkName();

    String getBssid();

    WifiEncryptionType getWifiEncryptionType();

    boolean isWifiEncryptionSecure();

    SdkNetworkSecurityThreat getActiveThreat();

    SdkNetworkSecurityThreat getResolvedThreat();

    SdkNetworkSecurityInfo getNetworkInfo();

    boolean hasActiveProxyConfigured();

    boolean hasActiveVPNConnection();

    boolean doesDeviceTrustSSLCertificates();

    /**
     * Each entry is one of the three NetworkAttack constants declared above.
     */
    List<SdkNetworkSecurityStatus.NetworkAttack> getNetworkAttacks();
}
