/*
 * Fixed trusted-network result that always reports success and returns null from getErrorType()
 * because there is no error.
 */
package com.peltara.sdknetworksecurity.internal;

import com.peltara.sdknetworksecurity.SdkNetworkSecurityTrustedNetworkResult;

public final class SuccessfulTrustedNetworkResult implements SdkNetworkSecurityTrustedNetworkResult {
    @Override
    public boolean isSuccessful() {
        return true;
    }

    @Override
    public ErrorType getErrorType() {
        return null;
    }
}
