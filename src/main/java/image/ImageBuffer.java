package image;

/**
 * Raw pixel rows of an image: width by height pixels of a fixed number of interleaved bytes.
 */
public class ImageBuffer {
    public final int width;
    public final int height;
    public final int channels;
    public final byte[] data;

    public ImageBuffer(int width, int height, int channels, byte[] data) {
        this.width = width;
        this.height = height;
        this.channels = channels;
        this.data = data;
    }

    /** Bytes per row. */
    public int getStride() {
        return width * channels;
    }
}
