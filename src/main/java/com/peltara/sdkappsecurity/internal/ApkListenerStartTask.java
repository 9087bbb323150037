package com.peltara.sdkappsecurity.internal;

import com.peltara.sdkappsecurity.internal.manifest.ManifestNewsroomHolder;

/**
 * This class initializes and registers the APK listener.
 */
public final class ApkListenerStartTask
		implements Runnable {
	public final AppSecurityContext context;
	
	/**
	 * Constructor
	 * @param context App Security Component Context
	 */
	public ApkListenerStartTask(final AppSecurityContext context) {
		this.context = context;
	}
	
	@Override
	public void run() {
		final ManifestNewsroomHolder manifestComponent = this.context.manifestComponent;
		// The newsroom is initialized before the APK listener is registered. ApkListenerStopTask
		// undoes only the registration.
		manifestComponent.newsroomManager.initialize();
		manifestComponent.newsroomManager.registerApkListener();
	}
}
