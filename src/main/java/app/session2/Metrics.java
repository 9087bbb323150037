/*
 * Holds per-session counters and a label for one logger, where the constructor takes a session
 * from the logger and sets the interval, and log() writes a message followed by the toString()
 * summary of the current field values only when the logger allows it.
 */
package app.session2;

import app.strings.NativeCore;

public class Metrics {

    public static final String DEFAULT_LABEL = StringDecoder.xorDecode("", 513, 10, 83);
    public static final String SPARE_TEXT = StringDecoder.xorDecode("", 523, 8, 89);
    public static final String EXTRA_TEXT
        = StringDecoder.xorDecode("", 531, 20, 13);
    public static final String LOG_PREFIX = StringDecoder.xorDecode("", 551, 21, 49);

    public String label;

    public long hits;

    public long interval;

    public long total;

    public long minValue;

    public FrameTiming session;

    public long peak;

    public Logger2 logger;

    public Metrics(Logger2 logger) {
        this.hits = 0L;
        this.interval = 0L;
        this.total = 0L;
        // Starts at Long.MAX_VALUE, the largest long, while the other counters start at zero.
        this.minValue = Long.MAX_VALUE;
        this.peak = 0L;
        this.session = null;
        this.label = DEFAULT_LABEL;
        this.logger = logger;
        // A null logger throws NullPointerException here, since newSession() is called on it.
        this.session = logger.newSession();
        this.interval = getInitialInterval();
    }

    /**
     * Being final, a subclass cannot override this value while the constructor calls it.
     */
    public final int getInitialInterval() {
        return 12000;
    }

    public void log(String message) {
        // Both checks must pass, so level 2, or level 5 with enabled false, writes nothing.
        if (logger.level >= 3 && logger.enabled) {
            logger.write(LOG_PREFIX + message + NativeCore.d(742677380) + toString());
        }
    }

    @Override
    public String toString() {
        // Joins the decoded text pieces with label, hits, interval, minValue and total, in that
        // order.
        return StringDecoder.xorDecode("", 692, 6, 1)
            + label
            + StringDecoder.xorDecode("", 698, 17, 58)
            + hits
            + StringDecoder.xorDecode("", 715, 20, 97)
            + interval
            + StringDecoder.xorDecode("", 735, 3, 28)
            + StringDecoder.xorDecode("", 738, 16, 92)
            + minValue
            + StringDecoder.xorDecode("", 754, 31, 106)
            + total
            + NativeCore.d(565496176);
    }
}
