/*
 * Runs one full app scan. First it resolves each open threat in the security database whose URI no
 * longer maps to a resource. It then filters the installed packages, splits them into batches of
 * up to ten, and runs each batch as a PackageBatchScanTask on a fixed-size pool. All batches share
 * one ScanContext, whose ScanResultCollector counts finished packages so that the batch that
 * finishes last reports the whole result. run blocks until the pool has terminated.
 */
package com.peltara.sdkappsecurity.internal;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.peltara.androidcommons.util.IOUtils;
import com.peltara.appssecurity.db.SecurityDB;
import com.peltara.appssecurity.security.ResourceData;
import com.peltara.scan.IScannableResource;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Resolves open threats whose resources are gone, then scans the installed packages
 * in batches so that malicious apps are reported using app-sec.
 */
public final class AppScanTask
		implements Runnable {
	public final AppSecurityContext context;
	
	/**
	 * Constructor
	 * @param context App Security Component Context
	 */
	public AppScanTask(final AppSecurityContext context) {
		this.context = context;
	}
	
	@Override
	public void run() {
		// Resolve open threats whose resources no longer exist
		for (final ResourceData threat : SecurityDB
			.getInstance()
			.getAllOpenThreats(
				AppSecurityContext.ASSESSMENT_TYPE,
				AppSecurityContext.MIN_SEVERITY
			)) {
			final String uri = threat.getUri();
			// A null lookup means the resource is gone, so the threat is marked resolved. A
			// resource that is found may hold open handles, so it is closed quietly once checked.
			final IScannableResource resource =
				this.context.packageUtils.getResourceByUri(uri);
			if (resource == null) {
				SecurityDB
					.getInstance()
					.resolveThreatByURI(uri);
			}
			
			if (resource instanceof Closeable) {
				IOUtils.closeQuietly((Closeable) resource);
			}
		}
		
		final ScanContext scanContext = new ScanContext(
			this.context.context
		);
		
		// Skip system apps, updated system apps and apps installed by the Play Store
		final ArrayList<PackageInfo> packages =
			new ArrayList<>();
		for (final PackageInfo packageInfo :
			scanContext.packageManager.getInstalledPackages(0x00000040)) {
			final int packageFlags = packageInfo.applicationInfo.flags;
			if (
				((packageFlags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0) ||
					("com.android.vending".equals(
						scanContext.packageUtils.getInstallerPackageName(
							packageInfo.packageName
						)
					))
			) {
				continue;
			}
			packages.add(packageInfo);
		}
		
		final ScanResultCollector scanResults = scanContext.scanResults;
		// A fresh ScanContext starts both counters at -1, so this sets the target to the filtered
		// package count and zeroes the progress count that batches add to. For example, 23
		// packages give batches of 10, 10 and 3. With no packages, no batch runs and no completion
		// report is made.
		if (scanResults.expectedCount < 0) {
			scanResults.expectedCount = packages.size();
			scanResults.completedCount = 0;
		}
		
		final LinkedBlockingQueue<Runnable> taskQueue =
			new LinkedBlockingQueue<>();
		
		// Core and maximum size are both twice the processor count, so 8 threads on 4 cores. The
		// unbounded queue holds batches that are waiting for a thread.
		final ThreadPoolExecutor executor = new ThreadPoolExecutor(
			ScanContext.PROCESSOR_COUNT * 2,
			ScanContext.PROCESSOR_COUNT * 2,
			60L,
			TimeUnit.SECONDS,
			taskQueue,
			new ScannerThreadFactory()
		);
		
		final AtomicInteger batchCounter = new AtomicInteger();
		int i = 0;
		while (i < packages.size()) {
			final ArrayList<PackageInfo> batch =
				new ArrayList<>();
			
			while (
				(batch.size() < 10) && (i < packages.size())
			) {
				batch.add(packages.get(i++));
			}
			
			if (!batch.isEmpty()) {
				executor.execute(
					new PackageBatchScanTask(
						scanContext,
						batchCounter,
						batch
					)
				);
			}
		}
		
		executor.shutdown();
		
		try {
			// On interrupt, the queued batches are dropped through shutdownNow and the interrupt
			// flag is restored for the caller.
			while (!executor.awaitTermination(10L, TimeUnit.SECONDS)) {
				// keep waiting for the batches to finish
			}
		} catch (final InterruptedException interruptEx) {
			// stop waiting
			executor.shutdownNow();
			Thread.currentThread().interrupt();
		}
	}
}
