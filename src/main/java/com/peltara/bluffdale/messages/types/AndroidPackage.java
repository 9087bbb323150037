/*
 * Defines a proto2 message with one required string field at tag 1, along with its builder and its
 * wire adapter. Instances come from Builder, which refuses to build without a name, or from
 * ADAPTER.decode, which fills a Builder from the stream and keeps unrecognized tags as
 * unknown-field bytes. ADAPTER writes name first and then those unknown bytes. The static
 * initializer must run before any instance is made, because every constructor hands ADAPTER to the
 * Message superclass.
 */
package com.peltara.bluffdale.messages.types;

import text.StringBuilders;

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

import okio.ByteString;

import app.strings.NativeCore;

public final class AndroidPackage extends Message<AndroidPackage, AndroidPackage.Builder> {
    public static final ProtoAdapter<AndroidPackage> ADAPTER;
    /**
     * Kept null because the required field has no default, and nothing in this class substitutes
     * this value for a missing name.
     */
    public static final String DEFAULT_NAME = null;

    @WireField(
        label = WireField.Label.REQUIRED,
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String name;

    public AndroidPackage(final String name) {
        this(name, ByteString.EMPTY);
    }

    /**
     * Stores unknownFields next to name so that bytes from unrecognized tags survive a decode and
     * are written back on encode.
     */
    public AndroidPackage(final String name, final ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.name = name;
    }

    @Override
    public Builder newBuilder() {
        // Copies name and the unknown-field bytes, so calling build() on an untouched builder
        // yields a message equal to this one.
        final Builder builder = new Builder();
        builder.name = this.name;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof AndroidPackage)) {
            return false;
        } else {
            final AndroidPackage otherAndroidPackage = (AndroidPackage) other;
            // Unknown-field bytes take part in equality, so two messages with the same name but
            // different retained unknown tags are not equal.
            return this.unknownFields().equals(otherAndroidPackage.unknownFields())
                    && this.name.equals(otherAndroidPackage.name);
        }
    }

    @Override
    public int hashCode() {
        int hashCode = this.hashCode;
        // The superclass field caches the result, and 0 marks it as not computed yet, so a hash
        // that really is 0 is recomputed on each call. With unknown-field hash u and name hash n,
        // the result is u*37 + n.
        if (hashCode == 0) {
            hashCode = unknownFields().hashCode() * 37;
            hashCode += name.hashCode();
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    @Override
    public String toString() {
        // Internal.sanitize escapes characters such as commas and braces, so the name cannot be
        // confused with the surrounding text structure.
        StringBuilder builder = StringBuilders.startStringBuilder(NativeCore.decodeString(1807152258))
                .append(Internal.sanitize(this.name));
        return com.peltara.events.StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.decodeString(1665773847), '}');
    }

    public static final class Builder extends Message.Builder<AndroidPackage, Builder> {
        public String name;

        public Builder name(final String name) {
            this.name = name;
            return this;
        }

        @Override
        public AndroidPackage build() {
            // name is the only required field; when it is null, the exception from
            // Internal.missingRequiredFields is thrown and no message is built.
            if (this.name != null) {
                return new AndroidPackage(this.name, super.buildUnknownFields());
            }
            throw Internal.missingRequiredFields(this.name, NativeCore.decodeString(1734291252));
        }
    }

    public static final class ProtoAdapter_AndroidPackage extends ProtoAdapter<AndroidPackage> {
        public ProtoAdapter_AndroidPackage() {
            super(FieldEncoding.LENGTH_DELIMITED, AndroidPackage.class,
                    NativeCore.decodeString(1206708193), Syntax.PROTO_2, null, NativeCore.decodeString(1154856038));
        }

        @Override
        public int encodedSize(final AndroidPackage value) {
            // The size is the tagged string plus the raw unknown bytes; for name "abc" that is one
            // tag byte, one length byte and three content bytes, 5 in all.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.name) + value.unknownFields().size();
        }

        @Override
        public AndroidPackage redact(final AndroidPackage value) {
            // Keeps name, since its field carries no redaction marker, and drops only the unknown
            // fields.
            Builder redactedValue = value.newBuilder();
            redactedValue.clearUnknownFields();
            return redactedValue.build();
        }

        @Override
        public void encode(final ProtoWriter writer, final AndroidPackage value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(final ReverseProtoWriter writer, final AndroidPackage value) throws IOException {
            // ReverseProtoWriter fills its buffer from the end, so fields go in the reverse of the
            // forward encode to produce the same bytes: name first, unknown bytes last.
            writer.writeBytes(value.unknownFields());
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
        }

        @Override
        public AndroidPackage decode(final ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                final int tag = reader.nextTag();
                // A return of -1 from nextTag means the end of this message's bytes has been
                // reached.
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    default: {
                        // Unrecognized tags are recorded by the reader and handed back by
                        // endMessageAndGetUnknownFields below.
                        reader.readUnknownField(tag);
                        break;
                    }
                    case 1: {
                        // A repeated tag 1 overwrites the earlier value, so the last name in the
                        // stream wins.
                        builder.name(ProtoAdapter.STRING.decode(reader));
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            // build() throws here if the stream held no tag 1.
            return builder.build();
        }
    }

    static {
        // Registration runs before ADAPTER is created, and ADAPTER must exist before any
        // AndroidPackage is constructed, since each constructor passes it to the superclass.
        NativeCore.registerClass(AndroidPackage.class, 549);
        ADAPTER = new ProtoAdapter_AndroidPackage();
    }
}
