package app.session2;

import java.util.ArrayList;
import java.util.List;

/**
 * The log of a transfer and its timing: lines are kept when logging is on and the level is high
 * enough for them.
 */
public class Logger2 {

    public int level;
    public boolean enabled;
    public final List<String> lines = new ArrayList<>();
    public final FrameTiming timing = new FrameTiming();

    public boolean isEnabled() {
        return enabled;
    }

    public void write(String line) {
        lines.add(line);
    }

    /** The timing of the whole transfer. */
    public FrameTiming getFrameTiming() {
        return timing;
    }

    /** A timing of its own for one part of the transfer. */
    public FrameTiming newSession() {
        return new FrameTiming();
    }
}
