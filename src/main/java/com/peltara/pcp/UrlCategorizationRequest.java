package com.peltara.pcp;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import java.io.IOException;
import java.util.Objects;

import okio.ByteString;

/**
 * A request to the PCP service to categorize one URL. Every field is null when it was not set.
 * The field numbers are this project's own.
 */
public final class UrlCategorizationRequest extends Message<UrlCategorizationRequest, UrlCategorizationRequest.Builder> {

    public static final ProtoAdapter<UrlCategorizationRequest> ADAPTER = new Adapter();

    public final String domain;
    public final String device_guid_hash;
    public final String scheme;
    public final String path;
    public final String user_agent;
    public final UrlSource url_source;

    public UrlCategorizationRequest(String domain, String device_guid_hash, String scheme, String path,
            String user_agent, UrlSource url_source, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.domain = domain;
        this.device_guid_hash = device_guid_hash;
        this.scheme = scheme;
        this.path = path;
        this.user_agent = user_agent;
        this.url_source = url_source;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.domain = domain;
        builder.device_guid_hash = device_guid_hash;
        builder.scheme = scheme;
        builder.path = path;
        builder.user_agent = user_agent;
        builder.url_source = url_source;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UrlCategorizationRequest)) return false;
        UrlCategorizationRequest o = (UrlCategorizationRequest) other;
        return unknownFields().equals(o.unknownFields()) && Objects.equals(domain, o.domain)
                && Objects.equals(device_guid_hash, o.device_guid_hash) && Objects.equals(scheme, o.scheme)
                && Objects.equals(path, o.path) && Objects.equals(user_agent, o.user_agent)
                && Objects.equals(url_source, o.url_source);
    }

    @Override
    public int hashCode() {
        return Objects.hash(unknownFields(), domain, device_guid_hash, scheme, path, user_agent, url_source);
    }

    /** Where the URL to categorize was seen. */
    public enum UrlSource implements WireEnum {
        PCP_INTERCEPT(1);

        public static final ProtoAdapter<UrlSource> ADAPTER = new EnumAdapter<UrlSource>(UrlSource.class, Syntax.PROTO_2, null) {
            @Override
            protected UrlSource fromValue(int value) {
                return UrlSource.fromValue(value);
            }
        };

        private final int value;

        UrlSource(int value) {
            this.value = value;
        }

        public static UrlSource fromValue(int value) {
            return value == 1 ? PCP_INTERCEPT : null;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    public static final class Builder extends Message.Builder<UrlCategorizationRequest, Builder> {
        public String domain;
        public String device_guid_hash;
        public String scheme;
        public String path;
        public String user_agent;
        public UrlSource url_source;

        public Builder domain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder device_guid_hash(String device_guid_hash) {
            this.device_guid_hash = device_guid_hash;
            return this;
        }

        public Builder scheme(String scheme) {
            this.scheme = scheme;
            return this;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder user_agent(String user_agent) {
            this.user_agent = user_agent;
            return this;
        }

        public Builder url_source(UrlSource url_source) {
            this.url_source = url_source;
            return this;
        }

        @Override
        public UrlCategorizationRequest build() {
            return new UrlCategorizationRequest(domain, device_guid_hash, scheme, path, user_agent, url_source,
                    buildUnknownFields());
        }
    }

    static final class Adapter extends ProtoAdapter<UrlCategorizationRequest> {
        Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, UrlCategorizationRequest.class, null, Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(UrlCategorizationRequest value) {
            return STRING.encodedSizeWithTag(1, value.domain)
                    + STRING.encodedSizeWithTag(2, value.device_guid_hash)
                    + STRING.encodedSizeWithTag(3, value.scheme)
                    + STRING.encodedSizeWithTag(4, value.path)
                    + STRING.encodedSizeWithTag(5, value.user_agent)
                    + UrlSource.ADAPTER.encodedSizeWithTag(6, value.url_source)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UrlCategorizationRequest value) throws IOException {
            STRING.encodeWithTag(writer, 1, value.domain);
            STRING.encodeWithTag(writer, 2, value.device_guid_hash);
            STRING.encodeWithTag(writer, 3, value.scheme);
            STRING.encodeWithTag(writer, 4, value.path);
            STRING.encodeWithTag(writer, 5, value.user_agent);
            UrlSource.ADAPTER.encodeWithTag(writer, 6, value.url_source);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UrlCategorizationRequest decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.domain(STRING.decode(reader)); break;
                    case 2: builder.device_guid_hash(STRING.decode(reader)); break;
                    case 3: builder.scheme(STRING.decode(reader)); break;
                    case 4: builder.path(STRING.decode(reader)); break;
                    case 5: builder.user_agent(STRING.decode(reader)); break;
                    case 6:
                        try {
                            builder.url_source(UrlSource.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    default: reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public UrlCategorizationRequest redact(UrlCategorizationRequest value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
