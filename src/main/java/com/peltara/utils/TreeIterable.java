package com.peltara.utils;

import R2.a0_2;
import R2.k0_2;
import R2.l0_2;

import com.peltara.scan.AssertionResolver;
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
public abstract class TreeIterable<T> extends k0_2<T> {

    /**
     * pending holds at most one level. The next level is built only when the current one is
     * returned.
     */
    public static final class TreeIterator<T> extends l0_2<com.google.common.collect.FluentIterable<T>> implements a0_2<com.google.common.collect.FluentIterable<T>> {

        public final AssertionResolver.Search.ChildTraversal resolver;

        public final com.google.common.base.Function childFunction = new com.google.common.base.Function() {
            @Override
            public Object apply(Object node) {
                // Nodes must be IScannableResource, or a ClassCastException is thrown. resolver
                // must be non-null, though children are not taken from it.
                Objects.requireNonNull(TreeIterator.this.resolver);
                return ((IScannableResource) node).getChildren();
            }
        };

        public final Queue<com.google.common.collect.FluentIterable<T>> pending = new ArrayDeque<>();

        public TreeIterator(final AssertionResolver.Search.ChildTraversal resolver, Object root) {
            this.resolver = resolver;
            Object[] roots = {root};
            Ae.h_2.b(1, roots);
            // The first level returned holds only root.
            pending.add(com.google.common.collect.FluentIterable.from(R2.r_2.r(1, roots)));
        }

        @Override
        public boolean hasNext() {
            return !pending.isEmpty();
        }

        @Override
        public com.google.common.collect.FluentIterable<T> next() {
            com.google.common.collect.FluentIterable<T> next = pending.remove();
            com.google.common.collect.FluentIterable<T> children = next.transformAndConcat(childFunction);
            // Empty levels are not queued, so iteration ends after the deepest non-empty level.
            if (!children.isEmpty()) {
                pending.add(children);
            }
            return next;
        }

        @Override
        public com.google.common.collect.FluentIterable<T> peek() {
            return pending.element();
        }

    }
}
