/*
 * Scan context whose fullScan and deepScan flags are fixed at true.
 */
package com.peltara.appssecurity.security;

import com.peltara.scan.BasicScanContext;

public final class AppsScanContext extends BasicScanContext
{
	public final boolean fullScan = true;
	public final boolean deepScan = true;
}
