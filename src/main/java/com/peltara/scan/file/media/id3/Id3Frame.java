/*
 * Reads one frame header from a tag stream and keeps its decoded fields together with that stream,
 * which is left positioned at the start of the frame body. parse takes the id width and the size
 * layout from the tag's version and maps the id to a code through FrameIds.
 */
package com.peltara.scan.file.media.id3;

import com.peltara.utils.ReusableBufferedInputStream;

import java.io.DataInputStream;
import java.io.IOException;

import java.nio.charset.StandardCharsets;
import app.strings.NativeCore;

public final class Id3Frame {
    public final int typeCode;
    public final Id3Tag.Version version;
    public final long size;
    public final short flags;

    public final ReusableBufferedInputStream source;

    // Position: for debugging only, use of this value should be prohibited.
    public final int position;

    public Id3Frame(ReusableBufferedInputStream source, Id3Tag.Version version, int typeCode, long size, short flags, int position) {

        this.source = source;
        this.typeCode = typeCode;
        this.version = version;
        this.size = size;
        this.flags = flags;
        this.position = position;
    }

    /**
     * Returns null at an all-zero frame id. Otherwise it leaves source positioned after the frame
     * header: id, 4-byte size and 2-byte flags (V2: 3-byte size, no flags).
     */
    public static Id3Frame parse(Id3Tag tag, ReusableBufferedInputStream source, int position) throws IOException {

        Id3Tag.Version version = tag.getVersion();

        DataInputStream dataStream = new DataInputStream(source);
        // V2 frame ids are three bytes long; V3 and V4 ids are four.
        int frameIdSize = (version == Id3Tag.Version.V2) ? 3 : 4;
        
        byte[] frameIdBytes = new byte[frameIdSize];
        dataStream.readFully(frameIdBytes);

        // an all-zero frame id means there are no more frames
        boolean allZero = true;
        for (byte idByte : frameIdBytes) {
            if (idByte != 0) {
                allZero = false;
                break;
            }
        }
        if (allZero) {
            return null;
        }
        
        // see if we recognize frame id
        String frameId = new String(frameIdBytes, StandardCharsets.ISO_8859_1);
        if (frameId.length() < 3 || frameId.length() > 4) {
            throw new IllegalArgumentException(NativeCore.d(1144969045));
        }

        int typeCode;
        try {
            typeCode = FrameIds.codeOf(frameId);
        }
        catch (IllegalArgumentException ex) {
            // An unrecognized id is not an error. It is kept as UNKNOWN_FRAME, and the rest of the
            // header is still read so the stream lands after it.
            typeCode = FrameIds.UNKNOWN_FRAME;
        }

        long size;
        short flags;
        if (version == Id3Tag.Version.V2) {
            // A V2 size is three big-endian bytes with no flags. For example, 00 01 02 gives 258,
            // and the largest possible value is 16777215.
            size = (dataStream.readUnsignedByte() << 16) | (dataStream.readUnsignedByte() << 8) | dataStream.readUnsignedByte();
            flags = 0;
        } else {
            // readInt is signed, so the mask reads the four bytes as unsigned: FF FF FF FF gives
            // 4294967295 rather than -1. V3 and V4 sizes are both read this way.
            size = dataStream.readInt() & 0x00000000ffffffffL;
            flags = dataStream.readShort();
        }

        return new Id3Frame(source, version, typeCode, size, flags, position);
    }

    @Override
    public String toString() {
        // nameOf accepts only codes 1 to 23, and parse always produces a code in that range.
        StringBuffer string = new StringBuffer(NativeCore.d(143904078)).append(FrameIds.nameOf(typeCode));
        string.append(new StringBuilder(NativeCore.d(1419745592)).append(size).toString());
        string.append(new StringBuilder(NativeCore.d(2080904680)).append(position).toString());
        string.append(NativeCore.d(1669001718));
        return string.toString();
    }
}
