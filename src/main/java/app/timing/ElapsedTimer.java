/*
 * Stores whole seconds since startNanos, a System.nanoTime reading; conversion truncates, so 2.9 s
 * gives 2.
 */
package app.timing;

import java.util.concurrent.TimeUnit;

public final class ElapsedTimer
{
    public long elapsedSeconds;
    public long startNanos;
    
    public final void recordElapsed() {
        final long nanoTime = System.nanoTime();
        this.elapsedSeconds = TimeUnit.SECONDS.convert(nanoTime - this.startNanos, TimeUnit.NANOSECONDS);
    }
}
