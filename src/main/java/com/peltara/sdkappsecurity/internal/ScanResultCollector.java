package com.peltara.sdkappsecurity.internal;

import com.peltara.sdkappsecurity.SdkAppSecurityListener;
import android.content.Context;

import com.peltara.appssecurity.android.scan.ScannableApplication;
import com.peltara.commonplatform.Components;
import com.peltara.javacommons.util.HashUtils;
import com.peltara.policymanager.PolicyManager;
import com.peltara.policymanager.PolicyManagerComponent;
import com.peltara.sdkappsecurity.SdkAppSecurityStatus;
import com.peltara.security.threatnet.kb.Assessment;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Collections;

import app.strings.NativeCore;

/**
 * This is a collector for the results of package scanning.
 */
public final class ScanResultCollector {
	
	@SuppressWarnings({
		"unused"
	})
	private static final Logger LOGGER = LoggerFactory.getLogger(
		ScanResultCollector.class
	);
	
	public final ArrayList<AppScanResult> batches;
	public final PolicyManager policyManager;
	public final ScanServices scanServices;
	
	/** The number of packages to be scanned in the batch */
	public int expectedCount;
	/** The number of packages scanned so far in the batch */
	public int completedCount;
	
	/**
	 * Always throws. Use the Context constructor instead.
	 */
	public ScanResultCollector() {
		throw null;
	}
	
	/**
	 * Constructor
	 * @param context Android context
	 */
	public ScanResultCollector(final Context context) {
		// A value of -1 marks the counts as unset. AppScanTask fills them in only while
		// expectedCount is negative.
		this.expectedCount = -1;
		this.completedCount = -1;
		this.policyManager = Components.from(PolicyManagerComponent.class).policyManager();
		this.scanServices = new ScanServices(context);
		this.batches = new ArrayList<>();
	}
	
	/**
	 * Increment the number of packages scanned and test whether we are finished with the batch.
	 * The batch value passed in is the number of packages processed in that batch.
	 * Synchronized on this.
	 * @param batchCount the number of packages processed in the batch
	 * @param totalBatchCount the total number of packages in the batch
	 * @return true => all package processed, false => more output expected
	 */
	public boolean addAndCheckComplete(
		final int batchCount,
		final int totalBatchCount
	) {
		// Batches finish on pool threads, so the add and the compare share one lock. With expected
		// 23 and batches of 10, 10 and 3, only the call that brings the total to 23 returns true.
		// With zero packages no batch runs, so this never returns true.
		synchronized (this) {
			this.completedCount += batchCount;
			return (this.completedCount == totalBatchCount);
		}
	}
	
	/**
	 * Report the collected scan results to the listener.
	 * Called after the last package in the set of batches has been scanned.
	 */
	public void reportScanResults() {
		// Builds one App per stored result. The file list is always empty because this scan covers
		// only packages.
		final ScanServices services = this.scanServices;
		final ArrayList<SdkAppSecurityStatus.App> maliciousApps = new ArrayList<>();
		if (this.batches != null) {
			for (final AppScanResult result : this.batches) {
				final ScannableApplication application = result.application;
				final AppThreatTranslator translator = services.threatTranslator;
				final String packageName = application.getPackageName();
				final String name = application.getName();
				final String uri = application.getUri();
				// Join the signature hashes with a separator
				final StringBuilder signer = new StringBuilder();
				boolean first = true;
				// Hashes are joined with a separator between them, none before the first. Three
				// hashes give h1, sep, h2, sep, h3.
				for (final byte[] hash : application.getSignatureHashes()) {
					if (!first) {
						signer.append(NativeCore.d(1187911474));
					}
					signer.append(HashUtils.asString(hash));
					first = false;
				}
				// currentTimeMillis is read at report time, after all batches, so it differs from
				// the value sent per detection in PackageBatchScanTask.
				maliciousApps.add(
					translator.constructMaliciousApp(
						packageName,
						name,
						uri,
						signer.toString(),
						application.getApkPath(),
						application.getVersion(),
						null,
						System.currentTimeMillis(),
						null,
						result.assessments,
						true
					)
				);
			}
		}
		
		final InitialScanner listenerRegistry = services.listenerRegistry;
		final SdkAppSecurityListener listener;
		// The listener is read under the registry's lock but called outside it, so a slow listener
		// does not hold the lock.
		synchronized (listenerRegistry) {
			listener = listenerRegistry.getListener();
		}
		listener.onAppScanComplete(
			new SdkAppSecurityStatusImpl(
				maliciousApps,
				Collections.emptyList()
			)
		);
	}
	
	/**
	 * AppScanResult looks like this:
	 * AppScanResults : {appDetails: ScannableApplication, Assessments: List<Assessment>}
	 */
	public static final class AppScanResult {
		public final ScannableApplication application;
		public final ArrayList<Assessment> assessments;
		
		public AppScanResult(final ScannableApplication application) {
			this.application = application;
			// Starts empty. PackageBatchScanTask keeps a result only when at least one assessment
			// was added.
			this.assessments = new ArrayList<>();
		}
	}
}
