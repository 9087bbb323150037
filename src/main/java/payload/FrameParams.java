package payload;

/**
 * Parameters sent with a frame or image to the recogniser: size and pixel format, processing
 * flags, camera exposure data (-1 when unknown), the rotation to apply and the crop rectangle.
 */
public final class FrameParams {
    public final int width;
    public final int height;
    public final int format;
    public int processFlags;
    public int cameraApi;
    public boolean deviceReady;
    public int outputFormat;
    public int sensitivity = -1;
    public double focusDistance = -1.0;
    public double exposureTime = -1.0;
    public Float exposureValue;
    public int rotation;
    public int left;
    public int top;
    public int right;
    public int bottom;

    public FrameParams(int width, int height, int format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }
}
