/*
 * Contract for a pooled-object wrapper: state, validity, the wrapped object and millisecond
 * timestamps. Its default methods turn those timestamps into Instant and Duration values.
 */
package app.pool;

import java.time.Duration;
import java.time.Instant;
import java.util.Deque;

import org.apache.commons.pool2.PooledObjectState;

public interface PoolObject<T> extends Comparable<PoolObject<T>>
{
    default Duration getActiveDuration() {
        final Instant createInstant = this.getCreateInstant();
        final Instant lastUseInstant = this.getLastUseInstant();
        // If creation is later than last use, the span between them is returned; otherwise it is
        // the time since last use. Example: created at 1000 ms and last used at 400 ms gives 600
        // ms.
        if (createInstant.isAfter(lastUseInstant)) {
            return Duration.between(lastUseInstant, createInstant);
        }
        return Duration.between(lastUseInstant, Instant.now());
    }
    
    default Duration getBorrowDuration() {
        // The borrow time in milliseconds becomes a Duration as is; for example, 1500 becomes 1.5
        // s.
        return Duration.ofMillis(this.getBorrowTimeMillis());
    }
    
    default Instant getCreateInstant() {
        return Instant.ofEpochMilli(this.getCreateTimeMillis());
    }
    
    default Instant getLastUseInstant() {
        return Instant.ofEpochMilli(this.getLastUseTimeMillis());
    }
    
    static boolean isNullOrInvalid(final PoolObject<?> poolObject) {
        // True for a missing wrapper or for one whose wrapped object is null.
        return poolObject == null || poolObject.getObject() == null;
    }
    
    boolean isActive();
    
    @Deprecated
    long getCreateTimeMillis();
    
    void deallocate();
    
    @Deprecated
    long getLastUseTimeMillis();
    
    boolean isAbandoned();
    
    @Override
    int compareTo(final PoolObject<T> other);
    
    @Deprecated
    long getBorrowTimeMillis();
    
    boolean isValid();
    
    PooledObjectState getState();
    
    void invalidate();
    
    T getObject();
    
    boolean tryPush(final Deque<PoolObject<T>> deque);
}
