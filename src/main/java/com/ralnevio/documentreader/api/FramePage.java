package com.ralnevio.documentreader.api;

import java.nio.ByteBuffer;

/**
 * One preview frame taken for recognition: a copy of its bytes, its frame parameters, its index,
 * the light phase of the flash sequence it belongs to and its orientation in quarter turns.
 */
public final class FramePage {
    public ByteBuffer data;
    public payload.FrameParams params;
    public int index;
    public int lightPhase;
    public int orientation;
}
