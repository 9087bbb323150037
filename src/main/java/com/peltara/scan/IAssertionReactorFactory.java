package com.peltara.scan;

/** Gives the reactor that acts on a scanned resource's assertions, or null when none does. */
public interface IAssertionReactorFactory {

  IAssertionReactor forResource(IScannableResource resource);
}
