package com.peltara.acquisition.presence;

import Tb.c_2;
import Tb.d_2;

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
        c_2 builder = new c_2();
        builder.c(this.packageName, pair.packageName);
        builder.c(this.hexSha1, pair.hexSha1);
        return builder.a;
    }

    @Override
    public int hashCode() {
        d_2 builder = new d_2(23, 101);
        builder.c(this.packageName);
        builder.c(this.hexSha1);
        return builder.b;
    }
}
