package com.peltara.networksecurity.deviceconfig;

/**
 * How an endpoint's TLS is judged: LOOKOUT endpoints are pinned to their key hashes, TARGETED
 * ones are checked only for their protocol parameters.
 */
public enum TlsEndpointType {
    LOOKOUT,
    TARGETED
}
