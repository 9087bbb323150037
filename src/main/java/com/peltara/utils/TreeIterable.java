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
    public static final class TreeIterator<T> extends l0_2<R2.n_2<T>> implements a0_2<R2.n_2<T>> {

        public final AssertionResolver.Search.ChildTraversal resolver;

        public final Q2.c_2 childFunction = new Q2.c_2() {
            @Override
            public Object apply(Object node) {
                // Nodes must be IScannableResource, or a ClassCastException is thrown. resolver
                // must be non-null, though children are not taken from it.
                Objects.requireNonNull(TreeIterator.this.resolver);
                return ((IScannableResource) node).getChildren();
            }
        };

        public final Queue<R2.n_2<T>> pending = new ArrayDeque<>();

        public TreeIterator(final AssertionResolver.Search.ChildTraversal resolver, Object root) {
            this.resolver = resolver;
            Object[] roots = {root};
            Ae.h_2.b(1, roots);
            // The first level returned holds only root.
            pending.add(R2.n_2.from(R2.r_2.r(1, roots)));
        }

        @Override
        public boolean hasNext() {
            return !pending.isEmpty();
        }

        @Override
        public R2.n_2<T> next() {
            R2.n_2<T> next = pending.remove();
            R2.n_2<T> children = next.transformAndConcat(childFunction);
            // Empty levels are not queued, so iteration ends after the deepest non-empty level.
            if (!children.isEmpty()) {
                pending.add(children);
            }
            return next;
        }

        @Override
        public R2.n_2<T> peek() {
            return pending.element();
        }

    }
}
