/*
 * Groups the package manager, a per-scan result collector and package utilities used by one
 * AppScanTask run; each instance starts a fresh collector with its counters at -1.
 */
package com.peltara.sdkappsecurity.internal;

import android.content.Context;
import android.content.pm.PackageManager;

import com.peltara.androidcommons.util.PackageUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the context used for application scans.
 */
public final class ScanContext {
	
	/**
	 * Read once when the class loads and used to size the scan thread pool.
	 */
	public static final int PROCESSOR_COUNT =
		Runtime.getRuntime().availableProcessors();
	
	public static final Logger LOGGER = LoggerFactory.getLogger(
		ScanContext.class
	);
	
	public final PackageManager packageManager;
	public final ScanResultCollector scanResults;
	public final PackageUtils packageUtils;
	
	/**
	 * Constructor
	 * @param context Android context
	 */
	public ScanContext(final Context context) {
		this.packageManager = context.getPackageManager();
		this.scanResults = new ScanResultCollector(context);
		this.packageUtils = new PackageUtils(context);
	}
}
