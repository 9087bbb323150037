/*
 * Reads per-package VPN exclusion records from a binary stream and sorts them into two sets, one
 * for non-private IP VPN exclusions and one for private IP VPN exclusions. Each record is a
 * length-prefixed UTF-8 package name and a field count that must be 6. Then come two groups, each
 * an exclusion flag followed by a minimum and a maximum SDK version. Entries are compared by
 * package name only, so each set holds at most one entry per package. Both sets start empty and
 * load only adds to them, so loading twice accumulates entries.
 */
package com.peltara.security.threatnet.policy.v3.vpnpackage;

import com.peltara.utils.ByteUtils;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VpnPackageExclusionsTable {
    public static final Logger LOGGER = LoggerFactory.getLogger(VpnPackageExclusionsTable.class);
    /**
     * Filled by load with private IP VPN exclusions and returned as-is by
     * getPrivateIpVpnExclusions. The next set plays the same role for non-private IP exclusions.
     */
    public final HashSet privateIpExclusions = new HashSet();
    public final HashSet nonPrivateIpExclusions = new HashSet();

    /**
     * A static class, so instances do not need a table. equals and hashCode use only packageName,
     * so the SDK range plays no part in set membership.
     */
    public static class VpnPackageExclusions {
        public final int maxSdkVersion;
        public final int minSdkVersion;
        public final String packageName;

        public VpnPackageExclusions(String packageName, int minSdkVersion, int maxSdkVersion) {
            this.packageName = packageName;
            this.minSdkVersion = minSdkVersion;
            this.maxSdkVersion = maxSdkVersion;
        }

        public String getPackageName() {
            return this.packageName;
        }

        public int getMinSdkVersion() {
            return this.minSdkVersion;
        }

        public int getMaxSdkVersion() {
            return this.maxSdkVersion;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            VpnPackageExclusions that = (VpnPackageExclusions) o;
            // Two entries for the same package with ranges 21 to 28 and 29 to 33 are equal here,
            // so a HashSet keeps the first one added and ignores the second.
            return this.packageName.equals(that.packageName);
        }

        @Override
        public int hashCode() {
            return Objects.hash(this.packageName);
        }
    }

    public Set<VpnPackageExclusions> getNonPrivateIpVpnExclusions() {
        return this.nonPrivateIpExclusions;
    }

    public Set<VpnPackageExclusions> getPrivateIpVpnExclusions() {
        return this.privateIpExclusions;
    }

    public void load(InputStream is) throws IOException {
        int numberOfExclusions = (int) ByteUtils.readVarLong(is);
        // A zero or negative count runs no iterations and leaves both sets unchanged.
        for (int i = 0; i < numberOfExclusions; i++) {
            int length = (int) ByteUtils.readVarLong(is);
            byte[] packageNameBytes = readBytes(is, length);
            String packageName = new String(packageNameBytes, StandardCharsets.UTF_8);
            int numberOfExclusionFields = (int) ByteUtils.readVarLong(is);
            // A wrong field count ends the whole load. Packages already read stay in the sets, and
            // the rest of the stream is not read, because the bytes that follow can no longer be
            // matched to fields.
            if (numberOfExclusionFields != 6) {
                LOGGER.error("{} number of exclusion fields {} do not match the expected number", "VpnPackageExclusionsTable", Integer.valueOf(numberOfExclusionFields));
                return;
            }
            // All six values are read before any check, so the stream is positioned at the next
            // record even when this one is dropped.
            boolean nonPrivateIpVpnIsExclusion = isExclusion((int) ByteUtils.readVarLong(is));
            int nonPrivateIpExclusionMinSdk = (int) ByteUtils.readVarLong(is);
            int nonPrivateIpExclusionMaxSdk = (int) ByteUtils.readVarLong(is);
            boolean privateIpVpnIsExclusion = isExclusion((int) ByteUtils.readVarLong(is));
            int privateIpExclusionMinSdk = (int) ByteUtils.readVarLong(is);
            int privateIpExclusionMaxSdk = (int) ByteUtils.readVarLong(is);
            // The else-if chain drops the whole record when either range is invalid. With a
            // non-private min of 30 and max of 28, only the first warning is logged and neither
            // set gets an entry, even if the private range is valid. Equal bounds, such as 29 and
            // 29, pass.
            if (nonPrivateIpExclusionMinSdk > nonPrivateIpExclusionMaxSdk) {
                LOGGER.warn("{} non private ip exclusion package min/max sdk are not valid, min sdk {}, max sdk {}", "VpnPackageExclusionsTable", Integer.valueOf(nonPrivateIpExclusionMinSdk), Integer.valueOf(nonPrivateIpExclusionMaxSdk));
            } else if (privateIpExclusionMinSdk > privateIpExclusionMaxSdk) {
                LOGGER.warn("{} private ip exclusion package min/max sdk are not valid, min sdk {}, max sdk {}", "VpnPackageExclusionsTable", Integer.valueOf(privateIpExclusionMinSdk), Integer.valueOf(privateIpExclusionMaxSdk));
            } else {
                if (nonPrivateIpVpnIsExclusion) {
                    this.nonPrivateIpExclusions.add(new VpnPackageExclusions(packageName, nonPrivateIpExclusionMinSdk, nonPrivateIpExclusionMaxSdk));
                }
                if (privateIpVpnIsExclusion) {
                    this.privateIpExclusions.add(new VpnPackageExclusions(packageName, privateIpExclusionMinSdk, privateIpExclusionMaxSdk));
                }
            }
        }
    }

    /**
     * Only the value 1 counts as an exclusion; 0 or any other value does not.
     */
    public boolean isExclusion(int value) {
        return value == 1;
    }

    /**
     * A negative length throws IOException before any read. Otherwise the method collects exactly
     * length bytes across as many reads as needed and throws EOFException if the stream ends
     * first.
     */
    private static byte[] readBytes(InputStream in, int length) throws IOException {
        if (length < 0) {
            throw new IOException("Invalid length: " + length);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int remaining = length;
        while (remaining > 0) {
            int n = in.read(buffer, 0, Math.min(buffer.length, remaining));
            if (n < 0) {
                throw new EOFException();
            }
            out.write(buffer, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }
}
