/*
 * Holds one safe-browsing error report as an immutable Wire protobuf message and converts it to
 * and from the proto2 wire format. The report has an enum type, four optional strings and an
 * integer count. Instances come from the constructors or from a filled Builder and build, and
 * newBuilder copies a message back into a Builder. The nested adapter in ADAPTER sizes, writes and
 * reads the fields under tags 1 and 10 to 14. It keeps any other tag as unknown-field bytes, so
 * those survive a decode and re-encode.
 */
package metrics;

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

public final class SafeBrowsingError extends Message<SafeBrowsingError, SafeBrowsingError.Builder> {
    static {
        NativeCore.registerClass(SafeBrowsingError.class, 102);
    }

    /**
     * The string defaults are null, so an absent string field and its default look the same.
     */
    public static final String DEFAULT_DETAILS = null;

    public static final String DEFAULT_ENCRYPTED_DNS_URL = null;

    public static final String DEFAULT_SERVING_TIER_HOSTNAME = null;

    public static final String DEFAULT_SERVING_TIER_IP = null;

    public static final ProtoAdapter<SafeBrowsingError> ADAPTER = new ProtoAdapter_SafeBrowsingError();

    /**
     * The Builder and constructors shown never read these defaults: a field left unset stays null
     * instead of becoming SB_ERROR_NONE or 0, so a reader needing a fallback must apply it itself.
     */
    public static final SafeBrowsingErrorType DEFAULT_TYPE = SafeBrowsingErrorType.SB_ERROR_NONE;

    public static final Integer DEFAULT_COUNT = 0;

    /**
     * Every field is nullable, and null means absent: the Wire adapters write nothing for it and
     * count 0 bytes. Tags 2 to 9 are unused, so input carrying them is kept as unknown fields.
     */
    @WireField(
            tag = 1,
            adapter = "metrics.SafeBrowsingErrorType#ADAPTER"
    )
    public final SafeBrowsingErrorType type;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String details;

    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String serving_tier_hostname;

    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String serving_tier_ip;

    /**
     * Encoded as an int32 varint: 5 takes 1 byte after a 1-byte key, but a negative count is
     * sign-extended to 10 bytes.
     */
    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer count;

    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String encrypted_dns_url;

    public SafeBrowsingError(SafeBrowsingErrorType type, String details, String serving_tier_hostname, String serving_tier_ip, Integer count, String encrypted_dns_url) {
        this(type, details, serving_tier_hostname, serving_tier_ip, count, encrypted_dns_url, ByteString.EMPTY);
    }

    public SafeBrowsingError(SafeBrowsingErrorType type, String details, String serving_tier_hostname, String serving_tier_ip, Integer count, String encrypted_dns_url, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.details = details;
        this.serving_tier_hostname = serving_tier_hostname;
        this.serving_tier_ip = serving_tier_ip;
        this.count = count;
        this.encrypted_dns_url = encrypted_dns_url;
    }

