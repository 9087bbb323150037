/*
 * Immutable Wire protobuf message that pairs an optional network threat state enum with a list of
 * port scan results, plus unrecognized fields kept as raw bytes. The Builder collects results in a
 * mutable list, and build passes that list to the constructor, which freezes it into an
 * unmodifiable copy; newBuilder copies it back into a fresh mutable list. The nested adapter
 * sizes, writes and reads the enum under tag 1 and each result as its own tag 2 entry, handing
 * element work to the result type's adapter.
 */
package com.peltara.bluffdale.messages.types;

import com.peltara.bluffdale.enums.NetworkThreatState;
import com.peltara.events.StringBuilderUtils;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import detection.detection_contexts.PortScanResult;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

import app.strings.NativeCore;

/**
 * Port scanning threat report
 */
public final class PortScanThreat extends Message<PortScanThreat, PortScanThreat.Builder> {
    public static final ProtoAdapter<PortScanThreat> ADAPTER = new PortScanThreatAdapter();

    /**
     * The constructor does not substitute this value, so a message that is built or decoded
     * without tag 1 has a null threat_state.
     */
    public static final NetworkThreatState DEFAULT_THREAT_STATE = NetworkThreatState.ACTIVE_THREAT;

    /**
     * The network threat state
     */
    @WireField(
            adapter = "com.peltara.bluffdale.enums.NetworkThreatState#ADAPTER",
            tag = 1
    )
    public final NetworkThreatState threat_state;

    /**
     * Port scan results
     */
    @WireField(
            adapter = "detection.detection_contexts.PortScanResult#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 2
    )
    public final List<PortScanResult> port_scan_results;

    public PortScanThreat(NetworkThreatState threat_state, List<PortScanResult> port_scan_results) {
        this(threat_state, port_scan_results, ByteString.EMPTY);
    }

    public PortScanThreat(NetworkThreatState threat_state, List<PortScanResult> port_scan_results, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.threat_state = threat_state;
        // Freezes the list into an unmodifiable copy, so later changes to the caller's list or to
        // a builder do not reach this message; the first argument is a label used in the error
        // Wire raises when the list is null or contains null.
        this.port_scan_results = Internal.immutableCopyOf(NativeCore.getString(1058833083), port_scan_results);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.threat_state = threat_state;
        // This is a mutable copy, so adding to the builder's list leaves this message's list
        // unchanged.
        builder.port_scan_results = Internal.copyOf(port_scan_results);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PortScanThreat)) return false;
        PortScanThreat o = (PortScanThreat) other;
        // List equality is element by element and order-sensitive, so the same results in a
        // different order are not equal; unknown bytes also count.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(threat_state, o.threat_state)
                && port_scan_results.equals(o.port_scan_results);
    }

    @Override
    public int hashCode() {
        // Caching works as in the other messages, with 0 meaning not yet computed. The list is
        // never null, so its hash is used directly; an empty list contributes 1, per the List
        // contract.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (threat_state != null ? threat_state.hashCode() : 0);
            result = result * 37 + port_scan_results.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (threat_state != null) builder.append(NativeCore.getString(255734054)).append(threat_state);
        // An empty list is left out of the text, just as a null enum is.
        if (!port_scan_results.isEmpty()) builder.append(NativeCore.getString(77859551)).append(port_scan_results);
        return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(269330854), '}');
    }

    public static final class Builder extends Message.Builder<PortScanThreat, Builder> {
        public NetworkThreatState threat_state;

        public List<PortScanResult> port_scan_results;

        public Builder() {
            // Starts with an empty mutable list so that decode can append results one at a time
            // without a null check.
            port_scan_results = Internal.newMutableList();
        }

        /**
         * The network threat state
         */
        public Builder threat_state(NetworkThreatState threat_state) {
            this.threat_state = threat_state;
            return this;
        }

        /**
         * Port scan results
         */
        public Builder port_scan_results(List<PortScanResult> port_scan_results) {
            // Rejects a list with null elements up front. The list itself is stored without
            // copying, so the caller's later changes show up until build copies it.
            Internal.checkElementsNotNull(port_scan_results);
            this.port_scan_results = port_scan_results;
            return this;
        }

        @Override
        public PortScanThreat build() {
            return new PortScanThreat(threat_state, port_scan_results, buildUnknownFields());
        }
    }

    public static final class PortScanThreatAdapter extends ProtoAdapter<PortScanThreat> {
        public PortScanThreatAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, PortScanThreat.class, NativeCore.getString(878191897), Syntax.PROTO_2, null, NativeCore.getString(225172895));
        }

        @Override
        public final int encodedSize(PortScanThreat value) {
            // Each list entry costs one key plus a length-prefixed body, so an empty list adds 0
            // bytes, as a null enum does.
            return NetworkThreatState.ADAPTER.encodedSizeWithTag(1, value.threat_state)
                    + PortScanResult.ADAPTER.asRepeated().encodedSizeWithTag(2, value.port_scan_results)
                    + value.unknownFields().size();
        }

        @Override
        public final void encode(ProtoWriter writer, PortScanThreat value) throws IOException {
            // Writes the enum under tag 1 as a varint, then each result as a separate tag 2 record
            // in list order, then the unknown bytes.
            NetworkThreatState.ADAPTER.encodeWithTag(writer, 1, value.threat_state);
            PortScanResult.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.port_scan_results);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public final void encode(ReverseProtoWriter writer, PortScanThreat value) throws IOException {
            // The reverse writer fills from the end, so writing the unknown bytes first and the
            // list before the enum gives the same output as the forward encode.
            writer.writeBytes(value.unknownFields());
            PortScanResult.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.port_scan_results);
            NetworkThreatState.ADAPTER.encodeWithTag(writer, 1, value.threat_state);
        }

        @Override
        public final PortScanThreat decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        // If the enum number is not known to this build,
                        // EnumConstantNotFoundException is raised. The raw number is then stored
                        // as an unknown varint under tag 1 so it is written out again, and
                        // threat_state keeps any earlier value or stays null.
                        try {
                            builder.threat_state(NetworkThreatState.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 2:
                        // Each tag 2 record decodes one result and appends it, so results keep
                        // their wire order and several records build up the list.
                        builder.port_scan_results.add(PortScanResult.ADAPTER.decode(reader));
                        break;
                    default:
                        reader.readUnknownField(tag);
                        break;
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public final PortScanThreat redact(PortScanThreat value) {
            Builder builder = value.newBuilder();
            // Each result is replaced by its own redacted form through the result adapter; this
            // edits only the builder's copy, not the original message. Unknown bytes are then
            // dropped, and threat_state is kept.
            Internal.redactElements(builder.port_scan_results, PortScanResult.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
