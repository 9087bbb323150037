/*
 * Immutable holder for twenty-three TCP counters: RST and FIN events, window and segment events,
 * forwarding results and errors, and forwarded byte totals. The constructor copies each long into
 * a final field, and each getter returns one field. equals compares every counter by value against
 * any TcpStats through its getters. hashCode and toString walk the fields in declaration order.
 * Being abstract, the class is used only through subclasses, and all of its methods are final.
 */
package com.peltara.safebrowsingcore.internal;

import com.peltara.safebrowsingcore.internal.SafeBrowsingStatsBase.TcpStats;
import app.compat.StringConcatHelper;
import app.strings.NativeCore;

public abstract class TcpStatsValue extends TcpStats {
    public final long rstSent;
    public final long rstReceived;
    public final long finSent;
    public final long finReceivedEstablished;
    public final long finReceivedFinWait2;
    public final long finWait2ReceivedOther;
    public final long lastAckReceived;
    public final long windowClosed;
    public final long windowOpen;
    public final long missingSegment;
    public final long duplicateSegment;
    public final long segmentsForwarded;
    public final long segmentsReceivedConnecting;
    /**
     * fullForward and partialForward are stored and compared independently; nothing here relates
     * them to segmentsForwarded or checks that they add up.
     */
    public final long fullForward;
    public final long partialForward;
    /**
     * The forward error counters are separate fields with no derived total. A caller that sums
     * them must allow for long overflow with very large values.
     */
    public final long forwardRecoverableError;
    public final long forwardUnrecoverableError;
    public final long forwardRecvRecoverableError;
    public final long forwardRecvUnrecoverableError;
    public final long forwardRecvEos;
    public final long forwardDescriptorError;
    /**
     * These byte totals are fields of this class, separate from the same-named fields in
     * PacketStatsValue.
     */
    public final long bytesSentForward;
    public final long bytesReceivedForward;

    /**
     * Takes twenty-three positional parameters of the same type, so the compiler cannot catch two
     * swapped arguments; callers must follow the field order exactly. No value is checked.
     */
    public TcpStatsValue(
            final long rstSent,
            final long rstReceived,
            final long finSent,
            final long finReceivedEstablished,
            final long finReceivedFinWait2,
            final long finWait2ReceivedOther,
            final long lastAckReceived,
            final long windowClosed,
            final long windowOpen,
            final long missingSegment,
            final long duplicateSegment,
            final long segmentsForwarded,
            final long segmentsReceivedConnecting,
            final long fullForward,
            final long partialForward,
            final long forwardRecoverableError,
            final long forwardUnrecoverableError,
            final long forwardRecvRecoverableError,
            final long forwardRecvUnrecoverableError,
            final long forwardRecvEos,
            final long forwardDescriptorError,
            final long bytesSentForward,
            final long bytesReceivedForward) {
        this.rstSent = rstSent;
        this.rstReceived = rstReceived;
        this.finSent = finSent;
        this.finReceivedEstablished = finReceivedEstablished;
        this.finReceivedFinWait2 = finReceivedFinWait2;
        this.finWait2ReceivedOther = finWait2ReceivedOther;
        this.lastAckReceived = lastAckReceived;
        this.windowClosed = windowClosed;
        this.windowOpen = windowOpen;
        this.missingSegment = missingSegment;
        this.duplicateSegment = duplicateSegment;
        this.segmentsForwarded = segmentsForwarded;
        this.segmentsReceivedConnecting = segmentsReceivedConnecting;
        this.fullForward = fullForward;
        this.partialForward = partialForward;
        this.forwardRecoverableError = forwardRecoverableError;
        this.forwardUnrecoverableError = forwardUnrecoverableError;
        this.forwardRecvRecoverableError = forwardRecvRecoverableError;
        this.forwardRecvUnrecoverableError = forwardRecvUnrecoverableError;
        this.forwardRecvEos = forwardRecvEos;
        this.forwardDescriptorError = forwardDescriptorError;
        this.bytesSentForward = bytesSentForward;
        this.bytesReceivedForward = bytesReceivedForward;
    }

    /**
     * Each getter pairs its counter with a snake_case JSON key through SerializedName; for
     * example, finReceivedFinWait2 maps to fin_received_fin_wait2.
     */
    @Override
    @com.google.gson.annotations.SerializedName("rst_sent")
    public final long getRstSent() {
        return rstSent;
    }

    @Override
    @com.google.gson.annotations.SerializedName("rst_received")
    public final long getRstReceived() {
        return rstReceived;
    }

    @Override
    @com.google.gson.annotations.SerializedName("fin_sent")
    public final long getFinSent() {
        return finSent;
    }

    @Override
    @com.google.gson.annotations.SerializedName("fin_received_established")
    public final long getFinReceivedEstablished() {
        return finReceivedEstablished;
    }

    @Override
    @com.google.gson.annotations.SerializedName("fin_received_fin_wait2")
    public final long getFinReceivedFinWait2() {
        return finReceivedFinWait2;
    }

