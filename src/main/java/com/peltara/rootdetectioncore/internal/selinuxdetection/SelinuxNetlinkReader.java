/*
 * Runs on its own thread, pulling datagrams from a SelinuxNetlinkSession and handing each parsed
 * message to the SelinuxRootDetection it was built with. Each pass calls receive, and while that
 * returns 1 the shared session buffer is drained message by message through
 * NetlinkMessageParser.parse. A status message becomes a SelinuxUpdateTask on the detection's task
 * executor, but only while the NETLINK_SOCKET_SELINUX_STATUS rule exists and is enabled. When
 * receive returns anything else the loop ends, and if the session is still marked open it is
 * closed and a new scan is started.
 */
package com.peltara.rootdetectioncore.internal.selinuxdetection;

import com.peltara.rootdetectioncore.internal.RootDetectionRule;
import logging.LogFactory;
import app.selinux.SelinuxUpdateTask;

import org.slf4j.Logger;

import java.nio.Buffer;

public final class SelinuxNetlinkReader implements Runnable {
    public static final Logger logger = LogFactory.getLogger(SelinuxNetlinkReader.class.getName());
    public final SelinuxRootDetection listener;
    public final SelinuxNetlinkSession session;

    public SelinuxNetlinkReader(SelinuxNetlinkSession selinuxNetlinkSession, SelinuxRootDetection selinuxMarker) {
        this.session = selinuxNetlinkSession;
        this.listener = selinuxMarker;
    }

    @Override
    public final void run() {
        int status;
        do {
            status = this.session.receive();
            if (status == 1) {
                while (this.session.buffer.hasRemaining()) {
                    try {
                        SelinuxNetlinkSession currentSession = this.session;
                        NetlinkMessageParser message;
                        try {
                            message = NetlinkMessageParser.parse(currentSession.buffer);
                        } catch (NetlinkMessageParser.NetlinkParseException parseException) {
                            // Discard the rest of a malformed datagram
                            ((Buffer) currentSession.buffer).clear().limit(0);
                            // Setting the limit to 0 makes hasRemaining false, so the inner loop
                            // ends after the rethrow reaches the outer catch, which logs it.
                            throw parseException;
                        }
                        if (message instanceof NetlinkMessageParser.StatusMessage) {
                            boolean enabled = false;
                            // Any nonzero payload value counts as enabled: 0 maps to false, while
                            // 1 or -1 both map to true.
                            if (((NetlinkMessageParser.StatusMessage) message).payload.value != 0) {
                                enabled = true;
                            }
                            SelinuxRootDetection engine = (SelinuxRootDetection) this.listener;
                            RootDetectionRule setting = engine.ruleSource.findRule(RootDetectionRule.DetectionType.NETLINK_SOCKET_SELINUX_STATUS);
                            // When the rule is absent or disabled, no task is submitted and the
                            // status change is dropped.
                            if (setting != null && setting.getEnabled()) {
                                SelinuxUpdateTask updateTask = new SelinuxUpdateTask(engine, enabled, setting);
                                engine.taskExecutor.submit(updateTask);
                            }
                        } else if (message instanceof NetlinkMessageParser.PolicyLoadMessage) {
                            SelinuxRootDetection policyListener = this.listener;
                            int sequence = ((NetlinkMessageParser.PolicyLoadMessage) message).payload.value;
                        } else {
                            // parse returns null for skipped, unknown-type or oversized messages,
                            // so those nulls are logged here; the oversized case has already moved
                            // the buffer to its limit, ending the inner loop.
                            logger.error(onnotv.f_2.a(25383), (Object) message);
                        }
                    } catch (NetlinkMessageParser.NetlinkParseException parseException) {
                        logger.error(onnotv.f_2.a(25384), (Throwable) parseException);
                    }
                }
            }
        } while (status == 1);
        SelinuxNetlinkSession currentSession = this.session;
        boolean started;
        // isOpen is read while holding the session's monitor, the same lock SelinuxStatusDetector
        // takes before deciding whether to open the session.
        synchronized (currentSession) {
            started = currentSession.isOpen;
        }
        // Receiving stopped while the session was still open
        if (started) {
            this.session.close();
            ((SelinuxRootDetection) this.listener).startScan();
        }
    }
}
