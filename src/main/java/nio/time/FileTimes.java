/*
 * Holds two constants set in a static initializer: NONE is zero, and TICK_NANOS is one hundredth
 * of a second in nanoseconds, 1,000,000,000 / 100 = 10,000,000.
 */
package nio.time;

import java.nio.file.attribute.FileTime;
import java.time.Instant;
import java.util.concurrent.TimeUnit;

public final class FileTimes {
    public static final long TICK_NANOS;

    public static final int NONE;

    static {
        NONE = 0;
        FileTime.from(Instant.EPOCH);
        TICK_NANOS = TimeUnit.SECONDS.toNanos(1L) / 100L;
        TimeUnit.MILLISECONDS.toNanos(1L);
    }
}
