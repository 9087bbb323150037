package app.image;

import image.ImageBuffer;

/**
 * An image of three bytes per pixel in blue, green, red order, as the face engine takes it.
 */
public final class BgrImage extends ImageBuffer {
    /** The same bytes as data. */
    public final byte[] pixels;
    /** The larger side, which face sizes are measured against. */
    public final int size;

    public BgrImage(int width, int height, byte[] pixels) {
        super(width, height, 3, pixels);
        this.pixels = pixels;
        this.size = Math.max(width, height);
    }
}
