package com.telvenor.aaprintscanner;

/**
 * Marker interface with no methods; implementing it adds no obligations.
 */
public interface ScanEventListener {
}
