package com.peltara.scan;

/** Gives the scanner for a resource, or null when no scanner handles it. */
public interface IScannerFactory {

  IScanner forResource(IScannableResource resource);
}
