/*
 * A Mappable whose constructor wraps the given byte array in a ByteBuffer.
 */
package com.peltara.io;

import java.nio.ByteBuffer;

public final class ByteArrayMappable
extends AbstractMappable {
    public ByteArrayMappable(byte[] bytes) {
        ByteBuffer.wrap(bytes);
    }
}
