/*
 * Groups a list of probing results with one network context into an immutable proto2 message,
 * along with any unknown fields. Decoding appends each tag-1 entry to the builder's list in wire
 * order and sets the single tag-2 context, and build() then copies that list into the message.
 * newBuilder() hands back a mutable copy, so edits to it never reach the built message. Sizing,
 * encoding and redaction pass each nested value to the ProbingResult or NetworkContext adapter.
 */
package com.peltara.bluffdale.messages.security;

import okio.ByteString;

import app.strings.NativeCore;

import com.peltara.bluffdale.messages.presence.ListHashUtil;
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

import java.io.IOException;
import java.util.List;

public final class TLSEventContext extends Message<TLSEventContext, TLSEventContext.Builder> {
    public static final ProtoAdapter<TLSEventContext> ADAPTER = new TLSEventContextAdapter();

    /**
     * Repeated field: each occurrence on the wire becomes one element, and an absent field decodes
     * to an empty list.
     */
    @WireField(
            tag = 1,
            adapter = "com.peltara.bluffdale.messages.security.ProbingResult#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<ProbingResult> probing_results;

    @WireField(
            tag = 2,
            adapter = "com.peltara.bluffdale.messages.security.NetworkContext#ADAPTER"
    )
    public final NetworkContext network_context;

    public TLSEventContext(List<ProbingResult> probing_results,
                           NetworkContext network_context) {
        this(probing_results, network_context, ByteString.EMPTY);
    }

    public TLSEventContext(List<ProbingResult> probing_results,
                           NetworkContext network_context,
                           ByteString unknownfields) {
        super(ADAPTER, unknownfields);
        // Wire's immutableCopyOf stores an unmodifiable copy and rejects null elements, so later
        // changes to the caller's or builder's list cannot alter this message.
        this.probing_results = Internal.immutableCopyOf(NativeCore.getString(890831678), probing_results);
        this.network_context = network_context;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)  {
            return true;
        }

        if (!(other instanceof TLSEventContext))  {
            return false;
        }

        TLSEventContext that = (TLSEventContext)other;

        // List equality checks elements pairwise in order, so the same results in a different
        // order are unequal.
        return unknownFields().equals(that.unknownFields())
                && probing_results.equals(that.probing_results)
                && Internal.equals(network_context, that.network_context);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The running hash starts from the unknown-field hash times 37, and ListHashUtil folds
            // in the list with multiplier 37. The context hash, or 0 when it is null, is added
            // last. The value cached in the base hashCode field is reused while it is non-zero.
            result = ListHashUtil.hashList(unknownFields().hashCode() * 37, probing_results, 37);

            result = result + (network_context != null ? network_context.hashCode() : 0);
            hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        // An empty list is skipped just as a null context is, so neither appears in the text.
        if (!probing_results.isEmpty()) {
            builder.append(NativeCore.getString(233100785)).append(probing_results);
        }

        if (network_context != null) {
            builder.append(NativeCore.getString(1454067828)).append(network_context);
        }

        return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(287439912), '}');
    }

    @Override
    public TLSEventContext.Builder newBuilder() {
        Builder builder = new Builder();
        // The builder gets its own mutable copy, so adding to builder.probing_results leaves this
        // message unchanged.
        builder.probing_results = Internal.copyOf(probing_results);
        builder.network_context = network_context;
        builder.addUnknownFields(unknownFields());

        return builder;
    }

    public static final class Builder extends Message.Builder<TLSEventContext, TLSEventContext.Builder> {
        public List<ProbingResult> probing_results;

        public NetworkContext network_context;

        public Builder() {
            // Starts with an empty mutable list so decode can append elements one at a time
            // without a null check.
            this.probing_results = Internal.newMutableList();
        }

        public TLSEventContext.Builder network_context(NetworkContext network_context) {
            this.network_context = network_context;

            return this;
        }

        public TLSEventContext.Builder probing_results(List<ProbingResult> probing_results) {
            // Rejects a list holding a null element before storing it. The list itself is kept as
            // is until build() copies it.
            Internal.checkElementsNotNull(probing_results);
            this.probing_results = probing_results;

            return this;
        }

        @Override
        public TLSEventContext build() {
            return new TLSEventContext(probing_results, network_context, buildUnknownFields());
        }
    }

    public static final class TLSEventContextAdapter extends ProtoAdapter<TLSEventContext> {
        public TLSEventContextAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, TLSEventContext.class, NativeCore.getString(815260103),
                    Syntax.PROTO_2, null, NativeCore.getString(1306093236));
        
        }

        @Override
        public int encodedSize(TLSEventContext value) {
            // The repeated adapter sizes each element with its own tag-1 key, and an empty list or
            // a null context adds 0 bytes. Two results with encoded bodies of 5 and 7 bytes take
            // (1+1+5)+(1+1+7)=16 bytes.
            return ProbingResult.ADAPTER.asRepeated().encodedSizeWithTag(1, value.probing_results) + NetworkContext.ADAPTER.encodedSizeWithTag(2, value.network_context) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, TLSEventContext value) throws IOException {
            ProbingResult.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.probing_results);
            NetworkContext.ADAPTER.encodeWithTag(writer, 2, value.network_context);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, TLSEventContext value) throws IOException {
            // Written in reverse order so the final bytes match the forward encode: the tag-1
            // entries, then tag 2, then unknown fields.
            writer.writeBytes(value.unknownFields());
            NetworkContext.ADAPTER.encodeWithTag(writer, 2, value.network_context);
            ProbingResult.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.probing_results);
        }

        @Override
        public TLSEventContext decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();

                if (tag == -1) {
                    break;
                }

                switch (tag) {
                    case 1:
                        // Each tag-1 entry decodes one nested message and appends it, so results
                        // keep their wire order and duplicates are retained. A second tag 2
                        // replaces the first context.
                        builder.probing_results.add(ProbingResult.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.network_context(NetworkContext.ADAPTER.decode(reader));
                        break;
                    default:
                        reader.readUnknownField(tag);
                }
            }

            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public TLSEventContext redact(TLSEventContext value) {
            Builder builder = value.newBuilder();
            // Each list element in the builder's copy is replaced by its redacted form before
            // unknown fields are cleared.
            Internal.redactElements(builder.probing_results, ProbingResult.ADAPTER);

            // A null context is left null because there is nothing to redact.
            if (builder.network_context != null) {
                builder.network_context = NetworkContext.ADAPTER.redact(builder.network_context);
            }

            builder.clearUnknownFields();
            return builder.build();
        }

    }
}
