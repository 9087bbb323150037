package com.peltara.security.threatnet.policy.v3.portscan;

import org.apache.commons.lang3.builder.HashCodeBuilder;

import app.strings.NativeCore;

/**
 * A port scan threshold: a threshold type together with its threshold value.
 */
public class PortScanThreshold {

    /**
     * Thresholds are immutable once built; both fields are final.
     */
    public PortScanThreshold(Type type, int threshold) {
        this.type = type;
        this.threshold = threshold;
    }

    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        // instanceof admits subclasses here, unlike PortRange.equals, which requires the exact
        // class.
        if (!(o instanceof PortScanThreshold)) {
            return false;
        }
        if (o == this) {
            return true;
        }
        // Enum constants compare by identity, so == on type is an exact match.
        return type == ((PortScanThreshold) o).type
                && threshold == ((PortScanThreshold) o).threshold;
    }

    /**
     * Get the threshold for this port scan threshold
     *
     * @return int
     */
    public int getThreshold() {
        return threshold;
    }

    /**
     * Get the type for this port scan threshold
     *
     * @return Type
     */
    public Type getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, keeping equal thresholds hash-equal.
        HashCodeBuilder builder = new HashCodeBuilder(903, 467);
        builder.append(type);
        builder.append(threshold);
        return builder.toHashCode();
    }

    @Override
    public String toString() {
        return NativeCore.decode(687947261) +
                type +
                NativeCore.decode(1255953999) +
                threshold;
    }

    /**
     * Types of port scan thresholds.
     */
    public enum Type {
        /**
         * Marks a blob position with no known meaning; the parser logs and drops such entries, so
         * it never stores this type.
         */
        UNKNOWN,
        ICMP_OUT_DEST_UNREACHS,
        ICMP_IN_ECHOS,
        ICMP_IN_REDIRECTS,
        TCP_OUT_RSTS
    }

    // Fields

    public final Type type;
    public final int threshold;
}
