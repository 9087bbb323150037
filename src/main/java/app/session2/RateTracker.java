/*
 * Tracks a span of long positions (low to high) and a target that stays one adaptive window ahead
 * of current. updateTarget moves the target only once current is within a quarter window of it. It
 * doubles the window, capped at maxWindow, when progress since the last sample came quickly
 * relative to the frame timing step. raiseHigh only moves high upward. consumeChange reports each
 * new high once, after nothing is pending.
 */
package app.session2;

import app.compat.StringConcatHelper;

import app.strings.NativeCore;

public class RateTracker {
    public static final String logPrefix = StringDecoder.xorDecode("", 0, 15, 86);

    public long low = 0;
    public long high = 0;
    public long lastReported = 0;
    public long current = 0;
    public long target = 0;
    public long window = 0;
    public long maxWindow = 0;
    public long sampleTime = 0;
    public long sampleBase = 0;

    public Logger2 logger;
    public FrameTiming estimator = null;


    public RateTracker(Logger2 logger) {
        this.logger = logger;
        this.estimator = logger.getFrameTiming();
    }

    @Override
    public String toString() {
        return StringConcatHelper.appendLongAndString(new StringBuilder()
                .append(StringDecoder.xorDecode("", 36, 10, 27)).append(low)
                .append(StringDecoder.xorDecode("", 46, 14, 108)).append(high)
                .append(StringDecoder.xorDecode("", 60, 17, 98)).append(lastReported)
                .append(StringDecoder.xorDecode("", 77, 3, 117))
                .append(StringDecoder.xorDecode("", 80, 10, 109)).append(current)
                .append(StringDecoder.xorDecode("", 90, 17, 20)).append(target)
                .append(StringDecoder.xorDecode("", 107, 21, 84)), window, NativeCore.d(89695846));
    }

    public boolean isNearTarget() {
        // Example: target 1000, current 800, window 1000 gives 200 <= 250, so this is true.
        return (this.target - this.current) <= (0.25 * this.window);
    }

    public long updateTarget() {
        // Returns 0 and leaves target unchanged while current is still far from it.
        if(!this.isNearTarget()) {
            return 0;
        }

        long dx = this.current - this.sampleBase;
        // Only resamples once more than half a window has passed since sampleBase.
        if(dx > (this.window / 2)) {
            int estStep = this.estimator.getStep();

            // A zero step skips both window growth and resampling, so sampleBase keeps its old
            // value.
            if(estStep != 0) {
                long newTime = System.currentTimeMillis();
                float speed = ((float)dx / (float)this.window);

                // Grow the window when samples arrive faster than expected
                if((newTime - this.sampleTime) < speed * 4.0F * estStep) {
                    // Example: window 64 with maxWindow 100 becomes 100, not 128.
                    this.window = Math.min(this.window * 2, this.maxWindow);
                }
                this.recordSample(newTime);
            }
        }

        // Whenever current is near the target, the new target is current + window, using any grown
        // window.
        this.target = this.current + this.window;

        return this.target;
    }

    public boolean consumeChange() {
        // Returns true only once per distinct high, and only when low has reached or passed high.
        if(this.pending() == 0 && this.high != this.lastReported) {
            this.lastReported = this.high;
            return true;
        }
        return false;
    }

    public long pending() {
        // Clamps to 0 instead of going negative. Example: low 10 and high 7 give 0.
        return this.low > this.high ? 0 : this.high - this.low;
    }

    public void raiseHigh(long newHigh) {
        // Equal or lower values are ignored, so high never decreases.
        if(newHigh > this.high) {
            this.high = newHigh;
            this.logDebug(StringDecoder.xorDecode("", 15, 21, 108));
        }
    }


    public void recordSample(long newTime) {
        this.sampleTime = newTime;
        // The next dx in updateTarget measures progress from this point.
        this.sampleBase = current;
    }

    /**
     * For logging only!
     */
    public void logDebug(String note) {
        if(this.logger.level >= 3 && this.logger.enabled) {
            this.logger.write(logPrefix + note + NativeCore.d(158470100) + this.toString());
        }
    }
}
