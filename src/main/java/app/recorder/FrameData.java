package app.recorder;

/**
 * One preview frame kept by the recorder: its bytes, the milliseconds since the previous recorded
 * frame, the screen orientation and camera side it was taken with, and its size and colour format.
 */
public final class FrameData {
    public final int kind;
    public byte[] data;
    public long timestamp;
    public int orientation;
    public boolean front;
    public int width;
    public int height;
    public int colorFormat;

    public FrameData(int kind) {
        this.kind = kind;
    }
}
