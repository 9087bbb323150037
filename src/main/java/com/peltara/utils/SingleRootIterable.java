/*
 * Iterates a tree from one root by levels: each iterator() call starts a new TreeIterator whose
 * first element is the root alone, followed by successive child levels.
 */
package com.peltara.utils;

import com.peltara.scan.ChildTraversal;

import java.util.Iterator;

public final class SingleRootIterable extends com.google.common.collect.FluentIterable<com.google.common.collect.FluentIterable<Object>> {

    public final ChildTraversal resolver;
    public final Object root;

    public SingleRootIterable(ChildTraversal resolver, Object root) {
        this.resolver = resolver;
        this.root = root;
    }


    @Override
    public Iterator iterator() {
        return new TreeIterable.TreeIterator(resolver, root);
    }


}
