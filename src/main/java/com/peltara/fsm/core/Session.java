/*
 * Base wrapper around a named native session handle. stop calls the native stop and marks the
 * session stopped. release destroys the native resources and zeroes the handle, logging a warning
 * if stop did not come first. Its state-changing methods and isStopped are synchronized on the
 * instance, so they see a consistent state.
 */
package com.peltara.fsm.core;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import text.StringFormatter;
import app.strings.H_2;

public class Session {
	public static final Logger logger = LoggerFactory.getLogger(Session.class);

	public long nativeHandle;
	public final String sessionName;
	public boolean stopped = false;

	public Session(long nativeHandle, String sessionName) {
		this.nativeHandle = nativeHandle;
		this.sessionName = sessionName;
		this.stopped = false;
		logger.info(H_2.d(2098738065), sessionName);
	}

	public final synchronized void release() {
		if (!stopped) {
			logger.warn(H_2.d(1648786748), sessionName);
		}
		nativeDestroy(nativeHandle);
		// Zeroed after destroy, so a second release passes 0 to nativeDestroy.
		nativeHandle = 0;
		logger.info(H_2.d(1424789063), sessionName);
	}

	public final synchronized boolean isStopped() {
		return stopped;
	}

	public final synchronized void stop() {
		nativeStop(nativeHandle);
		stopped = true;
		logger.info(H_2.d(1760714363), sessionName);
	}

	/**
	 * Destroy all resources associated with the session
	 */
	private native void nativeDestroy(long handle);

	/**
	 * Stop the session
	 */
	private native void nativeStop(long handle);

	public final String toString() {
		return StringFormatter.format(H_2.d(2107512902), sessionName);
	}
}
