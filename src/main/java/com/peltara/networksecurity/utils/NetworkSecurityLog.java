/*
 * Holds a shared logger, used by CertificateDigests on digest fallback; the nested classes have no
 * members.
 */
package com.peltara.networksecurity.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NetworkSecurityLog {
    public static final Logger log = LoggerFactory.getLogger(NetworkSecurityLog.class);

    public static final class ReservedHolder {
    }

    public static final class ReservedMarker {
    }
}
