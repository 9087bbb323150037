package com.peltara.fsm.core;

import java.nio.ByteBuffer;

import app.strings.H_2;

/**
 * Wraps a native Inotify session
 * This is a container to hold a direct byte buffer, as well as a native session handle.
 */
public class INotifySession extends Session {

	public final ByteBuffer eventBuffer;
	public static final int defaultFlags = 0;

	public INotifySession(long nativeHandle, ByteBuffer eventBuffer) {
		super(nativeHandle, H_2.d(1181345588));
		this.eventBuffer = eventBuffer;
	}

	/**
	 * Start watching a new directory for events of the specified type
	 * @param path The pathname of the directory to watch
	 * @param flags The type of events to watch for
	 * @return the result of the native call
	 * */
	public final int startWatching(String path, int flags) {
		long nativeHandle;
		// The handle is read under the monitor that release() uses to zero it. The native call
		// runs outside it, so stop() and release() are not held off.
		synchronized (this) {
			nativeHandle = this.nativeHandle;
		}
		return nativeStartWatching(nativeHandle, flags, path);
	}

	/**
	 * Get pending events from Inotify into the event buffer
	 * @return the result code of the native call
	 */
	public final int fetchEvents() {
		long nativeHandle;
		synchronized (this) {
			nativeHandle = this.nativeHandle;
		}
		int events = nativeFetchEvents(nativeHandle, eventBuffer);
		// A result of zero rewinds the buffer so the fetched events are read from the start. Any
		// other result empties it (limit 0) so no stale events are read.
		if (events == 0) {
			eventBuffer.rewind();
		} else {
			eventBuffer.clear().limit(0);
		}
		// A result of 3 after stop() is reported as 1.
		if (events==3 && isStopped()) {
			return 1;
		}
		return events;
	}

	/**
	 * Stop watching a directory
	 * @param wd The watch descriptor corresponding to the directory to remove
	 * @return the result of the native call
	 */
	public final int stopWatching(int wd) {
		long nativeHandle;
		synchronized (this) {
			nativeHandle = this.nativeHandle;
		}
		return nativeStopWatching(nativeHandle, wd);
	}

	/**
	 * Create a native Inotify session
	 * @return the native handle, 0 on failure
	 */
	public static native long nativeCreateSession();

	private static native int nativeStartWatching(long handle, int flags, String dirPath);

	private static native int nativeFetchEvents(long handle, ByteBuffer buffer);

	private static native int nativeStopWatching(long handle, int wd);

}
