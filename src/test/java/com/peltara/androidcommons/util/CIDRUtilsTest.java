package com.peltara.androidcommons.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** The CIDR range bounds rest on BigInteger bytes cut or padded to the address length. */
public class CIDRUtilsTest {

    @Test
    public void toFixedLengthBytesCutsTheSignByteAndPadsShortInput() {
        byte[] withSign = {0x00, (byte) 0xC0, (byte) 0xA8, 0x01, 0x00};
        assertArrayEquals(new byte[] {(byte) 0xC0, (byte) 0xA8, 0x01, 0x00},
                CIDRUtils.toFixedLengthBytes(withSign, 4));
        assertArrayEquals(new byte[] {0, 0, 1, 0}, CIDRUtils.toFixedLengthBytes(new byte[] {1, 0}, 4));
    }
}
