package com.peltara.sdknetworksecurity;

/**
 * The outcome of adding or removing a trusted network.
 */
public interface SdkNetworkSecurityTrustedNetworkResult {

    enum ErrorType {
        UNKNOWN
    }

    boolean isSuccessful();

    ErrorType getErrorType();
}
