/*
 * Defines a proto2 Wire message that groups an optional poll interval in seconds, a repeated list
 * of NetworkStackCounter messages and a repeated list of PortActivityDetection messages. The
 * constructor stores both lists through Internal.immutableCopyOf. The Builder holds mutable lists,
 * and decode appends to them one element at a time. PortScanResultAdapter writes field 1 as a
 * varint and writes each list element as its own tagged, length-delimited record, delegating to
 * the element types' adapters. Redaction reaches every element through those same adapters.
 */
package detection.detection_contexts;

import com.peltara.bluffdale.messages.presence.ListHashUtil;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

import app.strings.NativeCore;

public final class PortScanResult extends Message<PortScanResult, PortScanResult.Builder> {
    public static final ProtoAdapter<PortScanResult> ADAPTER = new PortScanResultAdapter();

    /**
     * Published constant only. An absent field 1 leaves poll_frequency_seconds null.
     */
    public static final Integer DEFAULT_POLL_FREQUENCY_SECONDS = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer poll_frequency_seconds;

    @WireField(
            tag = 2,
            adapter = "detection.detection_contexts.NetworkStackCounter#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<NetworkStackCounter> counters;

    @WireField(
            tag = 3,
            adapter = "detection.detection_contexts.PortActivityDetection#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<PortActivityDetection> packet_detections;

    public PortScanResult(Integer poll_frequency_seconds, List<NetworkStackCounter> counters, List<PortActivityDetection> packet_detections) {
        this(poll_frequency_seconds, counters, packet_detections, ByteString.EMPTY);
    }

    public PortScanResult(Integer poll_frequency_seconds, List<NetworkStackCounter> counters,
            List<PortActivityDetection> packet_detections, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.poll_frequency_seconds = poll_frequency_seconds;
        // Each list goes through Internal.immutableCopyOf with a decoded label, so later changes
        // to the caller's or builder's list do not reach this message.
        this.counters = Internal.immutableCopyOf(NativeCore.decode(1101601289), counters);
        this.packet_detections = Internal.immutableCopyOf(NativeCore.decode(865596629), packet_detections);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.poll_frequency_seconds = poll_frequency_seconds;
        // Internal.copyOf gives the builder mutable copies, so appending to builder.counters after
        // newBuilder() leaves this message unchanged.
        builder.counters = Internal.copyOf(counters);
        builder.packet_detections = Internal.copyOf(packet_detections);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PortScanResult)) return false;
        PortScanResult o = (PortScanResult) other;
        // Lists are compared with List.equals, so the same elements in a different order make two
        // results unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(poll_frequency_seconds, o.poll_frequency_seconds)
                && counters.equals(o.counters)
                && packet_detections.equals(o.packet_detections);
    }

    @Override
    public int hashCode() {
        // The cached hash in the inherited hashCode field is reused unless it is 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (poll_frequency_seconds != null ? poll_frequency_seconds.hashCode() : 0);
            // Counters are folded in through ListHashUtil.hashList. The hash of packet_detections
            // is then added without a further multiplier.
            result = ListHashUtil.hashList(result * 37, counters, 37);
            result = packet_detections.hashCode() + result;
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (poll_frequency_seconds != null) {
            builder.append(NativeCore.decode(1247854670));
            builder.append(poll_frequency_seconds);
        }
        // Empty lists are left out of the text, just as null scalars are.
        if (!counters.isEmpty()) {
            builder.append(NativeCore.decode(107364455));
            builder.append(counters);
        }
        if (!packet_detections.isEmpty()) {
            builder.append(NativeCore.decode(321915657));
            builder.append(packet_detections);
        }
        return com.peltara.events.StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.decode(328505952), '}');
    }

    public static final class Builder extends Message.Builder<PortScanResult, Builder> {
        public Integer poll_frequency_seconds;

        public List<NetworkStackCounter> counters;

        public List<PortActivityDetection> packet_detections;

        public Builder() {
            // Both lists start empty and mutable, because decode appends to them directly rather
            // than calling the setters.
            counters = Internal.newMutableList();
            packet_detections = Internal.newMutableList();
        }

        public Builder poll_frequency_seconds(Integer poll_frequency_seconds) {
            this.poll_frequency_seconds = poll_frequency_seconds;
            return this;
        }

        public Builder counters(List<NetworkStackCounter> counters) {
            // Rejects a list holding null elements. The list itself is kept by reference until
            // build() copies it.
            Internal.checkElementsNotNull(counters);
            this.counters = counters;
            return this;
        }

        public Builder packet_detections(List<PortActivityDetection> packet_detections) {
            Internal.checkElementsNotNull(packet_detections);
            this.packet_detections = packet_detections;
            return this;
        }

        @Override
        public PortScanResult build() {
            return new PortScanResult(poll_frequency_seconds, counters, packet_detections, buildUnknownFields());
        }
    }

    public static final class PortScanResultAdapter extends ProtoAdapter<PortScanResult> {
        public PortScanResultAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, PortScanResult.class, NativeCore.decode(67066863), Syntax.PROTO_2, null, NativeCore.decode(17432312));
        }

        @Override
        public int encodedSize(PortScanResult value) {
            // Each repeated element counts its own tag, length prefix and body, so two counters
            // add two tagged records. An empty list adds 0.
            return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.poll_frequency_seconds)
                    + NetworkStackCounter.ADAPTER.asRepeated().encodedSizeWithTag(2, value.counters)
                    + PortActivityDetection.ADAPTER.asRepeated().encodedSizeWithTag(3, value.packet_detections)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, PortScanResult value) throws IOException {
            ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.poll_frequency_seconds);
            // asRepeated writes one tag-2 record per counter, in list order.
            NetworkStackCounter.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.counters);
            PortActivityDetection.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.packet_detections);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, PortScanResult value) throws IOException {
            writer.writeBytes(value.unknownFields());
            // Reverse order of the forward encode, so the ReverseProtoWriter output still reads
            // field 1, then 2, then 3, then unknown bytes.
            PortActivityDetection.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.packet_detections);
            NetworkStackCounter.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.counters);
            ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.poll_frequency_seconds);
        }

        @Override
        public PortScanResult decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.poll_frequency_seconds(ProtoAdapter.UINT32.decode(reader)); break;
                    // Each tag-2 occurrence decodes one nested NetworkStackCounter and appends it.
                    // Records interleaved with tag 3 therefore keep their order within each list.
                    case 2: builder.counters.add(NetworkStackCounter.ADAPTER.decode(reader)); break;
                    case 3: builder.packet_detections.add(PortActivityDetection.ADAPTER.decode(reader)); break;
                    default: {
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public PortScanResult redact(PortScanResult value) {
            Builder builder = value.newBuilder();
            // redactElements replaces each element with its adapter's redact result. For
            // PortActivityDetection, that drops the element's unknown fields.
            Internal.redactElements(builder.counters, NetworkStackCounter.ADAPTER);
            Internal.redactElements(builder.packet_detections, PortActivityDetection.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
