package com.peltara.vpncore.vpnproperties;

/**
 * Told when the VPN's properties could not be generated.
 */
public interface VpnPropertiesGenerationErrorHandler {
    void onError(VpnPropertiesGenerationErrorType type);
}
