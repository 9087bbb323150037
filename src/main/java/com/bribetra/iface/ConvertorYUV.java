package com.bribetra.iface;

import com.sun.jna.ptr.IntByReference;

import app.image.BgrImage;

/**
 * Converts camera frames (NV21) to BGR images through the face engine, then turns them upright.
 */
public final class ConvertorYUV {

    private static ConvertorYUV instance;

    private ConvertorYUV() {
    }

    public static synchronized ConvertorYUV getInstance() {
        if (instance == null) {
            instance = new ConvertorYUV();
        }
        return instance;
    }

    /**
     * The NV21 frame as BGR, turned clockwise by rotation degrees (a multiple of 90) and, when
     * mirror is set, flipped left to right.
     */
    public BgrImage toBgrNV21(byte[] data, int width, int height, int rotation, boolean mirror) throws IFaceException {
        byte[] bgr = new byte[width * height * 3];
        IntByReference outWidth = new IntByReference();
        IntByReference outHeight = new IntByReference();
        IFaceEntity.check(IFaceEntity.getIFaceLib().IFACE_ConvertYUV2BGR_NV21(data, width, height, width, 3, bgr, outWidth, outHeight));
        int w = outWidth.getValue();
        int h = outHeight.getValue();
        int turns = ((rotation % 360) + 360) % 360 / 90;
        int rw = turns % 2 == 0 ? w : h;
        int rh = turns % 2 == 0 ? h : w;
        byte[] out = new byte[rw * rh * 3];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int tx;
                int ty;
                switch (turns) {
                    case 1: tx = h - 1 - y; ty = x; break;
                    case 2: tx = w - 1 - x; ty = h - 1 - y; break;
                    case 3: tx = y; ty = w - 1 - x; break;
                    default: tx = x; ty = y;
                }
                if (mirror) {
                    tx = rw - 1 - tx;
                }
                System.arraycopy(bgr, (y * w + x) * 3, out, (ty * rw + tx) * 3, 3);
            }
        }
        return new BgrImage(rw, rh, out);
    }
}
