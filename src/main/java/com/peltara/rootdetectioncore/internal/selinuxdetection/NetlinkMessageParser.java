/*
 * Decodes one netlink-style message at a time from a ByteBuffer and moves the buffer's position
 * past the bytes it used. parse reads a fixed 16-byte header into MessageHeader. It then wraps a
 * four-byte payload value in a StatusMessage or PolicyLoadMessage, or skips the body and returns
 * null. Both message types are subclasses of this class, so callers tell them apart with
 * instanceof. A short or bad header throws NetlinkParseException, and the buffer stays after
 * whatever header bytes were read. Callers can call parse repeatedly on one buffer until it has no
 * bytes left.
 */
package com.peltara.rootdetectioncore.internal.selinuxdetection;

import logging.LogFactory;

import org.slf4j.Logger;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class NetlinkMessageParser {
    public static final Logger logger = LogFactory.getLogger(NetlinkMessageParser.class.getName());

    public NetlinkMessageParser() {
    }

    /**
     * The header is an int length, two shorts for type and flags, then int sequence and int pid,
     * 4+2+2+4+4 = 16 bytes, which is why 16 is both the minimum remaining size and the minimum
     * declared length.
     */
    public static NetlinkMessageParser parse(ByteBuffer byteBuffer) throws NetlinkParseException {
        MessageHeader messageHeader;
        if (byteBuffer != null && byteBuffer.remaining() >= 16) {
            messageHeader = new MessageHeader();
            messageHeader.length = byteBuffer.getInt();
            messageHeader.type = byteBuffer.getShort();
            messageHeader.flags = byteBuffer.getShort();
            messageHeader.sequence = byteBuffer.getInt();
            messageHeader.pid = byteBuffer.getInt();
            // A declared length below the header size is rejected even though all 16 header bytes
            // have already been consumed from the buffer.
            if (messageHeader.length < 16) {
                messageHeader = null;
            }
        } else {
            messageHeader = null;
        }
        if (messageHeader == null) {
            throw new NetlinkParseException(new StringBuilder(onnotv.f_2.a(25522)).append(byteBuffer.remaining()).toString());
        }
        int length = messageHeader.length;
        // Netlink message lengths are padded to a multiple of 4 bytes
        int alignedLength = length > 0 ? ((length + 3) / 4) * 4 : 0;
        // Example: a declared length of 21 rounds up to 24, leaving a payload of 8 bytes after the
        // 16-byte header.
        int payloadLength = alignedLength - 16;
        // A negative payload or one longer than what is left means the message cannot be read, so
        // the whole buffer is skipped by moving to its limit and null is returned.
        if (payloadLength < 0 || payloadLength > byteBuffer.remaining()) {
            ((Buffer) byteBuffer).position(byteBuffer.limit());
        } else {
            short type = messageHeader.type;
            // Types 16 and 17 read only the first four payload bytes as an int; if fewer than four
            // remain, control falls through to the final return of null.
            if (type == 16) {
                StatusPayload statusPayload = null;
                if (byteBuffer.remaining() >= 4) {
                    statusPayload = new StatusPayload();
                    statusPayload.value = byteBuffer.getInt();
                }
                if (statusPayload != null) {
                    return new StatusMessage(statusPayload);
                }
            } else if (type == 17) {
                PolicyLoadPayload policyLoadPayload;
                if (byteBuffer.remaining() < 4) {
                    policyLoadPayload = null;
                } else {
                    policyLoadPayload = new PolicyLoadPayload();
                    policyLoadPayload.value = byteBuffer.getInt();
                }
                if (policyLoadPayload != null) {
                    return new PolicyLoadMessage(policyLoadPayload);
                }
            } else {
                ((Buffer) byteBuffer).position(byteBuffer.position() + payloadLength);
            }
        }
        return null;
    }

    public static final class MessageHeader {
        public int length = 0;
        public short type = 0;
        public short flags = 0;
        public int sequence = 0;
        public int pid = 0;

        public final String toString() {
            StringBuilder builder = new StringBuilder(onnotv.f_2.a(2563)).append(this.length).append(onnotv.f_2.a(2564)).append(this.type).append(onnotv.f_2.a(2565)).append(Integer.toHexString(this.flags)).append(onnotv.f_2.a(2566)).append(this.sequence).append(onnotv.f_2.a(2567)).append(this.pid);
            builder.append(onnotv.f_2.a(2568));
            return builder.toString();
        }
    }

    public static final class StatusPayload {
        public int value = 0;

        public final String toString() {
            StringBuilder builder = new StringBuilder(onnotv.f_2.a(2604)).append(this.value);
            builder.append(onnotv.f_2.a(2605));
            return builder.toString();
        }
    }

    public static final class PolicyLoadPayload {
        public int value = 0;

        public final String toString() {
            StringBuilder builder = new StringBuilder(onnotv.f_2.a(2629)).append(this.value);
            builder.append(onnotv.f_2.a(2630));
            return builder.toString();
        }
    }

    public static final class StatusMessage extends NetlinkMessageParser {
        public final StatusPayload payload;

        public StatusMessage(StatusPayload statusPayload) {
            this.payload = statusPayload;
        }
    }

    public static final class PolicyLoadMessage extends NetlinkMessageParser {
        public final PolicyLoadPayload payload;

        public PolicyLoadMessage(PolicyLoadPayload policyLoadPayload) {
            this.payload = policyLoadPayload;
        }
    }

    public static final class NetlinkParseException extends IOException {
        public NetlinkParseException(String str) {
            super(str);
        }
    }
}
