package com.peltara.scan;

/** A check that examines one resource and records its findings as assertions on the context. */
public interface IHeuristic extends Prioritized {

  void evaluate(IScannableResource resource, IScanContext context) throws ScannerException;
}
