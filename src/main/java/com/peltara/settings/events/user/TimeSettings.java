package com.peltara.settings.events.user;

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
 * Time settings document of a DeviceSettingsUpdate. The code reads none of its fields, so all of
 * them are kept as unknown fields and written out again unchanged.
 */
public final class TimeSettings extends Message<TimeSettings, TimeSettings.Builder> {

    public static final ProtoAdapter<TimeSettings> ADAPTER = new Adapter();

    public TimeSettings(ByteString unknownFields) {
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
        return other == this || (other instanceof TimeSettings && unknownFields().equals(((TimeSettings) other).unknownFields()));
    }

    @Override
    public int hashCode() {
        return unknownFields().hashCode();
    }

    @Override
    public String toString() {
        return "TimeSettings{}";
    }

    public static final class Builder extends Message.Builder<TimeSettings, Builder> {

        public Builder() {
        }

        @Override
        public TimeSettings build() {
            return new TimeSettings(buildUnknownFields());
        }
    }

    public static final class Adapter extends ProtoAdapter<TimeSettings> {
        public Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, TimeSettings.class, null, Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(TimeSettings value) {
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, TimeSettings value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, TimeSettings value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public TimeSettings decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                reader.readUnknownField(tag);
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public TimeSettings redact(TimeSettings value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
