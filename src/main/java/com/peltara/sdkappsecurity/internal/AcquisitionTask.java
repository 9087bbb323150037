package com.peltara.sdkappsecurity.internal;

/**
 * This Task stops binary acquisition.
 */
public final class AcquisitionTask
		implements Runnable {
	public final AppSecurityContext context;
	
	/**
	 * Constructor
	 * @param context App Security Component Context
	 */
	public AcquisitionTask(final AppSecurityContext context) {
		this.context = context;
	}
	
	@Override
	public void run() {
		// Despite the class name, this task only stops acquisition and never starts it.
		this.context.acquisitionComponent.stopAcquisition();
	}
}
