/*
 * Immutable holder for thirteen UDP forwarding counters. Each counter is a long set once by the
 * constructor and returned unchanged by its getter. equals compares all thirteen counters, by
 * value, against any UdpStats through that object's getters. hashCode folds the same counters in
 * field declaration order. The class is abstract, so instances exist only through subclasses, and
 * every method here is final.
 */
package com.peltara.safebrowsingcore.internal;

import com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase.UdpStats;
import app.compat.StringConcatHelper;
import app.strings.NativeCore;

public abstract class PacketStatsValue extends UdpStats {
    public final long packetsIntercepted;
    public final long icmpUnreachSent;
    public final long datagramsSent;
    public final long datagramsReceived;
    public final long forwardSendError;
    public final long forwardRecvErrorRecoverable;
    public final long forwardRecvError;
    public final long bytesSentForward;
    public final long bytesReceivedForward;
    public final long unreachableNetwork;
    public final long unreachableHost;
    public final long unreachableProtocol;
    public final long unreachablePort;

    /**
     * Parameters are stored as given with no range or sign check, so negative counts are kept as
     * they are. The thirteen arguments must follow the field order, because all of them share the
     * type long and a swap would not be caught.
     */
    public PacketStatsValue(
            final long packetsIntercepted,
            final long icmpUnreachSent,
            final long datagramsSent,
            final long datagramsReceived,
            final long forwardSendError,
            final long forwardRecvErrorRecoverable,
            final long forwardRecvError,
            final long bytesSentForward,
            final long bytesReceivedForward,
            final long unreachableNetwork,
            final long unreachableHost,
            final long unreachableProtocol,
            final long unreachablePort) {
        this.packetsIntercepted = packetsIntercepted;
        this.icmpUnreachSent = icmpUnreachSent;
        this.datagramsSent = datagramsSent;
        this.datagramsReceived = datagramsReceived;
        this.forwardSendError = forwardSendError;
        this.forwardRecvErrorRecoverable = forwardRecvErrorRecoverable;
        this.forwardRecvError = forwardRecvError;
        this.bytesSentForward = bytesSentForward;
        this.bytesReceivedForward = bytesReceivedForward;
        this.unreachableNetwork = unreachableNetwork;
        this.unreachableHost = unreachableHost;
        this.unreachableProtocol = unreachableProtocol;
        this.unreachablePort = unreachablePort;
    }

    /**
     * Each getter carries a SerializedName giving the snake_case JSON key for its counter.
     */
    @Override
    @com.google.gson.annotations.SerializedName("packets_intercepted")
    public final long getPacketsIntercepted() {
        return packetsIntercepted;
    }

    @Override
    @com.google.gson.annotations.SerializedName("icmp_unreach_sent")
    public final long getIcmpUnreachSent() {
        return icmpUnreachSent;
    }

    @Override
    @com.google.gson.annotations.SerializedName("datagrams_sent")
    public final long getDatagramsSent() {
        return datagramsSent;
    }

    @Override
    @com.google.gson.annotations.SerializedName("datagrams_received")
    public final long getDatagramsReceived() {
        return datagramsReceived;
    }

    @Override
    @com.google.gson.annotations.SerializedName("forward_send_error")
    public final long getForwardSendError() {
        return forwardSendError;
    }

    @Override
    @com.google.gson.annotations.SerializedName("forward_recv_error_recoverable")
    public final long getForwardRecvErrorRecoverable() {
        return forwardRecvErrorRecoverable;
    }

    @Override
    @com.google.gson.annotations.SerializedName("forward_recv_error")
    public final long getForwardRecvError() {
        return forwardRecvError;
    }

    @Override
    @com.google.gson.annotations.SerializedName("bytes_sent_forward")
    public final long getBytesSentForward() {
        return bytesSentForward;
    }

    @Override
    @com.google.gson.annotations.SerializedName("bytes_received_forward")
    public final long getBytesReceivedForward() {
        return bytesReceivedForward;
    }

    @Override
    @com.google.gson.annotations.SerializedName("unreachable_network")
    public final long getUnreachableNetwork() {
        return unreachableNetwork;
    }

    @Override
    @com.google.gson.annotations.SerializedName("unreachable_host")
    public final long getUnreachableHost() {
        return unreachableHost;
    }

    /**
     * The port getter is declared before the protocol getter, but equals, hashCode and toString
     * all follow field order, in which protocol comes before port.
     */
    @Override
    @com.google.gson.annotations.SerializedName("unreachable_port")
    public final long getUnreachablePort() {
        return unreachablePort;
    }

