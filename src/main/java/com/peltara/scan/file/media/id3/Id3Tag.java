/*
 * Describes an ID3v2 tag as a scannable file that exposes its size, version, frame offset and
 * stream. Version maps the header's version bytes to V2, V3 or V4.
 */
package com.peltara.scan.file.media.id3;

import text.StringFormatter;

import com.peltara.scan.file.IScannableFile;

import java.io.IOException;
import java.io.InputStream;

/**
 * ID3v2 Tag.
 */
public interface Id3Tag extends IScannableFile {

    int getFrameOffset();

    InputStream getInputStream();

    long getSize();

    Version getVersion();

    boolean isSupported();

    public enum Version {
        V2, V3, V4;

        public static Version fromShort(short s) throws IOException {
            // Only the high byte counts, and the low byte is ignored: 0x0300 gives 3, hence V3.
            // Any major version other than 2, 3 or 4 throws IOException.
            byte first = (byte) ((s & 0xFF00) >> 8);
            switch (first) {
                case 2:  return V2;
                case 3:  return V3;
                case 4:  return V4;

                default: throw new IOException(StringFormatter.join("Unsupported ID3v2 version: ", first));
            }
        }
    }

}
