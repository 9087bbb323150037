/*
 * Reorders a FluentIterable so elements that satisfy the predicate come after all the others. Each
 * iterator pulls from a peeking view of the source, returns non-matching elements at once and
 * parks matching ones in a FIFO buffer that is drained only after the source is exhausted. Order
 * within each group is kept: for source [a, B, c, D] and a predicate true for capitals, iteration
 * yields a, c, B, D.
 */
package com.peltara.utils;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterators;
import com.google.common.collect.PeekingIterator;
import com.google.common.collect.UnmodifiableIterator;


import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Objects;
import java.util.Queue;

public final class FilteringIterable<T> extends com.google.common.collect.FluentIterable<T> {
    public final Predicate predicate;
    public final com.google.common.collect.FluentIterable source;

    public FilteringIterable(Predicate predicate, com.google.common.collect.FluentIterable source) {
        // Only the predicate is checked here; a null source fails later, when iterator() is
        // called.
        Objects.requireNonNull(predicate);
        this.predicate = predicate;
        this.source = source;
    }

    @Override
    public Iterator<T> iterator() {
        // Each call builds a fresh iterator with an empty buffer.
        return new FilteringIterable.FilteringIterator<T>(
                predicate,
                source.iterator());
    }


    public static final class FilteringIterator<T> extends UnmodifiableIterator<T> implements PeekingIterator<T> {
        public final Predicate predicate;
        public final PeekingIterator<T> peekingSource;
        public final Queue<T> buffer = new ArrayDeque<T>();

        public FilteringIterator(Predicate predicate, Iterator<T> source) {
            this.predicate = predicate;
            // A source that already peeks is used as is. Any other source is wrapped.
            this.peekingSource = Iterators.peekingIterator(source);
        }

        @Override
        public boolean hasNext() {
            return peekingSource.hasNext() || !buffer.isEmpty();
        }

        @Override
        public T next() {
            T nextSource;
            do {
                if (peekingSource.hasNext()) {
                    nextSource = peekingSource.next();
                    // Matching elements are queued until the source is exhausted
                    if (predicate.apply(nextSource)) {
                        buffer.add(nextSource);
                        nextSource = null;
                    }
                } else {
                    nextSource = buffer.remove();
                }
            } while (nextSource == null);
            return nextSource;
        }

        @Override
        public T peek() {
            while (peekingSource.hasNext()) {
                T nextSource = peekingSource.peek();
                // Matching elements are queued as next() would queue them
                if (predicate.apply(nextSource)) {
                    buffer.add(peekingSource.next());
                } else if (nextSource == null) {
                    peekingSource.next();
                } else {
                    return nextSource;
                }
            }
            // With the source exhausted the head of the buffer is shown; element() throws
            // NoSuchElementException when the buffer is empty too.
            return buffer.element();
        }
    }
}
