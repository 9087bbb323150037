package com.peltara.vpncore.vpnproperties;

/**
 * Why the VPN's properties (its private address and link properties) could not be generated.
 */
public enum VpnPropertiesGenerationErrorType {
    PRIVATE_IP_ADDRESS_NOT_FOUND,
    INVALID_LINK_PROPERTIES
}
