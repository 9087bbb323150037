package com.peltara.acquisition.presence;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * One stored row: package URI string, hex SHA-1 and a row id filled in after reading.
 */
public final class PackageRecord {
    public long rowId;

    public final String packageName;
    public final String hexSha1;

    public PackageRecord(String packageName, String hexSha1) {
        this.packageName = packageName;
        this.hexSha1 = hexSha1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PackageRecord pair = (PackageRecord) o;
        EqualsBuilder builder = new EqualsBuilder();
        builder.append(this.packageName, pair.packageName);
        builder.append(this.hexSha1, pair.hexSha1);
        return builder.isEquals();
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder(23, 101);
        builder.append(this.packageName);
        builder.append(this.hexSha1);
        return builder.toHashCode();
    }
}
