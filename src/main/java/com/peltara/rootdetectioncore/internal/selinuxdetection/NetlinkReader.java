package com.peltara.rootdetectioncore.internal.selinuxdetection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.nio.Buffer;

import app.strings.NativeCore;

/**
 * Contains a reading loop that runs while reads from the {@link SelinuxNetlinkSession}
 * succeed. After a successful read, the buffer of messages is read through and every
 * message is parsed and handled accordingly.
 */
public final class NetlinkReader implements Runnable {

    public static final Logger LOG = LoggerFactory.getLogger(NetlinkReader.class);

    public final SelinuxNetlinkSession session;
    public final SelinuxRootDetection handler;

    public NetlinkReader(SelinuxNetlinkSession session, SelinuxRootDetection handler) {
        this.session = session;
        this.handler = handler;
    }

    @Override
    public void run() {
        SelinuxNetlinkSession.SessionStatus status;

        // Each successful read is drained fully before the next read. The first failed read ends
        // the loop.
        while (true) {
            status = this.session.read();
            // The unbraced if guards only the drain loop. A failed read skips draining and then
            // breaks below.
            if (status == SelinuxNetlinkSession.SessionStatus.STATUS_SUCCESS)
            while (this.session.buffer.hasRemaining()) {
                try {
                    NetlinkMessage message;
                    try {
                        message = NetlinkMessage.parse(this.session.buffer);
                    } catch (NetlinkMessage.NetlinkParseException e) {
                        // Drop the rest of the buffer
                        ((Buffer) this.session.buffer).clear().limit(0);
                        // The buffer is emptied before rethrowing, so the outer catch logs once
                        // and the drain loop ends.
                        throw e;
                    }
                    // parse returns null for skipped or unusable messages. A null fails every
                    // instanceof and is logged by the else branch.
                    if (message instanceof NetlinkMessage.NetlinkAckMessage) {
                        // Pass whether the ACK error code is nonzero to the handler
                        this.handler.handleStatus(((NetlinkMessage.NetlinkAckMessage) message).payload.errorCode != 0);
                    } else if (message instanceof NetlinkMessage.NetlinkNotifyMessage) {
                        int value = ((NetlinkMessage.NetlinkNotifyMessage) message).payload.value;
                        SelinuxRootDetection.LOG.info(NativeCore.decode(2027574961), Integer.valueOf(value));
                    } else {
                        LOG.error(NativeCore.decode(975912870), message);
                    }
                } catch (NetlinkMessage.NetlinkParseException e) {
                    LOG.error(NativeCore.decode(1371717357), e);
                }
            }
            if (status != SelinuxNetlinkSession.SessionStatus.STATUS_SUCCESS) {
                break;
            }
        }

        // If the loop ends while the session is still listening, no more messages
        // can be received. End the session and restart detection.
        boolean isListeningNow;
        // The listening flag is read under the session's lock.
        synchronized (this.session) {
            isListeningNow = this.session.listening;
        }
        if (isListeningNow) {
            LOG.info(NativeCore.decode(485855960), status);
            this.session.close();
            SelinuxRootDetection.LOG.info(NativeCore.decode(571245168));
            // Detection restarts on this reader thread after the session is closed.
            this.handler.startScan();
        }
    }
}
