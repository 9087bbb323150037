/*
 * A field-less value type: any two instances are equal when their exact runtime class matches,
 * every instance hashes to 0, and toString returns a string looked up through NativeCore.
 */
package com.peltara.metronclient;

import app.strings.NativeCore;

public final class MetronJsonEvent {
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            Class otherClass = o.getClass();
            if (MetronJsonEvent.class == otherClass) {
                MetronJsonEvent metronJsonEvent = (MetronJsonEvent) o;
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return NativeCore.getString(1621069637);
    }
}
