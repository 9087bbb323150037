package app.disk.cache;

import java.io.IOException;

import stream.DataSink;
import stream.ForwardingDataSink;

/**
 * Sink for a cache entry. Forwards writes to the delegate; on the first close it decrements the
 * entry's open count and removes the entry when the count reaches zero and the entry is marked for
 * removal.
 */
public final class EditorSink extends ForwardingDataSink {

    public final DataSink delegateSink;
    public final JournalCache diskCache;
    public final JournalCache.Entry entry;
    public boolean closed;

    public EditorSink(DataSink delegate, JournalCache cache, JournalCache.Entry entry) {
        super(delegate);
        delegateSink = delegate;
        diskCache = cache;
        this.entry = entry;
    }

    @Override
    public final void close() throws IOException {
        // The delegate is closed on every call. Only the first call decrements the open count, so
        // a repeated close() cannot decrement it twice.
        super.close();
        if (!closed) {
            closed = true;
            JournalCache.Entry cacheEntry = entry;
            JournalCache cache = diskCache;
            // Uses the same monitor that CleanupTask holds while trimming and rebuilding.
            synchronized (cache) {
                cacheEntry.openCount--;
                if (cacheEntry.openCount == 0 && cacheEntry.pendingRemoval) {
                    cache.removeEntry(cacheEntry);
                }
            }
        }
    }
}
