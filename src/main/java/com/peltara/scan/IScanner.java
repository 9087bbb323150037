package com.peltara.scan;

/** Scans the resource it was built or retargeted for, within a scan context. */
public interface IScanner {

  void scan(IScanContext context) throws ScannerException;
}
