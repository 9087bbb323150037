package com.peltara.rootdetectioncore.internal.udsdetection;

/**
 * Gives the SELinux context of the process that listens on a Unix domain socket: the native side
 * connects to the socket and reads the peer's security label. Its library (app_native) is the one
 * loaded at the app's start.
 */
public final class UdsSocketPeerContextWrapper {

    /**
     * @param path the socket's path as /proc/net/unix lists it ("@name" for an abstract socket)
     * @param type the socket type column (1 stream, 2 datagram, 5 seqpacket)
     * @return the peer's context, or null when it cannot be read
     */
    public String getPeerContext(String path, int type) {
        return nativeGetPeerContext(path, type);
    }

    private static native String nativeGetPeerContext(String path, int type);
}
