/*
 * TreeIterator keeps a queue of pending levels seeded with the root alone; each next() removes the
 * head level and queues its nodes' concatenated children as the following level. Children come
 * from casting each node to IScannableResource and calling getChildren. For root R with children A
 * and B, where A has child C, the levels are [R], [A, B], [C].
 */
package com.peltara.utils;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.PeekingIterator;
import com.google.common.collect.TreeTraverser;
import com.google.common.collect.UnmodifiableIterator;

import com.peltara.scan.ChildTraversal;
import com.peltara.scan.IScannableResource;

import java.util.ArrayDeque;
import java.util.Objects;
import java.util.Queue;

/**
 * Traverses a tree level by level using a queue; each element returned
 * by the iterator is one level of nodes.
 *
 * @param <T> - Node type in the tree.
 */
public abstract class TreeIterable<T> extends TreeTraverser<T> {

    public static final class TreeIterator<T> extends UnmodifiableIterator<com.google.common.collect.FluentIterable<T>> implements PeekingIterator<com.google.common.collect.FluentIterable<T>> {

        public final ChildTraversal resolver;

        public final com.google.common.base.Function childFunction = new com.google.common.base.Function() {
            @Override
            public Object apply(Object node) {
                // Only the resolver's presence is checked, so a null resolver fails on the first
                // child lookup rather than in the constructor.
                Objects.requireNonNull(TreeIterator.this.resolver);
                return ((IScannableResource) node).getChildren();
            }
        };

        public final Queue<com.google.common.collect.FluentIterable<T>> pending = new ArrayDeque<>();

        public TreeIterator(final ChildTraversal resolver, Object root) {
            this.resolver = resolver;
            Object[] roots = {root};
            // ImmutableList.copyOf rejects null elements, so a null root throws
            // NullPointerException here.
            pending.add(com.google.common.collect.FluentIterable.from((Iterable<T>) ImmutableList.copyOf(roots)));
        }

        @Override
        public boolean hasNext() {
            return !pending.isEmpty();
        }

        @Override
        public com.google.common.collect.FluentIterable<T> next() {
            com.google.common.collect.FluentIterable<T> next = pending.remove();
            com.google.common.collect.FluentIterable<T> children = next.transformAndConcat(childFunction);
            // transformAndConcat is lazy: this test calls getChildren on nodes until one yields a
            // child, and getChildren runs again whenever the queued level is iterated. A level
            // without children ends the traversal.
            if (!children.isEmpty()) {
                pending.add(children);
            }
            return next;
        }

        @Override
        public com.google.common.collect.FluentIterable<T> peek() {
            // Shows the head level without queueing its children; element() throws
            // NoSuchElementException when nothing is pending.
            return pending.element();
        }

    }
}
