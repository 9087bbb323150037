/*
 * Wraps a bounded region of a buffer as a LengthPrefixedReader, adding no reading methods of its
 * own. The constructor also runs a Base64 decode and keeps no result.
 */
package com.peltara.android.apk.file.apksigning;

import com.peltara.utils.Base64;

import java.nio.ByteBuffer;

import org.slf4j.LoggerFactory;
import app.strings.NativeCore;

public final class Base64Block extends LengthPrefixedReader {
    static {
        LoggerFactory.getLogger(Base64Block.class);
    }

    public Base64Block(ByteBuffer byteBuffer, int bufferOffset, int length) {
        super(byteBuffer, bufferOffset, length);
        Base64.decode(NativeCore.getString(1156866114), Base64.DEFAULT);
    }
}
