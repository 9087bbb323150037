/*
 * Carries a single required context string as a proto2 message on the Wire runtime, together with
 * any unknown fields read alongside it. Instances are immutable; Builder collects the string and
 * its build() throws when it is missing, which also makes the adapter's decode fail for input
 * without tag 1. ProcAttrPrevScanZygiskAdapter sizes, encodes in both writer directions, decodes
 * and redacts the message, keeping unrecognized tags as unknown fields until redaction clears
 * them.
 */
package com.peltara.bluffdale.messages.security;

import text.StringBuilders;

import app.strings.NativeCore;

import okio.ByteString;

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

/**
 * ProcAttrPrevScanZygisk holds the context string found by a proc attr/prev scan.
 */
public final class ProcAttrPrevScanZygisk extends Message<ProcAttrPrevScanZygisk, ProcAttrPrevScanZygisk.Builder> {
    static {
        // Registers this class with the native string decoder before any string is decoded
        NativeCore.register(ProcAttrPrevScanZygisk.class, 183);
    }

    /**
     * Static initializers run in source order, so this adapter, whose constructor calls
     * NativeCore.decode, is created only after the registration above.
     */
    public static final ProtoAdapter<ProcAttrPrevScanZygisk> ADAPTER = new ProcAttrPrevScanZygiskAdapter();

    /**
     * No default exists: a missing context is reported by Builder.build() rather than filled in.
     */
    public static final String DEFAULT_CONTEXT = null;

    /**
     * The context string
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String context;

    public ProcAttrPrevScanZygisk(String context) {
        // Used for messages built in code, which carry no unknown fields.
        this(context, ByteString.EMPTY);
    }

    public ProcAttrPrevScanZygisk(String context, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.context = context;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.context = context;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ProcAttrPrevScanZygisk)) return false;
        ProcAttrPrevScanZygisk o = (ProcAttrPrevScanZygisk) other;
        // context is compared with equals directly, so the receiver must hold a non-null value;
        // messages whose unknown fields differ are unequal.
        return unknownFields().equals(o.unknownFields())
                && context.equals(o.context);
    }

    @Override
    public int hashCode() {
        // Caches the result in the inherited hashCode field; zero marks it as not computed, so a
        // genuine zero hash is recomputed on each call. For example, with unknown-field hash h0
        // and context hash c, the result is h0 * 37 + c.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + context.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringBuilders.startStringBuilder(NativeCore.decode(1739894657));
        builder.append(Internal.sanitize(context));
        return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.decode(1955112350), '}');
    }

    public static final class Builder extends Message.Builder<ProcAttrPrevScanZygisk, Builder> {
        public String context;

        /**
         * Leaves context null until it is set, so build() fails unless context(...) is called or
         * the field assigned.
         */
        public Builder() {
        }

        /**
         * The context string
         */
        public Builder context(String context) {
            this.context = context;
            return this;
        }

        @Override
        public ProcAttrPrevScanZygisk build() {
        	// The only required check; unknown fields need not be present.
        	if (context == null) {
        		throw Internal.missingRequiredFields(context, NativeCore.decode(607748269));
        	}
            return new ProcAttrPrevScanZygisk(context, buildUnknownFields());
        }
    }

    public static final class ProcAttrPrevScanZygiskAdapter extends ProtoAdapter<ProcAttrPrevScanZygisk> {
        public ProcAttrPrevScanZygiskAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ProcAttrPrevScanZygisk.class, NativeCore.decode(1159349421), Syntax.PROTO_2, null, NativeCore.decode(2075947532));
        }

        @Override
        public int encodedSize(ProcAttrPrevScanZygisk value) {
            // One tagged string plus the raw unknown bytes.
            return STRING.encodedSizeWithTag(1, value.context)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ProcAttrPrevScanZygisk value) throws IOException {
            STRING.encodeWithTag(writer, 1, value.context);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, ProcAttrPrevScanZygisk value) throws IOException {
            // The reverse writer fills from the end, so writing unknown bytes first places them
            // after tag 1 in the output.
            writer.writeBytes(value.unknownFields());
            STRING.encodeWithTag(writer, 1, value.context);
        }

        @Override
        public ProcAttrPrevScanZygisk decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Reads until nextTag() returns -1; if tag 1 appears twice, the later string wins.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.context(STRING.decode(reader)); break;
                    default: {
                        // Unknown tags are kept and attached below, so they survive a decode and
                        // re-encode.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            // Throws when the input had no tag 1.
            return builder.build();
        }

        @Override
        public ProcAttrPrevScanZygisk redact(ProcAttrPrevScanZygisk value) {
            // The context string is not redacted; only the unknown fields are removed.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
