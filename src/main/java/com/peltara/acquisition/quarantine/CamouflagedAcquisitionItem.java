package com.peltara.acquisition.quarantine;

import com.peltara.newsroom.acquisition.quarantine.camouflage.XorCamouflage;

import com.peltara.acquisition.BinarySource;

import java.io.IOException;

import app.strings.NativeCore;

/**
 * An acquisition item that is camouflaged with an {@link XorCamouflage}.
 */
public final class CamouflagedAcquisitionItem extends BinarySource {

    public final XorCamouflage camouflage;

    /**
     * @param sha1 sha1 of candidate binary
     * @param size size of candidate binary
     * @param path path candidate binary
     * @param camouflage object that the acquisition item is camouflaged with
     */
    public CamouflagedAcquisitionItem(
            final String sha1,
            final long size,
            final String path,
            final XorCamouflage camouflage) {
        super(sha1, size, path);
        this.camouflage = camouflage;
    }

    @Override
    public boolean isReplaceable() {
        return false;
    }

    /**
     * Bytes are read as stored, then the camouflage is inverted in place over the first length
     * bytes before the chunk is returned.
     */
    @Override
    public byte[] getChunk(int offset, int length)
            throws FileNotOpenException, ChunkRangeException, IOException {
        final byte[] chunk = readChunk(offset, length);
        camouflage.invert(chunk, 0, length);
        return chunk;
    }

    /**
     * There is no installed path. quarantineCandidates skips items of this type, so none becomes a
     * CandidateRecord with a null sourceDir.
     */
    @Override
    public String getInstalledPath() {
        return null;
    }

    /**
     * Equality uses sha1, size and path only. Items with different camouflage objects still
     * compare equal, and hashCode uses the same three fields.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != this) {
            if (obj == null || obj.getClass() != this.getClass()) {
                return false;
            } else {
                final CamouflagedAcquisitionItem item1 = this;
                final CamouflagedAcquisitionItem item2 = (CamouflagedAcquisitionItem) obj;
                final org.apache.commons.lang3.builder.EqualsBuilder builder = new org.apache.commons.lang3.builder.EqualsBuilder();
                builder.append(item1.getSha1(), item2.getSha1());
                builder.append(item1.getSize(), item2.getSize());
                builder.append(item1.getPath(), item2.getPath());
                return builder.isEquals();
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        final org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        builder.append(getSha1());
        builder.append(getSize());
        builder.append(getPath());
        return builder.toHashCode();
    }

    @Override
    public String toString() {
        return NativeCore.d(2057722659)
                + getSha1()
                + NativeCore.d(1536279686) + getSize()
                + NativeCore.d(633085544) + getPath()
                + NativeCore.d(1129748922) + camouflage
                + '}';
    }
}
