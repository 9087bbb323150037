/*
 * Runs one maintenance pass over a JournalCache while holding the cache's monitor: it trims the
 * cache, then rebuilds the journal if the cache reports that it needs one. A trim failure is
 * recorded and the rebuild check still runs. A rebuild failure is recorded and the journal writer
 * is swapped for one that discards everything.
 */
package app.disk.cache;

import java.io.IOException;

import stream.DiscardingSink;
import stream.Streams;

import task.QueuedTask;

/**
 * Background task that trims the cache and rebuilds its journal when needed; failures are recorded
 * in the cache's flags.
 */
public final class CleanupTask extends QueuedTask {

    public final JournalCache cache;

    public CleanupTask(JournalCache cache, String queueName) {
        super(queueName, true);
        this.cache = cache;
    }

    @Override
    public final long runOnce() {
        body:
        {
            JournalCache cache = this.cache;
            synchronized (cache) {
                // A cache that is not yet initialized or already shut down is left untouched.
                if (!cache.initialized || cache.shutDown) {
                    break body;
                }

                try {
                    cache.trimToSize();
                } catch (IOException e) {
                    cache.trimFailed = true;
                }

                try {
                    if (cache.needsRebuild()) {
                        cache.rebuildJournal();
                        // The redundant-operation count restarts only after a successful rebuild.
                        cache.redundantOpCount = 0;
                    }
                } catch (IOException e) {
                    cache.rebuildFailed = true;
                    // Later journal writes go to a discarding sink instead of failing.
                    cache.writer = Streams.wrap(new DiscardingSink());
                }
            }

            // Both exits return -1L.
            return -1L;
        }

        return -1L;
    }
}
