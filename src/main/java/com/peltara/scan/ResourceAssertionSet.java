package com.peltara.scan;

import java.util.HashMap;

/**
 * The state of known assertions observed during heuristic analysis for a given resource
 *
 */
public final class ResourceAssertionSet
  extends HashMap<IScannableResource, AssertionSet>
{
  static
  {
    org.slf4j.LoggerFactory.getLogger(ResourceAssertionSet.class);
  }

  @Override
  public final AssertionSet get(Object key)
  {
    // An unknown key gets a new empty AssertionSet stored under it, so get never returns null and
    // a lookup alone adds an entry. A key that is not an IScannableResource throws
    // ClassCastException.
    IScannableResource resource = (IScannableResource) key;

    AssertionSet v = super.get(resource);
    if (v == null)
    {
      v = new AssertionSet();
      put(resource, v);
    }

    return v;
  }
}
