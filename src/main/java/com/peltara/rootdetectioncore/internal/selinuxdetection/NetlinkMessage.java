/*
 * Parses one netlink message per call, starting at the buffer's current position. It reads a
 * 16-byte header in the buffer's byte order (int length, short type, short flags, int sequence,
 * int pid), rounds the length up to a multiple of 4, and dispatches on the type: 16 yields an ACK
 * carrying an int error code, 17 yields a notification carrying an int value, and any other type
 * is skipped. Skipped or truncated messages return null, and a header that cannot be read throws
 * NetlinkParseException, so callers loop while the buffer still has bytes remaining.
 */
package com.peltara.rootdetectioncore.internal.selinuxdetection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import app.strings.NativeCore;

/**
 * Represents a Netlink message interpreted from the Netlink socket
 * reading buffer in the SELinux detection mechanism.
 * A message consists of a 16 byte header followed by its payload.
 */
public abstract class NetlinkMessage {

    public static final Logger LOG = LoggerFactory.getLogger(NetlinkMessage.class);

    /**
     * Precondition: the buffer is positioned at the start of a message; every path through the
     * method advances the position or throws.
     */
    public static NetlinkMessage parse(ByteBuffer buffer) throws NetlinkParseException {
        NetlinkHeader netlinkHeader = null;

        // With fewer than 16 bytes left, nothing is consumed and the header stays null, which
        // leads to the exception below.
        if (buffer.remaining() >= 16) {
            netlinkHeader = new NetlinkHeader();
            netlinkHeader.length = buffer.getInt();
            netlinkHeader.type = buffer.getShort();
            netlinkHeader.flags = buffer.getShort();
            netlinkHeader.sequence = buffer.getInt();
            netlinkHeader.pid = buffer.getInt();
            // A declared length below 16 cannot even cover the header; the 16 header bytes have
            // already been consumed when it is rejected.
            if (netlinkHeader.length < 16) {
                LOG.info(NativeCore.decode(1956093572));
                netlinkHeader = null;
            }
        }

        if (netlinkHeader == null) {
            throw new NetlinkParseException(NativeCore.decode(1056049165) + buffer.remaining());
        } else {
            // Align the message length to 4 bytes
            int payloadLength = netlinkHeader.length > 0 ? (netlinkHeader.length + 3) / 4 * 4 : 0;

            // The header has already been read
            payloadLength -= 16;
            // The payload must fit within the remaining bytes; otherwise the rest of the buffer is
            // discarded.
            if (payloadLength >= 0 && payloadLength <= buffer.remaining()) {
                switch (netlinkHeader.type) {
                    case 16:
                        NetlinkAckPayload netlinkAckPayload = null;
                        // The first four payload bytes become the error code; with fewer than four
                        // bytes left, the method returns null instead.
                        if (buffer.remaining() >= 4) {
                            netlinkAckPayload = new NetlinkAckPayload();
                            netlinkAckPayload.errorCode = buffer.getInt();
                        }

                        if (netlinkAckPayload != null) {
                            return new NetlinkAckMessage(netlinkAckPayload);
                        }

                        return null;
                    case 17:
                        NetlinkNotifyPayload netlinkNotifyPayload = null;
                        if (buffer.remaining() >= 4) {
                            netlinkNotifyPayload = new NetlinkNotifyPayload();
                            netlinkNotifyPayload.value = buffer.getInt();
                        }

                        if (netlinkNotifyPayload != null) {
                            return new NetlinkNotifyMessage(netlinkNotifyPayload);
                        }

                        return null;
                    default:
                        // Types up to 15 and types above 15 are logged with different decoded
                        // labels.
                        LOG.info(NativeCore.decode(1384772397), netlinkHeader.type <= 15 ? NativeCore.decode(1574439217) : NativeCore.decode(905096210), netlinkHeader.type);
                        ((Buffer) buffer).position(buffer.position() + payloadLength);
                        return null;
                }
            } else {
                LOG.info(NativeCore.decode(157598053), payloadLength);
                ((Buffer) buffer).position(buffer.limit());
                return null;
            }
        }
    }

    /**
     * The field widths, 4 + 2 + 2 + 4 + 4, add up to the 16 header bytes read in parse.
     */
    public static final class NetlinkHeader {
        public int length;
        public short type;
        public short flags;
        public int sequence;
        public int pid;

        public NetlinkHeader() {
            this.length = 0;
            this.type = 0;
            this.flags = 0;
            this.sequence = 0;
            this.pid = 0;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(NativeCore.decode(272992825)).append(this.length).append(NativeCore.decode(85678800));
            // The short flags value is sign-extended before it is printed in hex, so flags of -1
            // print as ffffffff.
            sb.append(this.type).append(NativeCore.decode(927096499)).append(Integer.toHexString(this.flags));
            sb.append(NativeCore.decode(2064258055)).append(this.sequence).append(NativeCore.decode(1553359185));
            sb.append(this.pid).append(NativeCore.decode(645841764));
            return sb.toString();
        }
    }

    /**
     * This is a checked IOException, so both parse and its callers must handle it or declare it.
     */
    public static final class NetlinkParseException extends IOException {
        public NetlinkParseException(String detailMessage) {
            super(detailMessage);
        }
    }

    public static final class NetlinkAckPayload {
        /**
         * NetlinkReader passes errorCode != 0 to its handler, so the default of 0 reads as no
         * error.
         */
        public int errorCode = 0;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(NativeCore.decode(551015689)).append(this.errorCode).append(NativeCore.decode(534064616));
            return sb.toString();
        }
    }

    /**
     * Wraps an ACK payload so that callers can tell message kinds apart with instanceof.
     */
    public static final class NetlinkAckMessage extends NetlinkMessage {
        public final NetlinkAckPayload payload;

        public NetlinkAckMessage(NetlinkAckPayload payload) {
            this.payload = payload;
        }
    }

    public static final class NetlinkNotifyPayload {
        public int value = 0;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(NativeCore.decode(349707895)).append(this.value).append(NativeCore.decode(338065769));
            return sb.toString();
        }
    }

    /**
     * Wraps a notification payload; NetlinkReader only logs its value.
     */
    public static final class NetlinkNotifyMessage extends NetlinkMessage {
        public final NetlinkNotifyPayload payload;

        public NetlinkNotifyMessage(NetlinkNotifyPayload payload) {
            this.payload = payload;
        }
    }
}
