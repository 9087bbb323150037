package com.peltara.events;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;

import okio.ByteString;

/**
 * Identity metadata attached to a Metron event. The code reads none of its fields, so all of them are kept as unknown fields and written
 * out again unchanged.
 */
public final class IdentityMetadata extends Message<IdentityMetadata, IdentityMetadata.Builder> {

    public static final ProtoAdapter<IdentityMetadata> ADAPTER = new Adapter();

    public IdentityMetadata(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        return other == this || (other instanceof IdentityMetadata && unknownFields().equals(((IdentityMetadata) other).unknownFields()));
    }

    @Override
    public int hashCode() {
        return unknownFields().hashCode();
    }

    @Override
    public String toString() {
        return "IdentityMetadata{}";
    }

    public static final class Builder extends Message.Builder<IdentityMetadata, Builder> {

        public Builder() {
        }

        @Override
        public IdentityMetadata build() {
            return new IdentityMetadata(buildUnknownFields());
        }
    }

    public static final class Adapter extends ProtoAdapter<IdentityMetadata> {
        public Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, IdentityMetadata.class, null, Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(IdentityMetadata value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, IdentityMetadata value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, IdentityMetadata value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public IdentityMetadata decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                reader.readUnknownField(tag);
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public IdentityMetadata redact(IdentityMetadata value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