    @Override
    @com.google.gson.annotations.SerializedName("fin_wait2_received_other")
    public final long getFinWait2ReceivedOther() {
        return finWait2ReceivedOther;
    }

    @Override
    @com.google.gson.annotations.SerializedName("last_ack_received")
    public final long getLastAckReceived() {
        return lastAckReceived;
    }

    @Override
    @com.google.gson.annotations.SerializedName("window_closed")
    public final long getWindowClosed() {
        return windowClosed;
    }

    @Override
    @com.google.gson.annotations.SerializedName("window_open")
    public final long getWindowOpen() {
        return windowOpen;
    }

    @Override
    @com.google.gson.annotations.SerializedName("missing_segment")
    public final long getMissingSegment() {
        return missingSegment;
    }

    @Override
    @com.google.gson.annotations.SerializedName("duplicate_segment")
    public final long getDuplicateSegment() {
        return duplicateSegment;
    }

    @Override
    @com.google.gson.annotations.SerializedName("segments_forwarded")
    public final long getSegmentsForwarded() {
        return segmentsForwarded;
    }

    @Override
    @com.google.gson.annotations.SerializedName("segments_received_connecting")
    public final long getSegmentsReceivedConnecting() {
        return segmentsReceivedConnecting;
    }

    @Override
    @com.google.gson.annotations.SerializedName("full_forward")
    public final long getFullForward() {
        return fullForward;
    }

    @Override
    @com.google.gson.annotations.SerializedName("partial_forward")
    public final long getPartialForward() {
        return partialForward;
    }

    @Override
    @com.google.gson.annotations.SerializedName("forward_recoverable_error")
    public final long getForwardRecoverableError() {
        return forwardRecoverableError;
    }

    @Override
    @com.google.gson.annotations.SerializedName("forward_unrecoverable_error")
    public final long getForwardUnrecoverableError() {
        return forwardUnrecoverableError;
    }

    @Override
    @com.google.gson.annotations.SerializedName("forward_recv_recoverable_error")
    public final long getForwardRecvRecoverableError() {
        return forwardRecvRecoverableError;
    }

    @Override
    @com.google.gson.annotations.SerializedName("forward_recv_unrecoverable_error")
    public final long getForwardRecvUnrecoverableError() {
        return forwardRecvUnrecoverableError;
    }

    @Override
    @com.google.gson.annotations.SerializedName("forward_recv_eos")
    public final long getForwardRecvEos() {
        return forwardRecvEos;
    }

    @Override
    @com.google.gson.annotations.SerializedName("forward_descriptor_error")
    public final long getForwardDescriptorError() {
        return forwardDescriptorError;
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
    public final boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }

