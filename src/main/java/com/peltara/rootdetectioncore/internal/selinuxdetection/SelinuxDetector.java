package com.peltara.rootdetectioncore.internal.selinuxdetection;

import com.peltara.androidcommons.util.AndroidVersionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Implements SELinux detection mechanism.
 * Reads SELinux messages from a netlink session.
 */
public final class SelinuxDetector {

    public static final Logger LOG = LoggerFactory.getLogger(SelinuxDetector.class);
    public final AndroidVersionUtils versionUtils;
    public SelinuxNetlinkSession session;
    public NetlinkReader reader;
    public Thread thread;


    public SelinuxDetector() {
        this.versionUtils = new AndroidVersionUtils();
    }

    /**
     * Synchronized so that concurrent callers create at most one session and one reader.
     * Pre-Lollipop returns early and creates nothing.
     */
    public synchronized SelinuxNetlinkSession.SessionStatus startListening(SelinuxRootDetection detectionHandler) {
        SelinuxNetlinkSession.SessionStatus tempStatus;

        if (this.versionUtils.isPreLollipop()) {
            return SelinuxNetlinkSession.SessionStatus.STATUS_NOT_SUPPORTED;
        }

        if (this.session == null) {
            // A 32768-byte direct buffer is handed to the native session. Native byte order
            // matches netlink, whose header fields are in host order.
            ByteBuffer buffer = ByteBuffer.allocateDirect(32768);
            buffer.order(ByteOrder.nativeOrder());
            // A zero handle means the native session could not be created
            long sessionHandle = SelinuxNetlinkSession.nativeCreateSession();
            this.session = sessionHandle == 0L ? null : new SelinuxNetlinkSession(sessionHandle, buffer);
        }

        if (this.session == null) {
            return SelinuxNetlinkSession.SessionStatus.STATUS_NOT_SUPPORTED;
        }

        if (this.reader == null) {
            // The reader is bound to the session that exists on the first call. A session created
            // later is not passed to it.
            this.reader = new NetlinkReader(this.session, detectionHandler);
        }

        tempStatus = subscribe();

        return tempStatus;
    }

    /**
     * Reads the {@link SelinuxNetlinkSession} to check if
     * the session is currently listening. If it is not,
     * starts the session and, on success, creates and starts
     * the reading thread for {@link NetlinkReader}.
     *
     * @return the session status of {@link SelinuxNetlinkSession}
     */
    public SelinuxNetlinkSession.SessionStatus subscribe() {
        SelinuxNetlinkSession.SessionStatus tempStatus = SelinuxNetlinkSession.SessionStatus.STATUS_SUCCESS;
        SelinuxNetlinkSession localReference;

        localReference = this.session;
        // If the session is already listening, success is returned without starting the session or
        // another thread.
        synchronized (localReference) {
            if (localReference.listening) {
                return tempStatus;
            }
        }

        tempStatus = this.session.start();
        if (tempStatus == SelinuxNetlinkSession.SessionStatus.STATUS_SUCCESS) {
            // A reader thread is started only when start succeeds.
            this.thread = new Thread(this.reader);
            this.thread.start();
        }

        return tempStatus;
    }
}
