/*
 * Scans one batch of up to ten installed packages by matching each app's signature hashes against
 * the policy manager's assertions. An app with at least one matching assessment is reported at
 * once to the listener and stored in the shared ScanResultCollector. Every batch then adds its
 * package count to the collector, and whichever batch brings the count to the expected total
 * triggers the final report of all stored results.
 */
package com.peltara.sdkappsecurity.internal;

import com.peltara.sdkappsecurity.SdkAppSecurityListener;
import android.content.pm.PackageInfo;

import com.peltara.appssecurity.android.scan.ScannableApplication;
import com.peltara.appssecurity.util.PackageUtils;
import com.peltara.detection.AssertionDefinition;
import com.peltara.javacommons.util.HashUtils;
import com.peltara.security.threatnet.kb.Assessment;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.strings.NativeCore;

/**
 * A thread that scans a batch of packages to determine what (if any) assessments apply to it.
 * Detected apps are reported to the listener; after the last batch the whole result is reported.
 */
public final class PackageBatchScanTask
		implements Runnable {
	public final ScanContext scanContext;
	public final AtomicInteger batchCounter;
	public final ArrayList<PackageInfo> packages;
	
	/**
	 * Constructor
	 * @param context ScanContext
	 * @param counter The package batch counter
	 * @param packages The list of packages to scan
	 */
	public PackageBatchScanTask(
		final ScanContext context,
		final AtomicInteger counter,
		final ArrayList<PackageInfo> packages
	) {
		this.scanContext = context;
		this.batchCounter = counter;
		this.packages = packages;
	}
	
	@Override
	public void run() {
		// Batch numbers come from the counter shared by all batches of one scan, so they follow
		// the order in which batches start, beginning at 1.
		final int batchNum =
			this.batchCounter.incrementAndGet();
		ScanContext.LOGGER.info(
			NativeCore.d(2020525595),
			batchNum
		);
		final ScanResultCollector scanResults = this.scanContext.scanResults;
		
		// Only applications with signature hashes can be matched
		final ArrayList<ScannableApplication> applications = new ArrayList<>();
		for (final PackageInfo packageInfo : this.packages) {
			final ScannableApplication application =
				PackageUtils.getInstance().getAppReference(packageInfo);
			// Packages without signature hashes are dropped here but still count toward the
			// completion total below.
			if (application.getSignatureHashes() != null) {
				applications.add(application);
			}
		}
		
		if (applications.size() > 0) {
			for (final ScannableApplication application : applications) {
				final ScanResultCollector.AppScanResult result =
					new ScanResultCollector.AppScanResult(application);
				for (final byte[] hash : application.getSignatureHashes()) {
					// Each hash may yield several assertion definitions. A definition whose id
					// maps to no assessment adds nothing, and a null array is skipped.
					final AssertionDefinition[] definitions =
						scanResults.policyManager.getAssertionsFor(hash);
					if (definitions != null) {
						for (final AssertionDefinition definition : definitions) {
							final Assessment assessment =
								scanResults.policyManager.getAssessmentById(definition.getId());
							if (assessment != null) {
								result.assessments.add(assessment);
							}
						}
					}
				}
				
				// Apps with no assessment are neither reported nor stored, so the final report
				// lists only detected apps.
				if (result.assessments.isEmpty()) {
					continue;
				}
				
				final ScanServices services = scanResults.scanServices;
				final ScannableApplication detectedApp = result.application;
				final ArrayList<Assessment> assessments = result.assessments;
				if (detectedApp != null && assessments != null) {
					final InitialScanner listenerRegistry = services.listenerRegistry;
					final SdkAppSecurityListener listener;
					synchronized (listenerRegistry) {
						listener = listenerRegistry.getListener();
					}
					final AppThreatTranslator translator = services.threatTranslator;
					final String packageName = detectedApp.getPackageName();
					final String name = detectedApp.getName();
					final String uri = detectedApp.getUri();
					// Join the signature hashes with a separator
					final StringBuilder signer = new StringBuilder();
					boolean first = true;
					for (final byte[] hash : detectedApp.getSignatureHashes()) {
						if (!first) {
							// Two hashes produce the first hash string, the separator, then the
							// second; a single hash gets no separator.
							signer.append(NativeCore.d(1289427054));
						}
						signer.append(HashUtils.asString(hash));
						first = false;
					}
					listener.onMaliciousAppDetected(
						translator.constructMaliciousApp(
							packageName,
							name,
							uri,
							signer.toString(),
							detectedApp.getApkPath(),
							detectedApp.getVersion(),
							null,
							System.currentTimeMillis(),
							null,
							assessments,
							true
						)
					);
				}
				scanResults.batches.add(result);
			}
		}
		
		// The full batch size is added, not the number of detections. With 23 packages the totals
		// run 10, 20, 23, and only the batch that reaches 23 reports, whichever finishes last. The
		// collector's lock makes the add and the compare one step.
		if (
			scanResults.addAndCheckComplete(
				this.packages.size(),
				scanResults.expectedCount
			)
		) {
			scanResults.reportScanResults();
		}
		
		ScanContext.LOGGER.info(
			NativeCore.d(1798841466),
			batchNum
		);
	}
}
