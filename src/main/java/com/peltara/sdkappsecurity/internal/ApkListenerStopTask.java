package com.peltara.sdkappsecurity.internal;

/**
 * This class unregisters the APK listener.
 */
public final class ApkListenerStopTask
		implements Runnable {
	public final AppSecurityContext context;
	
	/**
	 * Constructor
	 * @param context App Security Component Context
	 */
	public ApkListenerStopTask(final AppSecurityContext context) {
		this.context = context;
	}
	
	@Override
	public void run() {
		// Only unregisters the listener. The newsroom set up by ApkListenerStartTask is not torn
		// down.
		this.context.manifestComponent.newsroomManager.unregisterApkListener();
	}
}
