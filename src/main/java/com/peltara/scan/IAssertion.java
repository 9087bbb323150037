package com.peltara.scan;

/** A finding about a resource, recorded on the scan context by a heuristic. */
public interface IAssertion {

  /** Whether this assertion wants to be given a context of the given type. */
  boolean wants(Class<? extends IAssertionContext> contextType);
}
