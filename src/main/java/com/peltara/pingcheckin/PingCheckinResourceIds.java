/*
 * Non-instantiable holder whose only member is its private constructor.
 */
package com.peltara.pingcheckin;

public final class PingCheckinResourceIds {
    private PingCheckinResourceIds() {
    }
}
