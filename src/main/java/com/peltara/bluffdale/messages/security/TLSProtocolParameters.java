/*
 * Carries a TLS version and cipher suite as an immutable proto2 message in which both strings are
 * required, plus any unknown fields. Builder.build() enforces that rule by throwing when either
 * field is unset. Because decode ends in build(), bytes lacking tag 1 or tag 2 fail to decode.
 * equals, hashCode and toString use both fields without null checks and rely on that rule.
 */
package com.peltara.bluffdale.messages.security;

import text.StringBuilders;

import okio.ByteString;

import app.strings.NativeCore;

import com.peltara.bluffdale.messages.presence.HashUtil;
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
 * TLSProtocolParameters message.
 *
 * The TLSProtocolParameters Message is used to specify the version and cipher suite.
 */
public final class TLSProtocolParameters extends Message<TLSProtocolParameters, TLSProtocolParameters.Builder> {
    /**
     * Both defaults are null: required fields have no default, so an unset field stays null until
     * build() rejects it.
     */
    public static final String DEFAULT_CIPHER_SUITE = null;

    public static final String DEFAULT_VERSION = null;

    public static final ProtoAdapter<TLSProtocolParameters> ADAPTER;

    /**
     * TLS version
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String version;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String cipher_suite;

    static {
        // Runs once at class initialisation, before ADAPTER is assigned.
        NativeCore.registerClass(TLSProtocolParameters.class, 257);
        ADAPTER = new TLSProtocolParametersAdapter();
    }

    public TLSProtocolParameters(String version, String cipher_suite) {
        this(version, cipher_suite, ByteString.EMPTY);
    }

    public TLSProtocolParameters(String version, String cipher_suite, ByteString unknownfields) {
        super(ADAPTER, unknownfields);
        this.version = version;
        this.cipher_suite = cipher_suite;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)  {
            return true;
        }

        if (!(other instanceof TLSProtocolParameters))  {
            return false;
        }

        TLSProtocolParameters that = (TLSProtocolParameters)other;

        // Both fields are dereferenced directly, which holds for any message made by build() or
        // decode(). Unknown fields are also compared, so differing unrecognised bytes make two
        // messages unequal.
        return unknownFields().equals(that.unknownFields())
                && version.equals(that.version)
                && cipher_suite.equals(that.cipher_suite);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The hash is cached in the base hashCode field while it is non-zero. HashUtil folds
            // in the version with multiplier 37, and the cipher suite hash is then added without a
            // further multiply.
            result = (unknownFields().hashCode() * 37);
            result = HashUtil.hashField(version, result, 37);
            result = result + cipher_suite.hashCode();
            hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        // The version is appended without a null check after the starting text, since a built
        // message always has it; each value passes through Internal.sanitize.
        StringBuilder builder = StringBuilders.startStringBuilder(NativeCore.getString(253480195));

        builder.append(Internal.sanitize(version));
        builder.append(NativeCore.getString(2095421405)).append(Internal.sanitize(cipher_suite));

        return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(1013924993), '}');
    }

    @Override
    public TLSProtocolParameters.Builder newBuilder() {
        Builder builder = new Builder();
        builder.version = version;
        builder.cipher_suite = cipher_suite;
        // Copying unknown fields keeps unrecognised bytes across a builder round trip.
        builder.addUnknownFields(unknownFields());

        return builder;
    }

    public static final class Builder extends Message.Builder<TLSProtocolParameters, TLSProtocolParameters.Builder> {
        public String version;

        public String cipher_suite;

        public Builder() {
        }

        /**
         * Setters only store values; a null is accepted here and caught later by build().
         */
        public TLSProtocolParameters.Builder cipher_suite(String cipher_suite) {
            this.cipher_suite = cipher_suite;

            return this;
        }

        public TLSProtocolParameters.Builder version(String version) {
            this.version = version;

            return this;
        }

        @Override
        public TLSProtocolParameters build() {
            // With version "1.3" and no cipher suite, this branch throws the exception from
            // Internal.missingRequiredFields, which receives each value paired with a field name
            // and reports the ones that are null.
            if (this.version == null || this.cipher_suite == null) {
                throw Internal.missingRequiredFields(this.version, NativeCore.getString(1075498661), this.cipher_suite, NativeCore.getString(2078319760));
            }
            return new TLSProtocolParameters(version, cipher_suite, buildUnknownFields());
        }
    }

    public static final class TLSProtocolParametersAdapter extends ProtoAdapter<TLSProtocolParameters> {
        public TLSProtocolParametersAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, TLSProtocolParameters.class, NativeCore.getString(912618432), Syntax.PROTO_2,
                    null, NativeCore.getString(1544312576));

        }

        @Override
        public int encodedSize(TLSProtocolParameters value) {
            // Both fields are required, so a built message always adds two tagged strings. A
            // 3-byte version such as "1.2" costs 1 key byte, 1 length byte and 3 data bytes, 5 in
            // all.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.version)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.cipher_suite)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, TLSProtocolParameters value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.version);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.cipher_suite);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, TLSProtocolParameters value) throws IOException {
            // Reverse order here yields the same bytes as encode(ProtoWriter): tag 1, tag 2, then
            // unknown fields.
            writer.writeBytes(value.unknownFields());
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.cipher_suite);
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.version);
        }

        @Override
        public TLSProtocolParameters decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token must be passed to endMessageAndGetUnknownFields once nextTag returns -1 at
            // the end of this message.
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();

                if (tag == -1) {
                    break;
                }

                switch (tag) {
                    case 1:
                        // If a tag repeats, the last value wins.
                        builder.version(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.cipher_suite(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        reader.readUnknownField(tag);
                }
            }

            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            // build() throws here when the input lacked version or cipher suite, so decode fails
            // instead of returning a partial message.
            return builder.build();
        }

        @Override
        public TLSProtocolParameters redact(TLSProtocolParameters value) {
            Builder builder = value.newBuilder();
            // No field is marked redacted, so both values are kept unchanged and only the unknown
            // fields are discarded.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
