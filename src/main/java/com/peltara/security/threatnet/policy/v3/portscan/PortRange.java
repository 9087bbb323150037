package com.peltara.security.threatnet.policy.v3.portscan;

import app.util2.BinaryFunction;

import org.apache.commons.lang3.builder.HashCodeBuilder;

import app.strings.NativeCore;

/**
 * A simple port range class with a start port and an end port.
 */
public class PortRange {

    public final int startPort;
    public final int endPort;

    public PortRange(int startPort, int endPort){
        this.startPort = startPort;
        this.endPort = endPort;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a subclass instance never equals a PortRange. Order
        // matters: 10..12 is not equal to 12..10.
        if (o != null && getClass() == o.getClass()) {
            PortRange that = (PortRange) o;
            return startPort == that.startPort && endPort == that.endPort;
        }
        else
            return false;
    }

    /**
     * Get end port of this port range
     *
     * @return int
     */
    public int getEndPort() {
        return endPort;
    }

    /**
     * Get the number of ports in this range
     *
     * @return int
     */
    public int getNoOfPortsInRange() {
        // Inclusive of both ends, and Math.abs makes reversed ranges count the same: 10..12 and
        // 12..10 both give 3.
        return Math.abs(endPort - startPort) + 1;
    }

    /**
     * Get start port of this port range
     *
     * @return int
     */
    public int getStartPort() {
        return startPort;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal ranges hash alike.
        HashCodeBuilder builder = new HashCodeBuilder(737, 327);
        builder.append(startPort);
        builder.append(endPort);
        return builder.toHashCode();
    }

    @Override
    public String toString() {
        String part1 = NativeCore.decode(1550776045);
        String part2 = NativeCore.decode(1171983239);
        return BinaryFunction.concat(startPort, endPort, NativeCore.decode(1508883023), part1, part2);
    }
}
