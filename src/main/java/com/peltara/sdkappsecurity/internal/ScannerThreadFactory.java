package com.peltara.sdkappsecurity.internal;

import java.util.concurrent.ThreadFactory;

import app.strings.NativeCore;

/**
 * A thread factory that creates a thread at "normal" priority.
 */
public final class ScannerThreadFactory
		implements ThreadFactory {
	@Override
	public Thread newThread(final Runnable runnable) {
		final Thread thread =
			new Thread(
				runnable,
				NativeCore.d(1938544637)
			);
		// New threads inherit their creator's priority, so this resets it to normal even when the
		// creator is the max-priority user scan thread.
		thread.setPriority(Thread.NORM_PRIORITY);
		return thread;
	}
}
