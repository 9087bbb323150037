/*
 * Immutable holder for a single SafeBrowsingPcpClient, set once in the constructor and exposed as
 * a public final field.
 */
package com.peltara.safebrowsingcore.internal;

import com.peltara.safebrowsingcore.lookoutpcp.SafeBrowsingPcpClient;

public final class LookoutPcpHolder {
    public final SafeBrowsingPcpClient lookoutPcp;

    public LookoutPcpHolder(SafeBrowsingPcpClient safeBrowsingPcpClient) {
        this.lookoutPcp = safeBrowsingPcpClient;
    }
}