    @Override
    @com.google.gson.annotations.SerializedName("unreachable_protocol")
    public final long getUnreachableProtocol() {
        return unreachableProtocol;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Comparing through getters lets an instance equal any other UdpStats implementation with
        // the same thirteen values. Anything that is not a UdpStats, null included, is unequal.
        // The && chain stops at the first counter that differs.
        if (obj instanceof UdpStats) {
            UdpStats that = (UdpStats) obj;
            return this.packetsIntercepted == that.getPacketsIntercepted()
                && this.icmpUnreachSent == that.getIcmpUnreachSent()
                && this.datagramsSent == that.getDatagramsSent()
                && this.datagramsReceived == that.getDatagramsReceived()
                && this.forwardSendError == that.getForwardSendError()
                && this.forwardRecvErrorRecoverable == that.getForwardRecvErrorRecoverable()
                && this.forwardRecvError == that.getForwardRecvError()
                && this.bytesSentForward == that.getBytesSentForward()
                && this.bytesReceivedForward == that.getBytesReceivedForward()
                && this.unreachableNetwork == that.getUnreachableNetwork()
                && this.unreachableHost == that.getUnreachableHost()
                && this.unreachableProtocol == that.getUnreachableProtocol()
                && this.unreachablePort == that.getUnreachablePort();
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts at 1 and, for each counter, multiplies by 1000003 and then XORs in the counter
        // folded to 32 bits: the high half XOR the whole value, cast to int. For example,
        // 5000000000 is 0x12A05F200; XOR with its high half 1 leaves 0x2A05F201 (705032705) after
        // the cast. Overflow in the multiply wraps silently.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (int) ((packetsIntercepted >>> 32) ^ packetsIntercepted);
        h$ *= 1000003;
        h$ ^= (int) ((icmpUnreachSent >>> 32) ^ icmpUnreachSent);
        h$ *= 1000003;
        h$ ^= (int) ((datagramsSent >>> 32) ^ datagramsSent);
        h$ *= 1000003;
        h$ ^= (int) ((datagramsReceived >>> 32) ^ datagramsReceived);
        h$ *= 1000003;
        h$ ^= (int) ((forwardSendError >>> 32) ^ forwardSendError);
        h$ *= 1000003;
        h$ ^= (int) ((forwardRecvErrorRecoverable >>> 32) ^ forwardRecvErrorRecoverable);
        h$ *= 1000003;
        h$ ^= (int) ((forwardRecvError >>> 32) ^ forwardRecvError);
        h$ *= 1000003;
        h$ ^= (int) ((bytesSentForward >>> 32) ^ bytesSentForward);
        h$ *= 1000003;
        h$ ^= (int) ((bytesReceivedForward >>> 32) ^ bytesReceivedForward);
        h$ *= 1000003;
        h$ ^= (int) ((unreachableNetwork >>> 32) ^ unreachableNetwork);
        h$ *= 1000003;
        h$ ^= (int) ((unreachableHost >>> 32) ^ unreachableHost);
        h$ *= 1000003;
        h$ ^= (int) ((unreachableProtocol >>> 32) ^ unreachableProtocol);
        h$ *= 1000003;
        h$ ^= (int) ((unreachablePort >>> 32) ^ unreachablePort);
        return h$;
    }

    @Override
    public final String toString() {
        // Alternates a label from NativeCore.getString with each counter in field order. The
        // builder, the last counter unreachablePort and the closing label are passed together to
        // StringConcatHelper.appendLongAndString, whose result is returned.
        return StringConcatHelper.appendLongAndString(new StringBuilder(NativeCore.getString(386912201))
                .append(packetsIntercepted).append(NativeCore.getString(332235108))
                .append(icmpUnreachSent).append(NativeCore.getString(305859173))
                .append(datagramsSent).append(NativeCore.getString(816761466))
                .append(datagramsReceived).append(NativeCore.getString(1529310272))
                .append(forwardSendError).append(NativeCore.getString(1829223358))
                .append(forwardRecvErrorRecoverable).append(NativeCore.getString(692743765))
                .append(forwardRecvError).append(NativeCore.getString(721831334))
                .append(bytesSentForward).append(NativeCore.getString(6090501))
                .append(bytesReceivedForward).append(NativeCore.getString(920540479))
                .append(unreachableNetwork).append(NativeCore.getString(113189128))
                .append(unreachableHost).append(NativeCore.getString(2120949490))
                .append(unreachableProtocol).append(NativeCore.getString(488289080)),
                unreachablePort, NativeCore.getString(648589786));
    }
}
