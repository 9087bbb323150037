package com.peltara.rootdetectioncore.internal.selinuxdetection;

import java.nio.ByteBuffer;

/**
 * A native netlink socket subscribed to SELinux notifications (enforcing changes, policy loads),
 * with the direct buffer that each receive fills with netlink messages. The native side lives in
 * libfsm, which FsmCore's class loads.
 */
public final class SelinuxNetlinkSession {

    public enum SessionStatus {
        STATUS_SUCCESS,
        STATUS_FAILURE,
        STATUS_NOT_SUPPORTED
    }

    /** Native result codes: 1 done, 0 not supported here, anything else a failure. */
    public static final int RESULT_OK = 1;
    public static final int RESULT_NOT_SUPPORTED = 0;

    static {
        try {
            Class.forName("com.peltara.fsm.core.FsmCore");
        } catch (ClassNotFoundException ignored) {
            // FsmCore is part of this program; its static block loads libfsm.
        }
    }

    public final long nativeHandle;
    public final ByteBuffer buffer;
    /** True from a successful start or open until close; read under this object's monitor. */
    public boolean listening;
    public boolean isOpen;

    public SelinuxNetlinkSession(long nativeHandle, ByteBuffer buffer) {
        this.nativeHandle = nativeHandle;
        this.buffer = buffer;
    }

    public static SessionStatus toStatus(int result) {
        return result == RESULT_OK ? SessionStatus.STATUS_SUCCESS
                : result == RESULT_NOT_SUPPORTED ? SessionStatus.STATUS_NOT_SUPPORTED
                : SessionStatus.STATUS_FAILURE;
    }

    /** Binds the socket and subscribes; gives the native result code. */
    public synchronized int open() {
        int result = nativeOpen(nativeHandle);
        if (result == RESULT_OK) {
            listening = true;
            isOpen = true;
        }
        return result;
    }

    public SessionStatus start() {
        return toStatus(open());
    }

    /** Waits for the next datagram and leaves it between the buffer's position and limit. */
    public int receive() {
        buffer.clear();
        int length = nativeReceive(nativeHandle, buffer);
        if (length < 0) {
            buffer.limit(0);
            return -1;
        }
        buffer.limit(length);
        return length == 0 ? RESULT_NOT_SUPPORTED : RESULT_OK;
    }

    public SessionStatus read() {
        return toStatus(receive());
    }

    public synchronized boolean isOpen() {
        return isOpen;
    }

    public synchronized void close() {
        listening = false;
        isOpen = false;
        nativeClose(nativeHandle);
    }

    /** A handle for a new session, 0 on failure. */
    public static native long nativeCreateSession();

    private static native int nativeOpen(long handle);

    /** The length of the datagram copied into the buffer, 0 when there is none, -1 on error. */
    private static native int nativeReceive(long handle, ByteBuffer buffer);

    private static native void nativeClose(long handle);
}
