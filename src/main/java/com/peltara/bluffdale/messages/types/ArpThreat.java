/*
 * Defines a proto2 message that pairs an optional network threat state (tag 1) with a repeated
 * list of ARP indicators (tag 2), along with its builder and wire adapter. Decoding fills a
 * Builder whose indicator list starts empty and grows by one element per tag 2 entry, and build()
 * then freezes that list into the immutable copy the message holds. An enum number that
 * NetworkThreatState does not know is kept as an unknown varint field and written back on encode.
 * Equality, hashing and redaction all treat the unknown-field bytes as part of the message state.
 */
package com.peltara.bluffdale.messages.types;

import com.peltara.bluffdale.enums.NetworkThreatState;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import detection.detection_contexts.ArpIndicator;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

import app.strings.NativeCore;

public final class ArpThreat extends Message<ArpThreat, ArpThreat.Builder> {
    public static final ProtoAdapter<ArpThreat> ADAPTER = new ProtoAdapter_ArpThreat();
    /**
     * Not applied by this class: when tag 1 is absent, decode and build leave threat_state null,
     * and encoding then omits it.
     */
    public static final NetworkThreatState DEFAULT_THREAT_STATE = NetworkThreatState.ACTIVE_THREAT;

    @WireField(
        adapter = "com.peltara.bluffdale.enums.NetworkThreatState#ADAPTER",
        tag = 1
    )
    public final NetworkThreatState threat_state;
    @WireField(
        label = WireField.Label.REPEATED,
        tag = 2,
        adapter = "detection.detection_contexts.ArpIndicator#ADAPTER"
    )
    public final List<ArpIndicator> arp_indicators;

    public ArpThreat(final NetworkThreatState threat_state, final List<ArpIndicator> arp_indicators) {
        this(threat_state, arp_indicators, ByteString.EMPTY);
    }

    public ArpThreat(final NetworkThreatState threat_state, final List<ArpIndicator> arp_indicators,
            final ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.threat_state = threat_state;
        // The list is copied into an immutable list, so later edits to the caller's or the
        // builder's list do not reach this message.
        this.arp_indicators = Internal.immutableCopyOf(NativeCore.decodeString(756996998), arp_indicators);
    }

    @Override
    public Builder newBuilder() {
        final Builder builder = new Builder();
        builder.threat_state = this.threat_state;
        // Internal.copyOf gives the builder its own mutable list, so adding to it does not touch
        // this message's list.
        builder.arp_indicators = Internal.copyOf(this.arp_indicators);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ArpThreat)) {
            return false;
        } else {
            final ArpThreat otherArpThreat = (ArpThreat) other;
            // threat_state may be null, so it is compared with the null-safe Internal.equals;
            // arp_indicators is set from immutableCopyOf in the constructor.
            return this.unknownFields().equals(otherArpThreat.unknownFields())
                    && Internal.equals(this.threat_state, otherArpThreat.threat_state)
                    && this.arp_indicators.equals(otherArpThreat.arp_indicators);
        }
    }

    @Override
    public int hashCode() {
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            hashCode = unknownFields().hashCode() * 37;
            // A null threat_state contributes 0. With unknown hash u, state hash s and list hash
            // l, the result is (u*37 + s)*37 + l, and it is cached the same way as in the other
            // messages.
            hashCode = (hashCode + ((threat_state != null) ? threat_state.hashCode() : 0)) * 37;
            hashCode = hashCode + arp_indicators.hashCode();
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Only set fields are printed: a null state and an empty indicator list are both left out
        // of the text.
        if (this.threat_state != null) {
            builder.append(NativeCore.decodeString(289878187)).append(this.threat_state);
        }
        if (!this.arp_indicators.isEmpty()) {
            builder.append(NativeCore.decodeString(1459316338)).append(this.arp_indicators);
        }
        return com.peltara.events.StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.decodeString(973795402), '}');
    }

    public static final class Builder extends Message.Builder<ArpThreat, Builder> {
        public NetworkThreatState threat_state;
        public List<ArpIndicator> arp_indicators;

        public Builder() {
            // Starts with an empty mutable list so that decode can add indicators one at a time
            // without a null check.
            this.arp_indicators = Internal.newMutableList();
        }

        public Builder threat_state(final NetworkThreatState threat_state) {
            this.threat_state = threat_state;
            return this;
        }

        public Builder arp_indicators(final List<ArpIndicator> arp_indicators) {
            // Rejects a list that contains null elements; the list itself is kept by reference
            // until build() copies it.
            Internal.checkElementsNotNull(arp_indicators);
            this.arp_indicators = arp_indicators;
            return this;
        }

        @Override
        public ArpThreat build() {
            return new ArpThreat(this.threat_state, this.arp_indicators, super.buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_ArpThreat extends ProtoAdapter<ArpThreat> {
        public ProtoAdapter_ArpThreat() {
            super(FieldEncoding.LENGTH_DELIMITED, ArpThreat.class,
                    NativeCore.decodeString(204770831), Syntax.PROTO_2, null, NativeCore.decodeString(1131915647));
        }

        @Override
        public int encodedSize(final ArpThreat value) {
            // Each part counts 0 when absent: a null state adds nothing, and the repeated adapter
            // sums one tagged entry per indicator. A state whose number fits in one varint byte
            // costs 2 bytes, one for the tag and one for the value.
            return NetworkThreatState.ADAPTER.encodedSizeWithTag(1, value.threat_state)
                    + ArpIndicator.ADAPTER.asRepeated().encodedSizeWithTag(2, value.arp_indicators)
                    + value.unknownFields().size();
        }

        @Override
        public ArpThreat redact(final ArpThreat value) {
            Builder redactedBuilder = value.newBuilder();
            // Each indicator is redacted through its own adapter before the unknown fields are
            // cleared; threat_state is kept.
            Internal.redactElements(redactedBuilder.arp_indicators, ArpIndicator.ADAPTER);
            redactedBuilder.clearUnknownFields();
            return redactedBuilder.build();
        }

        @Override
        public void encode(final ProtoWriter writer, final ArpThreat value) throws IOException {
            NetworkThreatState.ADAPTER.encodeWithTag(writer, 1, value.threat_state);
            ArpIndicator.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.arp_indicators);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(final ReverseProtoWriter writer, final ArpThreat value) throws IOException {
            // The reverse writer takes fields in descending order, so the finished bytes read tag
            // 1, then tag 2, then the unknown bytes, matching the forward encode.
            writer.writeBytes(value.unknownFields());
            ArpIndicator.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.arp_indicators);
            NetworkThreatState.ADAPTER.encodeWithTag(writer, 1, value.threat_state);
        }

        @Override
        public ArpThreat decode(final ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                final int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    default: {
                        reader.readUnknownField(tag);
                        break;
                    }
                    case 1: {
                        // An unrecognized enum number raises EnumConstantNotFoundException, and
                        // the raw number is stored as an unknown varint under tag 1 so re-encoding
                        // reproduces it; threat_state keeps any earlier value.
                        try {
                            builder.threat_state(NetworkThreatState.ADAPTER.decode(reader));
                        } catch (EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 2: {
                        // Each tag 2 occurrence appends one decoded indicator, so the list keeps
                        // stream order.
                        builder.arp_indicators.add(ArpIndicator.ADAPTER.decode(reader));
                        break;
                    }
                }
            }
            // Unknown tags gathered by readUnknownField are attached before build(), which copies
            // the builder's list into the message.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }
    }
}
