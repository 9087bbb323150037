package com.peltara.pingcheckin;

/**
 * The client release that each ping check-in reports, given by the host component.
 */
public interface PingCheckinClientReleasePayload {
    String getClientReleaseVersion();

    String getClientReleaseLabel();
}
