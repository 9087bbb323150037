/*
 * Defines a Wire protobuf message with one optional boolean, activated, at tag 1. The nested
 * adapter decodes the message from a ProtoReader, encodes it with either a forward or a reverse
 * writer, sizes it and redacts it. Fields with tags it does not define are kept as unknown-field
 * bytes, so they survive a decode followed by a re-encode. Builder collects values and build
 * creates the immutable message, while newBuilder copies a message back into a builder.
 */
package com.peltara.settings.events.device;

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

import com.peltara.events.StringBuilderUtils;

public final class DeviceAdminSettings extends Message<DeviceAdminSettings, DeviceAdminSettings.Builder> {
    /**
     * Single adapter shared by every instance through the Message superclass constructor.
     */
    public static final ProtoAdapter<DeviceAdminSettings> ADAPTER = new DeviceAdminSettingsAdapter();
    public static final Boolean DEFAULT_ACTIVATED = Boolean.FALSE;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 1)
    public final Boolean activated;

    /**
     * Mutable holder; build combines activated with the unknown fields gathered through
     * addUnknownFields into a new message.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<DeviceAdminSettings, Builder> {
        public Boolean activated;

        /**
         * Returns the builder for chaining; passing null clears the value.
         */
        public final Builder activated(Boolean activated) {
            this.activated = activated;
            return this;
        }

        @Override
        public final DeviceAdminSettings build() {
            return new DeviceAdminSettings(this.activated, super.buildUnknownFields());
        }
    }

    public static final class DeviceAdminSettingsAdapter extends ProtoAdapter<DeviceAdminSettings> {
        public DeviceAdminSettingsAdapter() {
            // Arguments follow Wire's ProtoAdapter constructor: the length-delimited encoding used
            // for messages, the Java class, the type URL, proto2 syntax, no identity value and the
            // source .proto path.
            super(FieldEncoding.LENGTH_DELIMITED, DeviceAdminSettings.class, "type.googleapis.com/settings.events.DeviceAdminSettings", Syntax.PROTO_2, null, "settings/device/device_admin_settings.proto");
        }

        @Override
        public final DeviceAdminSettings decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // nextTag returns -1 at the end of this message. The unknown fields gathered since
                // beginMessage are attached only at that point, so build sees all of them.
                if (nextTag == -1) {
                    builder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
                    return builder.build();
                } else if (nextTag != 1) {
                    // A tag other than 1 is skipped but recorded, so fields this class does not
                    // define are kept in unknownFields instead of being dropped.
                    protoReader.readUnknownField(nextTag);
                } else {
                    // If tag 1 appears more than once, the last value wins because each read
                    // overwrites the builder field. A message without tag 1 decodes with activated
                    // left null.
                    builder.activated((Boolean) ProtoAdapter.BOOL.decode(protoReader));
                }
            }
        }

        @Override
        public final void encode(ProtoWriter protoWriter, DeviceAdminSettings deviceAdminSettings) throws IOException {
            // A null activated writes nothing for tag 1, and the unknown fields follow the known
            // field.
            ProtoAdapter.BOOL.encodeWithTag(protoWriter, 1, deviceAdminSettings.activated);
            protoWriter.writeBytes(deviceAdminSettings.unknownFields());
        }

        @Override
        public final int encodedSize(DeviceAdminSettings deviceAdminSettings) {
            // Example: activated=true with no unknown fields gives 2 bytes, one key byte plus one
            // value byte, while a null activated gives 0.
            return deviceAdminSettings.unknownFields().size() + ProtoAdapter.BOOL.encodedSizeWithTag(1, deviceAdminSettings.activated);
        }

        @Override
        public final DeviceAdminSettings redact(DeviceAdminSettings deviceAdminSettings) {
            Builder newBuilder = deviceAdminSettings.newBuilder();
            // Only the unknown fields are removed; activated is kept as it is.
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }

        @Override
        public final void encode(ReverseProtoWriter reverseProtoWriter, DeviceAdminSettings deviceAdminSettings) throws IOException {
            // ReverseProtoWriter fills its output from the end, so writing the unknown fields
            // first and the field second yields the same byte order as the forward encode.
            reverseProtoWriter.writeBytes(deviceAdminSettings.unknownFields());
            ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 1, deviceAdminSettings.activated);
        }
    }

    public DeviceAdminSettings(Boolean activated) {
        // Shortcut for a message that carries no unknown fields.
        this(activated, ByteString.EMPTY);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof DeviceAdminSettings)) {
            return false;
        }
        DeviceAdminSettings deviceAdminSettings = (DeviceAdminSettings) obj;
        // Unknown fields count toward equality, so two messages with the same activated value but
        // different unknown bytes are unequal.
        if (!unknownFields().equals(deviceAdminSettings.unknownFields()) || !Internal.equals(this.activated, deviceAdminSettings.activated)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The cached hash lives in the inherited hashCode field, where 0 means not yet computed; a
        // message whose hash really is 0 recomputes it on every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Example: with activated null, the result is 37 times the unknown-fields hash plus 0.
        int hashCode = (unknownFields().hashCode() * 37) + (this.activated != null ? this.activated.hashCode() : 0);
        this.hashCode = hashCode;
        return hashCode;
    }

    @Override
    public final Builder newBuilder() {
        Builder builder = new Builder();
        builder.activated = this.activated;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Only a set field is written, each after its label string; a null activated is left out
        // of the text entirely.
        if (this.activated != null) {
            stringBuilder.append(NativeCore.decrypt(449774434));
            stringBuilder.append(this.activated);
        }
        return StringBuilderUtils.replaceAndAppend(stringBuilder, 0, 2, NativeCore.decrypt(1081843007), '}');
    }

    public DeviceAdminSettings(Boolean activated, ByteString unknownFieldSet) {
        super(ADAPTER, unknownFieldSet);
        this.activated = activated;
    }
}
