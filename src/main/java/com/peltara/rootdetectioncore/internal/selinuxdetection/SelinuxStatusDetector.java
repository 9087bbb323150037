/*
 * Starts the netlink reader on demand: if the session is not yet open, it opens the session and
 * runs the reader on a new thread, then returns the open status.
 */
package com.peltara.rootdetectioncore.internal.selinuxdetection;

import logging.LogFactory;
import app.net.wifi.SdkVersion;

import org.slf4j.Logger;

public final class SelinuxStatusDetector {
    public static final Logger logger = LogFactory.getLogger(SelinuxStatusDetector.class.getName());
    public final SdkVersion notifier;
    public SelinuxNetlinkReader reader;
    public SelinuxNetlinkSession session;
    public Thread readerThread;

    public SelinuxStatusDetector() {
        SdkVersion sdkVersion = new SdkVersion();
        this.notifier = sdkVersion;
    }

    /**
     * session and reader must be assigned before this is called, since the constructor sets
     * neither. An open result other than 1 is returned unchanged and no thread starts. An already
     * open session returns 1 without starting a second thread.
     */
    public final int startMonitoring() {
        SelinuxNetlinkSession currentSession = this.session;
        boolean started;
        synchronized (currentSession) {
            started = currentSession.isOpen;
        }
        int status = 1;
        if (!started) {
            status = this.session.open();
            if (status != 1) {
                return status;
            }
            this.readerThread = new Thread(this.reader);
            this.readerThread.start();
        }
        return status;
    }
}
