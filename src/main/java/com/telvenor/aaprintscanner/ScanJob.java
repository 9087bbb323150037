/*
 * Empty type; WorkerThread casts each pending-queue item to it before processing.
 */
package com.telvenor.aaprintscanner;

public class ScanJob {
	
}
