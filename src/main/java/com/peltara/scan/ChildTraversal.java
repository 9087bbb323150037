/*
 * Tells the TreeIterable walk to descend into each resource's getChildren set.
 */
package com.peltara.scan;

import com.peltara.utils.TreeIterable;

public final class ChildTraversal extends TreeIterable<IScannableResource> {

  @Override
  public final Iterable<IScannableResource> children(final IScannableResource input) {
    return input.getChildren();
  }
}
