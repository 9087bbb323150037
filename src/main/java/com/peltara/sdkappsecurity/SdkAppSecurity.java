package com.peltara.sdkappsecurity;

import app.strings.NativeCore;

import com.peltara.sdkappsecurity.internal.AppSecurityStarter;
import com.peltara.sdkappsecurity.internal.UserScanTask;

/**
 * This class is the entry point to the App Security API. It is used to initialize App Security
 * with a listener and to execute App Security scans.
 */
public class SdkAppSecurity {
	
	/**
	 * Set by initializeWithConfig. executeAppScan refuses to run while it is null.
	 */
	public static SdkAppSecurityListener sSdkAppSecurityListener;
	
	/**
	 * Initializes App Security and sets the listener for threat events.
	 * @param config the application security config
	 * @param sSdkAppSecurityListener the security listener to attach
	 * @throws java.lang.IllegalArgumentException if the listener is null
	 * @throws java.lang.IllegalStateException if Core Security is not initialized
	 */
	public static void initializeWithConfig(
		SdkAppSecurityConfig config,
		SdkAppSecurityListener sSdkAppSecurityListener
	) {
		// This is checked before anything is stored, so a null listener leaves the stored listener
		// unchanged.
		if (sSdkAppSecurityListener == null) {
			throw new IllegalArgumentException(
				"Unable to initialize App-Security because " +
					"'SdkAppSecurityListener' is null"
			);
		}
		
		try {
			// The listener is stored before starting, so it stays set even if initialize throws.
			SdkAppSecurity.sSdkAppSecurityListener = sSdkAppSecurityListener;
			AppSecurityStarter.INSTANCE.initialize();
			
		} catch (IllegalStateException e) {
			// Any IllegalStateException from the starter is reported as Core Security being
			// uninitialized, without the original cause.
			throw new IllegalStateException(
				"Cannot initialize App-Security because Core-Security " +
					"is uninitialized"
			);
		}
	}
	
	/**
	 * Starts an app scan on a new thread when App Security is initialized and started.
	 * @throws java.lang.IllegalArgumentException if listener is null
	 */
	public static void executeAppScan() {
		
		if (sSdkAppSecurityListener == null) {
			throw new IllegalArgumentException(
				NativeCore.d(1580904421)
			);
		}
		
		final AppSecurityStarter scanner = AppSecurityStarter.INSTANCE;
		final Thread directAppScanTask;
		
		// The state checks and the thread start run under the starter's lock. If the starter is
		// not initialized, not started or cannot start, the call does nothing.
		synchronized (scanner) {
			if (scanner.initialized) {
				
				if (
					AppSecurityStarter.canStart() &&
						scanner.started
				) {
					directAppScanTask = new Thread(
						new UserScanTask(scanner)
					);
					directAppScanTask.setPriority(Thread.MAX_PRIORITY);
					directAppScanTask.setName(
						NativeCore.d(1774205553)
					);
					directAppScanTask.start();
				}
			}
		}
	}
}
