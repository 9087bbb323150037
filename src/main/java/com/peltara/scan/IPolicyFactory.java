package com.peltara.scan;

/** Gives the policy that applies to a resource. */
public interface IPolicyFactory {

  IPolicy forResource(IScannableResource resource) throws ScannerException;
}