        // Any TcpStats can be equal to this object, not only instances of this class, because
        // values are read through the other object's getters. The && chain stops at the first
        // differing counter. null and other types give false.
        if (obj instanceof TcpStats) {
            TcpStats other = (TcpStats) obj;
            return this.rstSent == other.getRstSent()
                && this.rstReceived == other.getRstReceived()
                && this.finSent == other.getFinSent()
                && this.finReceivedEstablished == other.getFinReceivedEstablished()
                && this.finReceivedFinWait2 == other.getFinReceivedFinWait2()
                && this.finWait2ReceivedOther == other.getFinWait2ReceivedOther()
                && this.lastAckReceived == other.getLastAckReceived()
                && this.windowClosed == other.getWindowClosed()
                && this.windowOpen == other.getWindowOpen()
                && this.missingSegment == other.getMissingSegment()
                && this.duplicateSegment == other.getDuplicateSegment()
                && this.segmentsForwarded == other.getSegmentsForwarded()
                && this.segmentsReceivedConnecting == other.getSegmentsReceivedConnecting()
                && this.fullForward == other.getFullForward()
                && this.partialForward == other.getPartialForward()
                && this.forwardRecoverableError == other.getForwardRecoverableError()
                && this.forwardUnrecoverableError == other.getForwardUnrecoverableError()
                && this.forwardRecvRecoverableError == other.getForwardRecvRecoverableError()
                && this.forwardRecvUnrecoverableError == other.getForwardRecvUnrecoverableError()
                && this.forwardRecvEos == other.getForwardRecvEos()
                && this.forwardDescriptorError == other.getForwardDescriptorError()
                && this.bytesSentForward == other.getBytesSentForward()
                && this.bytesReceivedForward == other.getBytesReceivedForward();
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Starts at 1 and, per field, multiplies by 1000003 and then XORs in the field folded as
        // its high 32 bits XOR its low 32 bits. With every counter zero, each XOR adds nothing, so
        // the result is 1000003 raised to the 23rd power, wrapped to int. Changing the field order
        // therefore changes every hash.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (int) ((this.rstSent >>> 32) ^ this.rstSent);
        h$ *= 1000003;
        h$ ^= (int) ((this.rstReceived >>> 32) ^ this.rstReceived);
        h$ *= 1000003;
        h$ ^= (int) ((this.finSent >>> 32) ^ this.finSent);
        h$ *= 1000003;
        h$ ^= (int) ((this.finReceivedEstablished >>> 32) ^ this.finReceivedEstablished);
        h$ *= 1000003;
        h$ ^= (int) ((this.finReceivedFinWait2 >>> 32) ^ this.finReceivedFinWait2);
        h$ *= 1000003;
        h$ ^= (int) ((this.finWait2ReceivedOther >>> 32) ^ this.finWait2ReceivedOther);
        h$ *= 1000003;
        h$ ^= (int) ((this.lastAckReceived >>> 32) ^ this.lastAckReceived);
        h$ *= 1000003;
        h$ ^= (int) ((this.windowClosed >>> 32) ^ this.windowClosed);
        h$ *= 1000003;
        h$ ^= (int) ((this.windowOpen >>> 32) ^ this.windowOpen);
        h$ *= 1000003;
        h$ ^= (int) ((this.missingSegment >>> 32) ^ this.missingSegment);
        h$ *= 1000003;
        h$ ^= (int) ((this.duplicateSegment >>> 32) ^ this.duplicateSegment);
        h$ *= 1000003;
        h$ ^= (int) ((this.segmentsForwarded >>> 32) ^ this.segmentsForwarded);
        h$ *= 1000003;
        h$ ^= (int) ((this.segmentsReceivedConnecting >>> 32) ^ this.segmentsReceivedConnecting);
        h$ *= 1000003;
        h$ ^= (int) ((this.fullForward >>> 32) ^ this.fullForward);
        h$ *= 1000003;
        h$ ^= (int) ((this.partialForward >>> 32) ^ this.partialForward);
        h$ *= 1000003;
        h$ ^= (int) ((this.forwardRecoverableError >>> 32) ^ this.forwardRecoverableError);
        h$ *= 1000003;
        h$ ^= (int) ((this.forwardUnrecoverableError >>> 32) ^ this.forwardUnrecoverableError);
        h$ *= 1000003;
        h$ ^= (int) ((this.forwardRecvRecoverableError >>> 32) ^ this.forwardRecvRecoverableError);
        h$ *= 1000003;
        h$ ^= (int) ((this.forwardRecvUnrecoverableError >>> 32)
                ^ this.forwardRecvUnrecoverableError);
        h$ *= 1000003;
        h$ ^= (int) ((this.forwardRecvEos >>> 32) ^ this.forwardRecvEos);
        h$ *= 1000003;
        h$ ^= (int) ((this.forwardDescriptorError >>> 32) ^ this.forwardDescriptorError);
        h$ *= 1000003;
        h$ ^= (int) ((this.bytesSentForward >>> 32) ^ this.bytesSentForward);
        h$ *= 1000003;
        h$ ^= (int) ((this.bytesReceivedForward >>> 32) ^ this.bytesReceivedForward);
        return h$;
    }

    @Override
    public final String toString() {
        // Interleaves labels from NativeCore.getString with the counters in field order. The
        // builder, bytesReceivedForward and the final label go to
        // StringConcatHelper.appendLongAndString, whose result is returned. A new field has to be
        // added to this chain as well as to equals and hashCode.
        return StringConcatHelper.appendLongAndString(new StringBuilder(NativeCore.getString(1059633790))
                .append(this.rstSent).append(NativeCore.getString(1330597005))
                .append(this.rstReceived).append(NativeCore.getString(390779874))
                .append(this.finSent).append(NativeCore.getString(1104537609))
                .append(this.finReceivedEstablished).append(NativeCore.getString(1791426455))
                .append(this.finReceivedFinWait2).append(NativeCore.getString(159434306))
                .append(this.finWait2ReceivedOther).append(NativeCore.getString(49814087))
                .append(this.lastAckReceived).append(NativeCore.getString(1222959455))
                .append(this.windowClosed).append(NativeCore.getString(2132650227))
                .append(this.windowOpen).append(NativeCore.getString(1079958932))
                .append(this.missingSegment).append(NativeCore.getString(712136535))
                .append(this.duplicateSegment).append(NativeCore.getString(1996463005))
                .append(this.segmentsForwarded).append(NativeCore.getString(914632398))
                .append(this.segmentsReceivedConnecting).append(NativeCore.getString(734024841))
                .append(this.fullForward).append(NativeCore.getString(992239776))
                .append(this.partialForward).append(NativeCore.getString(186175458))
                .append(this.forwardRecoverableError).append(NativeCore.getString(2011661855))
                .append(this.forwardUnrecoverableError).append(NativeCore.getString(1912141414))
                .append(this.forwardRecvRecoverableError).append(NativeCore.getString(695994694))
                .append(this.forwardRecvUnrecoverableError).append(NativeCore.getString(2125273901))
                .append(this.forwardRecvEos).append(NativeCore.getString(65349844))
                .append(this.forwardDescriptorError).append(NativeCore.getString(2088899017))
                .append(this.bytesSentForward).append(NativeCore.getString(149125381)),
                this.bytesReceivedForward, NativeCore.getString(1672550322));
    }
}
