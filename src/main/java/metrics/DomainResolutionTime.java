/*
 * Defines a proto2 Wire message that records a DNS/connection measurement: an error code and
 * description, a domain name, two int32 timings, a protocol name and a TLS version, every one of
 * them nullable. Instances are built through the nested Builder, either by callers or by the
 * adapter's decode. The adapter turns instances into protobuf bytes and back, and keeps any tags
 * it does not recognise as unknown fields. Those unknown fields take part in equality, hashing,
 * size and encoding. The hash is computed once and cached in the field inherited from Message.
 */
package metrics;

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

import com.peltara.events.StringBuilderUtils;

import okio.ByteString;

import app.strings.NativeCore;

public final class DomainResolutionTime extends Message<DomainResolutionTime, DomainResolutionTime.Builder> {
    static {
        // Static initializers run in textual order, so this registration happens before ADAPTER
        // below is constructed; the adapter's constructor and toString then call
        // NativeCore.decode.
        NativeCore.registerClass(DomainResolutionTime.class, 396);
    }

    /**
     * Single shared adapter; the constructor passes it to Message, and the WireField annotations
     * on other messages refer to it by the name "metrics.DomainResolutionTime#ADAPTER".
     */
    public static final ProtoAdapter<DomainResolutionTime> ADAPTER = new DomainResolutionTimeAdapter();
    /**
     * These defaults are not applied by the constructors, the Builder or decode: a field absent on
     * the wire stays null. DEFAULT_DNS_RTT reuses the same Integer 0 object as
     * DEFAULT_CONNECTION_TIME.
     */
    public static final SafeBrowsingErrorType DEFAULT_ERROR_CODE = SafeBrowsingErrorType.SB_ERROR_NONE;
    public static final String DEFAULT_ERROR_DESCRIPTION = null;
    public static final String DEFAULT_DOMAIN_NAME = null;
    public static final Integer DEFAULT_CONNECTION_TIME = 0;
    public static final Integer DEFAULT_DNS_RTT = DEFAULT_CONNECTION_TIME;
    public static final String DEFAULT_PROTOCOL_NAME = null;
    public static final String DEFAULT_TLS_VERSION = null;
    /**
     * Each tag number here must match the number used in encodedSize, both encode methods and the
     * decode switch; changing one without the others breaks compatibility with bytes already
     * written.
     */
    @WireField(adapter = "metrics.SafeBrowsingErrorType#ADAPTER", tag = 1)
    public final SafeBrowsingErrorType error_code;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String error_description;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String domain_name;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 4)
    public final Integer connection_time;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 5)
    public final Integer dns_rtt;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
    public final String protocol_name;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 7)
    public final String tls_version;

    /**
     * Convenience constructor for messages with no unknown fields; it delegates with
     * ByteString.EMPTY.
     */
    public DomainResolutionTime(final SafeBrowsingErrorType safeBrowsingErrorType, final String errorDescription, final String domainName, final Integer connectionTime, final Integer dnsRoundTripTime, final String protocolName, final String tlsVersion) {
        this(safeBrowsingErrorType, errorDescription, domainName, connectionTime, dnsRoundTripTime, protocolName, tlsVersion, ByteString.EMPTY);
    }

    @Override
    public boolean equals(final Object other) {
        boolean b;
        if (other == this) {
            b = true;
        }
        else if (!(other instanceof DomainResolutionTime)) {
            b = false;
        }
        else {
            final DomainResolutionTime domainResolutionTime = (DomainResolutionTime)other;
            // Internal.equals treats two nulls as equal. Unknown fields are compared too, so two
            // messages with identical known fields but different unrecognised bytes are not equal.
            if (!(this.unknownFields().equals(domainResolutionTime.unknownFields())) || !Internal.equals(this.error_code, domainResolutionTime.error_code) || !Internal.equals(this.error_description, domainResolutionTime.error_description) || !Internal.equals(this.domain_name, domainResolutionTime.domain_name) || !Internal.equals(this.connection_time, domainResolutionTime.connection_time) || !Internal.equals(this.dns_rtt, domainResolutionTime.dns_rtt) || !Internal.equals(this.protocol_name, domainResolutionTime.protocol_name) || !Internal.equals(this.tls_version, domainResolutionTime.tls_version)) {
                b = false;
            }
            else {
                b = true;
            }
        }
        return b;
    }

    @Override
    public int hashCode() {
        int hashCode;
        // Zero marks the hash as not yet computed. A message whose hash really comes out as 0 is
        // therefore recomputed on every call, which is harmless because the fields are final.
        if ((hashCode = this.hashCode) == 0) {
            final int h = this.unknownFields().hashCode() * 37;
            int n;
            if (this.error_code != null) {
                n = this.error_code.hashCode();
            }
            else {
                n = 0;
            }
            // Each step multiplies the running sum by 37 before adding the next field's hash, with
            // 0 for a null field. For example, if u is the unknown-fields hash and only
            // domain_name is set with hash d, the result is ((u*37*37 + d)*37^4). Arithmetic wraps
            // silently on overflow.
            final int n2 = (h + n) * 37;
            int hashCode2;
            if (this.error_description != null) {
                hashCode2 = this.error_description.hashCode();
            }
            else {
                hashCode2 = 0;
            }
            final int n3 = (n2 + hashCode2) * 37;
            int hashCode3;
            if (this.domain_name != null) {
                hashCode3 = this.domain_name.hashCode();
            }
            else {
                hashCode3 = 0;
            }
            final int n4 = (n3 + hashCode3) * 37;
            int hashCode4;
            if (this.connection_time != null) {
                hashCode4 = this.connection_time.hashCode();
            }
            else {
                hashCode4 = 0;
            }
            final int n5 = (n4 + hashCode4) * 37;
            int hashCode5;
            if (this.dns_rtt != null) {
                hashCode5 = this.dns_rtt.hashCode();
            }
            else {
                hashCode5 = 0;
            }
            final int n6 = (n5 + hashCode5) * 37;
            int hashCode6;
            if (this.protocol_name != null) {
                hashCode6 = this.protocol_name.hashCode();
            }
            else {
                hashCode6 = 0;
            }
            final int n7 = (n6 + hashCode6) * 37;
            int hashCode7;
            if (this.tls_version != null) {
                hashCode7 = this.tls_version.hashCode();
            }
            else {
                hashCode7 = 0;
            }
            this.hashCode = n7 + hashCode7;
            hashCode = this.hashCode;
        }
        return hashCode;
    }

    @Override
    public String toString() {
        // Only non-null fields are appended, each preceded by its decoded label. Strings go
        // through Internal.sanitize, while the enum and integers are appended as they are.
        final StringBuilder sb = new StringBuilder();
        if (this.error_code != null) {
            sb.append(NativeCore.decode(498066933)).append(this.error_code);
        }
        if (this.error_description != null) {
            sb.append(NativeCore.decode(881788116)).append(Internal.sanitize(this.error_description));
        }
        if (this.domain_name != null) {
            sb.append(NativeCore.decode(136476761)).append(Internal.sanitize(this.domain_name));
        }
        if (this.connection_time != null) {
            sb.append(NativeCore.decode(1029763084)).append(this.connection_time);
        }
        if (this.dns_rtt != null) {
            sb.append(NativeCore.decode(509137320)).append(this.dns_rtt);
        }
        if (this.protocol_name != null) {
            sb.append(NativeCore.decode(1201355047)).append(Internal.sanitize(this.protocol_name));
        }
        if (this.tls_version != null) {
            sb.append(NativeCore.decode(1875019082)).append(Internal.sanitize(this.tls_version));
        }
        // The result comes from StringBuilderUtils.replaceAndAppend applied to the built text, the
        // positions 0 and 2, a decoded string and a closing '}'. It is called even when no field
        // was appended.
        return StringBuilderUtils.replaceAndAppend(sb, 0, 2, NativeCore.decode(1858065687), '}');
    }

    /**
     * Stores the given references without checks; every field may be null. The unknown-field bytes
     * go to Message and are later returned by unknownFields().
     */
    public DomainResolutionTime(final SafeBrowsingErrorType error_code, final String error_description, final String domain_name, final Integer connection_time, final Integer dns_rtt, final String protocol_name, final String tls_version, final ByteString set) {
        super(DomainResolutionTime.ADAPTER, set);
        this.error_code = error_code;
        this.error_description = error_description;
        this.domain_name = domain_name;
        this.connection_time = connection_time;
        this.dns_rtt = dns_rtt;
        this.protocol_name = protocol_name;
        this.tls_version = tls_version;
    }

    @Override
    public Builder newBuilder() {
        // Copies every known field plus the unknown fields, so newBuilder().build() yields a
        // message equal to this one. redact relies on this copy.
        final Builder builder = new Builder();
        builder.error_code = this.error_code;
        builder.error_description = this.error_description;
        builder.domain_name = this.domain_name;
        builder.connection_time = this.connection_time;
        builder.dns_rtt = this.dns_rtt;
        builder.protocol_name = this.protocol_name;
        builder.tls_version = this.tls_version;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /**
     * Holds mutable, public, nullable values until build. Each setter overwrites the previous
     * value and returns this for chaining. No field is required, so build never rejects a missing
     * value.
     */
    public static final class Builder extends Message.Builder<DomainResolutionTime, Builder>
    {
        public String domain_name;
        public Integer dns_rtt;
        public Integer connection_time;
        public SafeBrowsingErrorType error_code;
        public String error_description;
        public String tls_version;
        public String protocol_name;

        public Builder domain_name(final String domain_name) {
            this.domain_name = domain_name;
            return this;
        }

        public Builder connection_time(final Integer connection_time) {
            this.connection_time = connection_time;
            return this;
        }

        public Builder error_code(final SafeBrowsingErrorType error_code) {
            this.error_code = error_code;
            return this;
        }

        public Builder error_description(final String error_description) {
            this.error_description = error_description;
            return this;
        }

        public Builder tls_version(final String tls_version) {
            this.tls_version = tls_version;
            return this;
        }

        public Builder dns_rtt(final Integer dns_rtt) {
            this.dns_rtt = dns_rtt;
            return this;
        }

        public Builder protocol_name(final String protocol_name) {
            this.protocol_name = protocol_name;
            return this;
        }

        @Override
        public DomainResolutionTime build() {
            // buildUnknownFields supplies whatever unknown fields were added, either by decode or
            // by addUnknownFields in newBuilder.
            return new DomainResolutionTime(this.error_code, this.error_description, this.domain_name, this.connection_time, this.dns_rtt, this.protocol_name, this.tls_version, this.buildUnknownFields());
        }
    }

    public static final class DomainResolutionTimeAdapter extends ProtoAdapter<DomainResolutionTime>
    {
        public DomainResolutionTimeAdapter() {
            // LENGTH_DELIMITED is the encoding of an embedded message; the two decoded strings are
            // passed as the adapter's type URL and source location arguments.
            super(FieldEncoding.LENGTH_DELIMITED, DomainResolutionTime.class, NativeCore.decode(823780933), Syntax.PROTO_2, null, NativeCore.decode(1029754437));
        }

        @Override
        public int encodedSize(final DomainResolutionTime domainResolutionTime) {
            // encodedSizeWithTag returns 0 for a null value, so only set fields count toward the
            // size. This sum must describe exactly the bytes that the encode methods write.
            return SafeBrowsingErrorType.ADAPTER.encodedSizeWithTag(1, domainResolutionTime.error_code) + ProtoAdapter.STRING.encodedSizeWithTag(2, domainResolutionTime.error_description) + ProtoAdapter.STRING.encodedSizeWithTag(3, domainResolutionTime.domain_name) + ProtoAdapter.INT32.encodedSizeWithTag(4, domainResolutionTime.connection_time) + ProtoAdapter.INT32.encodedSizeWithTag(5, domainResolutionTime.dns_rtt) + ProtoAdapter.STRING.encodedSizeWithTag(6, domainResolutionTime.protocol_name) + ProtoAdapter.STRING.encodedSizeWithTag(7, domainResolutionTime.tls_version) + domainResolutionTime.unknownFields().size();
        }

        @Override
        public void encode(final ProtoWriter protoWriter, final DomainResolutionTime domainResolutionTime) throws IOException {
            // Writes the tags in ascending order and the preserved unknown bytes last. A null
            // field is skipped by encodeWithTag.
            SafeBrowsingErrorType.ADAPTER.encodeWithTag(protoWriter, 1, domainResolutionTime.error_code);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, domainResolutionTime.error_description);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, domainResolutionTime.domain_name);
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 4, domainResolutionTime.connection_time);
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 5, domainResolutionTime.dns_rtt);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 6, domainResolutionTime.protocol_name);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 7, domainResolutionTime.tls_version);
            protoWriter.writeBytes(domainResolutionTime.unknownFields());
        }

        @Override
        public void encode(final ReverseProtoWriter reverseProtoWriter, final DomainResolutionTime domainResolutionTime) throws IOException {
            // A ReverseProtoWriter fills its buffer from the end. The steps therefore run
            // backwards, unknown fields first and tag 1 last, so the finished bytes match the
            // forward encode above.
            reverseProtoWriter.writeBytes(domainResolutionTime.unknownFields());
            ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 7, domainResolutionTime.tls_version);
            ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 6, domainResolutionTime.protocol_name);
            ProtoAdapter.INT32.encodeWithTag(reverseProtoWriter, 5, domainResolutionTime.dns_rtt);
            ProtoAdapter.INT32.encodeWithTag(reverseProtoWriter, 4, domainResolutionTime.connection_time);
            ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 3, domainResolutionTime.domain_name);
            ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 2, domainResolutionTime.error_description);
            SafeBrowsingErrorType.ADAPTER.encodeWithTag(reverseProtoWriter, 1, domainResolutionTime.error_code);
        }

        @Override
        public DomainResolutionTime decode(final ProtoReader protoReader) throws IOException {
            final Builder builder = new Builder();
            // The token returned here must be handed to endMessageAndGetUnknownFields after the
            // loop so the reader can close this message.
            final long beginMessage = protoReader.beginMessage();
            int nextTag;
            // Reads tags until nextTag reports -1 at the end of the message. If a tag appears more
            // than once, the later value replaces the earlier one because the setters overwrite.
            while ((nextTag = protoReader.nextTag()) != -1) {
                switch (nextTag) {
                    case 1: {
                        try {
                            builder.error_code(SafeBrowsingErrorType.ADAPTER.decode(protoReader));
                            continue;
                        }
                        catch (ProtoAdapter.EnumConstantNotFoundException ex) {
                            // An enum number unknown to SafeBrowsingErrorType leaves error_code
                            // unset and is kept as a VARINT unknown field under tag 1. For
                            // example, wire value 99 gives error_code null plus an unknown field
                            // (1, 99), which re-encoding writes back unchanged.
                            builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long)ex.value);
                            continue;
                        }
                    }
                    case 2: {
                        builder.error_description(ProtoAdapter.STRING.decode(protoReader));
                        continue;
                    }
                    case 3: {
                        builder.domain_name(ProtoAdapter.STRING.decode(protoReader));
                        continue;
                    }
                    case 4: {
                        builder.connection_time(ProtoAdapter.INT32.decode(protoReader));
                        continue;
                    }
                    case 5: {
                        builder.dns_rtt(ProtoAdapter.INT32.decode(protoReader));
                        continue;
                    }
                    case 6: {
                        builder.protocol_name(ProtoAdapter.STRING.decode(protoReader));
                        continue;
                    }
                    case 7: {
                        builder.tls_version(ProtoAdapter.STRING.decode(protoReader));
                        continue;
                    }
                    default: {
                        // Unrecognised tags are skipped here but remembered by the reader; they
                        // come back from endMessageAndGetUnknownFields below.
                        protoReader.readUnknownField(nextTag);
                        continue;
                    }
                }
            }
            // Adds the collected unknown fields after the loop, so they end up in the built
            // message and survive a decode–encode round trip.
            builder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
            return builder.build();
        }

        @Override
        public DomainResolutionTime redact(final DomainResolutionTime domainResolutionTime) {
            // No field of this message is marked redacted, so redaction keeps every known value
            // and only drops the unknown fields.
            final Builder builder = domainResolutionTime.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
