/*
 * Parses the ten-byte ID3v2 tag header at the start of a stream and presents the rest of that
 * stream as a scannable MP3 resource. createId3TagInputStream consumes the header, checking the
 * marker, the version and the size bytes, and returns an instance over the same stream, now
 * positioned at the first frame. isSupported then judges the tag from its size, version and flags.
 */
package com.peltara.scan.file.media.id3;

import com.peltara.file.MediaTypeValues;
import com.peltara.scan.ScannableInputStream;

import java.nio.charset.StandardCharsets;
import org.apache.tika.mime.MediaType;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.strings.NativeCore;

/** 
 * Allows reading of ID3V2 tag as an InputStream 
 */
public class Id3TagInputStream extends ScannableInputStream implements
        Id3Tag {

    public final Id3Tag.Version version;
    public final byte flags;
    public final InputStream inputStream;
    
    public Id3TagInputStream(String parentUri, final InputStream in, long size, Id3Tag.Version version,
            byte flags) {
        super(parentUri, in, (int)size, MediaTypeValues.MP3);
        this.inputStream = in; 
        this.version = version;
        this.flags = flags;
    }
    
    /**
     * Creates a ScannableInputStream, wrapping an inputStream for Id3 tag.
     * Reads the "ID3" header, version, flags and tag size from the stream.
     *
     * @param uri of the file   
     * @param inputStream
     * @throws IOException 
     */
    public static  Id3TagInputStream createId3TagInputStream(String uri, final InputStream inputStream) throws IOException {
        final byte[] idBytes = new byte[3];
        final DataInputStream dataStream = new DataInputStream(inputStream);
        dataStream.readFully(idBytes);

        final String id = new String(idBytes, StandardCharsets.ISO_8859_1);
        // The first three bytes must read exactly "ID3" in ISO-8859-1.
        if (!"ID3".equals(id)) {
            throw new IOException("Not ID3 tagged media.");
        }

        // readShort takes both version bytes; fromShort keeps only the major one.
        final Id3Tag.Version version = Id3Tag.Version.fromShort(dataStream.readShort());
        final byte flags = dataStream.readByte();
        final byte[] sizeBytes = new byte[4];
        dataStream.readFully(sizeBytes);

        int size = 0;
        for (byte b : sizeBytes) {
            // Each size byte carries only seven bits, so a set high bit rejects the header.
            if ((b & 0x80) == 0x80) {
                throw new IOException("Unexpected sync bit.");
            }
            // Because the high bit is clear, b is never negative and adds no sign bits. For
            // example, bytes 00 00 02 01 give (2 << 7) | 1 = 257, and the largest possible result,
            // 2^28 - 1, fits in an int.
            size = (size << 7) | b;
        }
        
        return new Id3TagInputStream(uri, inputStream, size, version, flags);
    }

    @Override
    public int getFrameOffset() {
        // The ten bytes are three marker bytes, two version bytes, one flag byte and four size
        // bytes.
        return 10; // length of the tag header
    }

    @Override
    public byte[] getHash() {
        throw new UnsupportedOperationException();
    }

    @Override
    public InputStream getInputStream() {
        return inputStream;
    }

    @Override
    public long getSize() {
        return this.size;
    }

    @Override
    public MediaType getType() {
        return MediaTypeValues.MP3;
    }

    @Override
    public Id3Tag.Version getVersion() {
        return version;
    }

    @Override
    public boolean isContainer() {
        return false;
    }

    @Override
    public InputStream openInputStream() {
        throw new UnsupportedOperationException();
    }

    @Override
    public String toString() {
        StringBuffer string = new StringBuffer(NativeCore.d(271958614));
        string.append(getUri());
        string.append(new StringBuilder(NativeCore.d(995586634)).append(size).toString());
        string.append(NativeCore.d(46416124));
        return string.toString();
    }

    @Override
    public boolean isSupported() {
        
        // flag bits that must be clear for each version
        int flagMask = 0;
        // Lists the flag bits that must be clear for each version: the low seven for V2, the low
        // five for V3 and the low four for V4.
        switch (version) {
            case V2: flagMask = 0x7f; break;
            case V3: flagMask = 0x1f; break;
            case V4: flagMask = 0xf; break;
        }
        
        // Size is capped at 3145728 bytes (3 × 1024 × 1024), and bit 0x40 must be clear in every
        // version. flags is a signed byte, but the masks still test the intended bits, so for V3
        // the flags value 0x80 (-128) passes.
        return size <= 3145728 &&       // 3 megabytes
                (flags & 0x40) != 0x40 &&
                (flags & flagMask) == 0;
    }
}