    @Override
    public SafeBrowsingError.Builder newBuilder() {
        SafeBrowsingError.Builder builder = new SafeBrowsingError.Builder();
        builder.type = this.type;
        builder.details = this.details;
        builder.serving_tier_hostname = this.serving_tier_hostname;
        builder.serving_tier_ip = this.serving_tier_ip;
        builder.count = this.count;
        builder.encrypted_dns_url = this.encrypted_dns_url;
        // Unknown fields are copied too, so building the copy unchanged gives a message equal to
        // this one.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SafeBrowsingError)) {
            return false;
        }
        SafeBrowsingError o = (SafeBrowsingError) other;
        // Unknown fields count toward equality, so two messages with the same known fields but
        // different leftover decoded bytes are unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(type, o.type)
                && Internal.equals(details, o.details)
                && Internal.equals(serving_tier_hostname, o.serving_tier_hostname)
                && Internal.equals(serving_tier_ip, o.serving_tier_ip)
                && Internal.equals(count, o.count)
                && Internal.equals(encrypted_dns_url, o.encrypted_dns_url);
    }

    @Override
    public int hashCode() {
        // This uses the cache field inherited from Message, where 0 means not yet computed. A
        // message whose hash really is 0 therefore recomputes it on each call, always getting the
        // same number because the fields are final.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Folds the fields in the order equals compares them, using multiplier 37 and 0 for
            // null.
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (details != null ? details.hashCode() : 0);
            result = result * 37 + (serving_tier_hostname != null ? serving_tier_hostname.hashCode() : 0);
            result = result * 37 + (serving_tier_ip != null ? serving_tier_ip.hashCode() : 0);
            result = result * 37 + (count != null ? count.hashCode() : 0);
            result = result * 37 + (encrypted_dns_url != null ? encrypted_dns_url.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Appends only non-null fields, each after a label from NativeCore.getString. Strings pass
        // through Internal.sanitize, while type and count are appended as they are.
        StringBuilder builder = new StringBuilder();
        if (type != null) {
            builder.append(NativeCore.getString(815476914));
            builder.append(type);
        }
        if (details != null) {
            builder.append(NativeCore.getString(435012682));
            builder.append(Internal.sanitize(details));
        }
        if (serving_tier_hostname != null) {
            builder.append(NativeCore.getString(129695625));
            builder.append(Internal.sanitize(serving_tier_hostname));
        }
        if (serving_tier_ip != null) {
            builder.append(NativeCore.getString(80844538));
            builder.append(Internal.sanitize(serving_tier_ip));
        }
        if (count != null) {
            builder.append(NativeCore.getString(1949030805));
            builder.append(count);
        }
        if (encrypted_dns_url != null) {
            builder.append(NativeCore.getString(2142961230));
            builder.append(Internal.sanitize(encrypted_dns_url));
        }
        // Passes the assembled text, the range 0 to 2, another looked-up string and a closing
        // brace to StringBuilderUtils.replaceAndAppend and returns its result. The builder is
        // still empty here when no field is set.
        return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(769540647), '}');
    }

    /**
     * Setters return this for chaining, and build runs no checks, so any mix of fields, including
     * all null, is accepted.
     */
    public static final class Builder extends Message.Builder<SafeBrowsingError, Builder> {
        public SafeBrowsingErrorType type;

        public String details;

        public String serving_tier_hostname;

        public String serving_tier_ip;

        public Integer count;

        public String encrypted_dns_url;

        public Builder() {
        }

        public Builder type(SafeBrowsingErrorType type) {
            this.type = type;
            return this;
        }

        public Builder details(String details) {
            this.details = details;
            return this;
        }

        public Builder serving_tier_hostname(String serving_tier_hostname) {
            this.serving_tier_hostname = serving_tier_hostname;
            return this;
        }

        public Builder serving_tier_ip(String serving_tier_ip) {
            this.serving_tier_ip = serving_tier_ip;
            return this;
        }

        public Builder count(Integer count) {
            this.count = count;
            return this;
        }

        public Builder encrypted_dns_url(String encrypted_dns_url) {
            this.encrypted_dns_url = encrypted_dns_url;
            return this;
        }

        @Override
        public SafeBrowsingError build() {
            return new SafeBrowsingError(type, details, serving_tier_hostname, serving_tier_ip, count, encrypted_dns_url, buildUnknownFields());
        }
    }

    public static final class ProtoAdapter_SafeBrowsingError extends ProtoAdapter<SafeBrowsingError> {
        public ProtoAdapter_SafeBrowsingError() {
            // Length-delimited encoding means that, when nested in another message, this one is
            // written as a length-prefixed block. The type URL and source file arguments come from
            // NativeCore.getString, and the identity is null.
            super(FieldEncoding.LENGTH_DELIMITED, SafeBrowsingError.class, NativeCore.getString(1988276440), Syntax.PROTO_2, null, NativeCore.getString(1465993643));
        }

        @Override
        public int encodedSize(SafeBrowsingError value) {
            // Sums each field's keyed size plus the raw unknown bytes. Example: type
            // SB_ERROR_VENDOR is a 1-byte key plus varint 1000 in 2 bytes, giving 3; count 5 adds
            // 1 + 1 = 2; details "ab" adds key 1, length 1 and 2 bytes, giving 4; the total is 9.
            return SafeBrowsingErrorType.ADAPTER.encodedSizeWithTag(1, value.type)
                    + ProtoAdapter.STRING.encodedSizeWithTag(10, value.details)
                    + ProtoAdapter.STRING.encodedSizeWithTag(11, value.serving_tier_hostname)
                    + ProtoAdapter.STRING.encodedSizeWithTag(12, value.serving_tier_ip)
                    + ProtoAdapter.INT32.encodedSizeWithTag(13, value.count)
                    + ProtoAdapter.STRING.encodedSizeWithTag(14, value.encrypted_dns_url)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SafeBrowsingError value) throws IOException {
            // Writes in ascending tag order with unknown bytes last. A nested message's length
            // prefix comes from encodedSize, so any field added here must be added there too.
            SafeBrowsingErrorType.ADAPTER.encodeWithTag(writer, 1, value.type);
            ProtoAdapter.STRING.encodeWithTag(writer, 10, value.details);
            ProtoAdapter.STRING.encodeWithTag(writer, 11, value.serving_tier_hostname);
            ProtoAdapter.STRING.encodeWithTag(writer, 12, value.serving_tier_ip);
            ProtoAdapter.INT32.encodeWithTag(writer, 13, value.count);
            ProtoAdapter.STRING.encodeWithTag(writer, 14, value.encrypted_dns_url);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, SafeBrowsingError value) throws IOException {
            // ReverseProtoWriter fills its output from the end backwards, so the steps run
            // opposite to the forward encode and yield the same bytes.
            writer.writeBytes(value.unknownFields());
            ProtoAdapter.STRING.encodeWithTag(writer, 14, value.encrypted_dns_url);
            ProtoAdapter.INT32.encodeWithTag(writer, 13, value.count);
            ProtoAdapter.STRING.encodeWithTag(writer, 12, value.serving_tier_ip);
            ProtoAdapter.STRING.encodeWithTag(writer, 11, value.serving_tier_hostname);
            ProtoAdapter.STRING.encodeWithTag(writer, 10, value.details);
            SafeBrowsingErrorType.ADAPTER.encodeWithTag(writer, 1, value.type);
        }

        @Override
        public SafeBrowsingError decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed to endMessageAndGetUnknownFields, which
            // returns what readUnknownField collected.
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message. A repeated tag overwrites the earlier
            // value, so the last one wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // A number with no constant, such as 1001, makes the enum adapter throw.
                        // The raw number is then kept as an unknown varint under tag 1, and type
                        // keeps its earlier value.
                        try {
                            builder.type(SafeBrowsingErrorType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 10:
                        builder.details(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 11:
                        builder.serving_tier_hostname(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 12:
                        builder.serving_tier_ip(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 13:
                        builder.count(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 14:
                        builder.encrypted_dns_url(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Records any other tag so that encode writes it back out.
                        reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public SafeBrowsingError redact(SafeBrowsingError value) {
            // Copies every known field unchanged and drops only the unknown bytes.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

}
