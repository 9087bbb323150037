package com.peltara.acquisition.otto.event;

import com.peltara.acquisition.InstalledBinary;

/**
 * Event fired for an installed binary flagged as a flight risk.
 */
public class FlightRiskEvent {
    public final InstalledBinary binary;

    public FlightRiskEvent(final InstalledBinary binary) {
        this.binary = binary;
    }

    public InstalledBinary getInstalledBinary() {
        return binary;
    }

    /**
     * Equality and hash depend only on the binary, null-safe. The exact class match means subclass
     * instances never equal this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        FlightRiskEvent that = (FlightRiskEvent) o;

        if (binary != null ? !binary.equals(that.binary) : that.binary != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        return binary != null ? binary.hashCode() : 0;
    }
}
