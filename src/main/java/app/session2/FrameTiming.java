package app.session2;

/** The time between a transfer's samples, in milliseconds (0 until two samples were taken). */
public class FrameTiming {

    /** The shortest time to allow, in milliseconds. */
    public long base;
    public long lastSample;
    public int step;

    public void sample(long now) {
        if (lastSample != 0) {
            step = (int) (now - lastSample);
        }
        lastSample = now;
    }

    public int getStep() {
        return step;
    }
}
