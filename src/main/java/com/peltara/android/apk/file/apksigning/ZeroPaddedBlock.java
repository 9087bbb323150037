/*
 * Reads its whole region and logs a warning if any byte is nonzero. It never throws for nonzero
 * content.
 */
package com.peltara.android.apk.file.apksigning;

import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.strings.NativeCore;

public final class ZeroPaddedBlock extends LengthPrefixedReader {
    public static final Logger LOG = LoggerFactory.getLogger(ZeroPaddedBlock.class);

    public ZeroPaddedBlock(ByteBuffer byteBuffer, int bufferOffset, int length) {
        super(byteBuffer, bufferOffset, length);
        byte[] bytes = readBytes(length, 0L);
        int combined = 0;
        // The bytes are ORed together, so combined is zero only if all bytes are zero. For
        // example, {0, 0, 4} gives 4 and logs a warning.
        for (byte aByte : bytes) {
            combined |= aByte;
        }
        if (combined != 0) {
            LOG.warn(NativeCore.getString(1790356048));
        }
    }
}
