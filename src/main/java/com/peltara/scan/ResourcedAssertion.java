package com.peltara.scan;

import com.peltara.utils.tuple.Pair;

import java.util.Objects;

/**
 * An assertion that has been attributed to, or "matched" against, a specific {@link IScannableResource}. An assertion
 * is unique to the level of the resource it is applied to. This should only be of interesting to {@link IHeuristic}
 * instances as other levels can introspect all matched assertions.
 *
 */
public final class ResourcedAssertion
{
  public final Pair<IScannableResource, IAssertion> pair;

  public ResourcedAssertion(Pair<IScannableResource, IAssertion> pair)
  {
    // A null pair is rejected here with NullPointerException, so equals, hashCode and toString can
    // use pair without checks.
    this.pair = Objects.requireNonNull(pair);
  }

  @Override
  public final boolean equals(Object o)
  {
    if (o == this)
    {
      return true;
    }

    if (o instanceof ResourcedAssertion)
    {
      ResourcedAssertion n = (ResourcedAssertion) o;
      // Equality and hashing delegate entirely to the pair: two wrappers are equal when both
      // resource and assertion are equal.
      return pair.equals(n.pair);
    }

    return false;
  }

  @Override
  public final int hashCode()
  {
    return pair.hashCode();
  }

  @Override
  public final String toString()
  {
    return pair.toString();
  }

}
