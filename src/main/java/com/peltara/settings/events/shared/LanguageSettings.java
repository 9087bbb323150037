package com.peltara.settings.events.shared;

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
 * Language settings document of a DeviceSettingsUpdate. The code reads none of its fields, so all of
 * them are kept as unknown fields and written out again unchanged.
 */
public final class LanguageSettings extends Message<LanguageSettings, LanguageSettings.Builder> {

    public static final ProtoAdapter<LanguageSettings> ADAPTER = new Adapter();

    public LanguageSettings(ByteString unknownFields) {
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
        return other == this || (other instanceof LanguageSettings && unknownFields().equals(((LanguageSettings) other).unknownFields()));
    }

    @Override
    public int hashCode() {
        return unknownFields().hashCode();
    }

    @Override
    public String toString() {
        return "LanguageSettings{}";
    }

    public static final class Builder extends Message.Builder<LanguageSettings, Builder> {

        public Builder() {
        }

        @Override
        public LanguageSettings build() {
            return new LanguageSettings(buildUnknownFields());
        }
    }

    public static final class Adapter extends ProtoAdapter<LanguageSettings> {
        public Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LanguageSettings.class, null, Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(LanguageSettings value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LanguageSettings value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, LanguageSettings value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LanguageSettings decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                reader.readUnknownField(tag);
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public LanguageSettings redact(LanguageSettings value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
