/*
 * Plain holder of two ints, a ByteBuffer and a DocumentData.
 */
package com.ralnevio.documentreader.api;

import java.nio.ByteBuffer;

import model.DocumentData;

public final class e0_2 {
    public int c;
    public int d;
    public ByteBuffer a;
    public DocumentData b;
}
