package com.peltara.scan;

/** Told of the course of a scan: its start and end, each resource and scanner, and progress. */
public interface IScanListener {

  void startingScan(IScanContext context);

  void finishedScan(IScanContext context);

  void startingScanOf(IScannableResource resource, IScanContext context);

  void finishedScanOf(IScannableResource resource, IScanContext context);

  void startingScanWith(IScanner scanner, IScannableResource resource, IScanContext context);

  void finishedScanWith(IScanner scanner, IScannableResource resource, IScanContext context);

  void progress(IScanner scanner, IScanContext context, IScannableResource resource, int phase,
      int progress);
}
