package com.peltara.scan;

/** What a scan applies to one resource: its heuristics, run on the context. */
public interface IPolicy {

  void execute(IScannableResource resource, IScanContext context) throws ScannerException;
}
