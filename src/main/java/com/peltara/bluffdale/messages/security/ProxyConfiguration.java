/*
 * Holds a proxy endpoint as an immutable proto2 Wire message: a required string at tag 1, a
 * required int32 at tag 2, an optional string at tag 3, and any unrecognised bytes read from the
 * wire. The nested adapter turns instances into bytes and back. Decode fills a Builder field by
 * field and calls build, which rejects a message that lacks either required field. Both encode
 * paths and encodedSize read the finished fields directly. newBuilder copies an instance into a
 * mutable Builder, and redact uses that route to drop the unknown bytes.
 */
package com.peltara.bluffdale.messages.security;

import text.StringBuilders;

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

import okio.ByteString;

import app.strings.NativeCore;

public final class ProxyConfiguration extends Message<ProxyConfiguration, ProxyConfiguration.Builder> {
    public static final ProtoAdapter<ProxyConfiguration> ADAPTER;
    /**
     * These defaults are for callers only; decode and build never use them, so an absent protocol
     * stays null.
     */
    public static final String DEFAULT_ADDRESS = null;
    public static final Integer DEFAULT_PORT = 0;
    public static final String DEFAULT_PROTOCOL = null;
    /**
     * Builder.build refuses a null value here, and equals and hashCode dereference this field and
     * port without a null check.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED, tag = 1)
    public final String address;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REQUIRED, tag = 2)
    public final Integer port;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String protocol;

    static {
        // ADAPTER is assigned after the register call and before any instance exists, and every
        // constructor passes ADAPTER to the superclass.
        NativeCore.register(ProxyConfiguration.class, 221);
        ADAPTER = new ProxyConfigurationAdapter();
    }

    /**
     * Convenience form for instances with no unknown fields; unlike Builder.build it performs no
     * null check on the required values.
     */
    public ProxyConfiguration(String str, Integer num, String str2) {
        this(str, num, str2, ByteString.EMPTY);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ProxyConfiguration)) {
            return false;
        }
        ProxyConfiguration proxyConfiguration = (ProxyConfiguration) obj;
        // protocol may be null, so it goes through Internal.equals, while the two required fields
        // are compared directly.
        if (unknownFields().equals(proxyConfiguration.unknownFields()) && this.address.equals(proxyConfiguration.address) && this.port.equals(proxyConfiguration.port) && Internal.equals(this.protocol, proxyConfiguration.protocol)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A stored 0 means the hash has not been computed yet, so a hash that really is 0 is
        // recomputed on every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        int hash = HashUtil.hashField(this.address, unknownFields().hashCode() * 37, 37);
        int hashCode = this.port.hashCode();
        String str = this.protocol;
        // port and protocol are folded in after a multiply by 37, with protocol counting 0 when
        // null; for a prior value h and port 8080 this gives (h + 8080) * 37 + protocolHash, and
        // int overflow simply wraps.
        int i2 = ((hash + hashCode) * 37) + (str != null ? str.hashCode() : 0);
        this.hashCode = i2;
        return i2;
    }

    @Override
    public String toString() {
        StringBuilder replace = StringBuilders.startStringBuilder(NativeCore.getString(925132174)).append(Internal.sanitize(this.address)).append(NativeCore.getString(854658814)).append(this.port);
        // address and port always appear in the text, and protocol only when it is set.
        if (this.protocol != null) {
            replace.append(NativeCore.getString(223776089)).append(Internal.sanitize(this.protocol));
        }
        return StringBuilderUtils.replaceAndAppend(replace, 0, 2, NativeCore.getString(1526297438), '}');
    }

    public ProxyConfiguration(String str, Integer num, String str2, ByteString unknownFieldSet) {
        super(ADAPTER, unknownFieldSet);
        this.address = str;
        this.port = num;
        this.protocol = str2;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.address = this.address;
        builder.port = this.port;
        builder.protocol = this.protocol;
        // Carrying the unknown bytes over lets a rebuilt message keep them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class ProxyConfigurationAdapter extends ProtoAdapter {
        @Override
        public final Object redact(Object obj) {
            // Every known field is kept and only the unknown bytes are cleared, and build still
            // applies the required-field check.
            Builder newBuilder = ((ProxyConfiguration) obj).newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }

        public ProxyConfigurationAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ProxyConfiguration.class, NativeCore.getString(59301260), Syntax.PROTO_2, null, NativeCore.getString(384063425));
        }

        @Override
        public final int encodedSize(Object obj) {
            ProxyConfiguration proxyConfiguration = (ProxyConfiguration) obj;
            // A null field adds 0, and each other term is a one-byte key plus its payload; for
            // example, address "host" costs 1+1+4=6 bytes and port 8080 costs 1+2=3 bytes, while a
            // negative port costs 11 because int32 negatives take a 10-byte varint.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, proxyConfiguration.address) + ProtoAdapter.INT32.encodedSizeWithTag(2, proxyConfiguration.port) + ProtoAdapter.STRING.encodedSizeWithTag(3, proxyConfiguration.protocol) + proxyConfiguration.unknownFields().size();
        }

        @Override
        public final void encode(ProtoWriter protoWriter, Object obj) throws IOException {
            ProxyConfiguration proxyConfiguration = (ProxyConfiguration) obj;
            // Fields go out in tag order followed by the saved unknown bytes, and encodedSize must
            // count exactly these pieces.
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, proxyConfiguration.address);
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 2, proxyConfiguration.port);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, proxyConfiguration.protocol);
            protoWriter.writeBytes(proxyConfiguration.unknownFields());
        }

        @Override
        public final Object decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // -1 marks the end of this message.
                if (nextTag != -1) {
                    switch (nextTag) {
                        case 1:
                            builder.address = ProtoAdapter.STRING.decode(protoReader);
                            break;
                        case 2:
                            builder.port = ProtoAdapter.INT32.decode(protoReader);
                            break;
                        case 3:
                            builder.protocol = ProtoAdapter.STRING.decode(protoReader);
                            break;
                        default:
                            // The reader sets unrecognised tags aside and returns them at the end,
                            // so a decode and encode round trip preserves them.
                            protoReader.readUnknownField(nextTag);
                            break;
                    }
                } else {
                    builder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
                    // build throws when tag 1 or tag 2 never appeared, so a payload missing either
                    // fails to decode instead of yielding a partial object.
                    return builder.build();
                }
            }
        }

        @Override
        public final void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
            ProxyConfiguration proxyConfiguration = (ProxyConfiguration) obj;
            // ReverseProtoWriter fills its buffer back to front, so writing the unknown bytes
            // first and the tags in descending order gives the same byte order as the forward
            // encoder.
            reverseProtoWriter.writeBytes(proxyConfiguration.unknownFields());
            ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 3, proxyConfiguration.protocol);
            ProtoAdapter.INT32.encodeWithTag(reverseProtoWriter, 2, proxyConfiguration.port);
            ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 1, proxyConfiguration.address);
        }
    }

    /**
     * Mutable staging area whose setters return this for chaining; if a tag repeats during decode,
     * the last value wins.
     */
    public static final class Builder extends Message.Builder<ProxyConfiguration, Builder> {
        public String address;
        public Integer port;
        public String protocol;

        public Builder address(String str) {
            this.address = str;
            return this;
        }

        public Builder port(Integer num) {
            this.port = num;
            return this;
        }

        public Builder protocol(String str) {
            this.protocol = str;
            return this;
        }

        @Override
        public ProxyConfiguration build() {
            String str = this.address;
            if (str == null || this.port == null) {
                // missingRequiredFields takes value and name pairs and reports only the names
                // whose value is null; for example, only the port label appears when address is
                // set.
                throw Internal.missingRequiredFields(str, NativeCore.getString(1159682865), this.port, NativeCore.getString(559507677));
            }
            return new ProxyConfiguration(this.address, this.port, this.protocol, buildUnknownFields());
        }
    }
}
