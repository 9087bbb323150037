/*
 * Graph children function: it casts the context to Node and returns a new ArrayList holding
 * getChildNode() of each of its children, in iteration order, presized through
 * CollectionUtils.sizeOrDefault.
 */
package app.flow2;

import collections.CollectionUtils;

import graph.Graph;

import java.util.ArrayList;

import model.AppContext;
import model.Node;

public final class ChildrenSelector implements Graph.ChildrenFunction {

    public static final ChildrenSelector INSTANCE = new ChildrenSelector();

    @SuppressWarnings("unchecked")
    @Override
    public final Iterable selectChildren(Object context) {
        final AppContext node = (Node) context;
        int level = AppComponent.level;
        Iterable children = (Iterable) node.getChildren();
        ArrayList collection = new ArrayList<>(CollectionUtils.sizeOrDefault(children));
        for (Node child : (Iterable<Node>) children) {
            collection.add(child.getChildNode());
        }
        return collection;
    }
}
