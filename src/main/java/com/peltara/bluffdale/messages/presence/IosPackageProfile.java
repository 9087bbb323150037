package com.peltara.bluffdale.messages.presence;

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
 * An iOS package's profile in a BinaryManifest; this Android client never fills one. The code reads none of its fields, so all of them are kept as unknown fields and written
 * out again unchanged.
 */
public final class IosPackageProfile extends Message<IosPackageProfile, IosPackageProfile.Builder> {

    public static final ProtoAdapter<IosPackageProfile> ADAPTER = new Adapter();

    public IosPackageProfile(ByteString unknownFields) {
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
        return other == this || (other instanceof IosPackageProfile && unknownFields().equals(((IosPackageProfile) other).unknownFields()));
    }

    @Override
    public int hashCode() {
        return unknownFields().hashCode();
    }

    @Override
    public String toString() {
        return "IosPackageProfile{}";
    }

    public static final class Builder extends Message.Builder<IosPackageProfile, Builder> {

        public Builder() {
        }

        @Override
        public IosPackageProfile build() {
            return new IosPackageProfile(buildUnknownFields());
        }
    }

    public static final class Adapter extends ProtoAdapter<IosPackageProfile> {
        public Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, IosPackageProfile.class, null, Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(IosPackageProfile value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, IosPackageProfile value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, IosPackageProfile value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public IosPackageProfile decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                reader.readUnknownField(tag);
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public IosPackageProfile redact(IosPackageProfile value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
