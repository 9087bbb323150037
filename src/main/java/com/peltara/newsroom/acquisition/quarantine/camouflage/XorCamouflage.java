/*
 * Masks a byte range in place by XOR with a one-byte key; applying it twice restores the bytes, so
 * invert reuses apply.
 */
package com.peltara.newsroom.acquisition.quarantine.camouflage;

public class XorCamouflage implements Camouflage {

    public final byte key;

    public XorCamouflage() {
        this((byte)0xAF);
    }
    public XorCamouflage(byte key) {
        this.key = key;
    }

    @Override
    public void apply(byte[] content, int offset, int length) {
        // A zero or negative length leaves the array untouched.
        for (int i = offset; i < offset + length; i++) {
            content[i] = (byte)((content[i] ^ key) & 0xFF);
        }
    }

    @Override
    public void invert(byte[] content, int offset, int length) {
        apply(content, offset, length);
    }
}
