/*
 * Defines a Wire protobuf message with three optional booleans and two fields of the nested State
 * enum, at tags 1 to 5. The nested adapter reads tags in any order into a Builder and writes them
 * in ascending tag order, followed by the unknown-field bytes. Unrecognized tags and unrecognized
 * State numbers are both kept as unknown fields, so they are emitted again on encode. Builder has
 * no setter methods; its public fields are assigned directly and build passes them to the
 * constructor.
 */
package com.peltara.settings.events.device;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

import app.strings.NativeCore;

import com.peltara.events.StringBuilderUtils;

public final class MissingDeviceSettings extends Message<MissingDeviceSettings, MissingDeviceSettings.Builder> {
    /**
     * Held as the concrete adapter type; each instance hands it to the Message superclass.
     */
    public static final MissingDeviceSettingsAdapter ADAPTER = new MissingDeviceSettingsAdapter();
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 1)
    public final Boolean activated;
    /**
     * The field declaration order differs from the tag order, which runs activated 1, lockState 2,
     * wipeState 3, sirenEnabled 4, notifyEnabled 5.
     */
    @WireField(adapter = "com.peltara.settings.events.device.MissingDeviceSettings$State#ADAPTER", tag = 2)
    public final State lockState;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 5)
    public final Boolean notifyEnabled;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 4)
    public final Boolean sirenEnabled;
    @WireField(adapter = "com.peltara.settings.events.device.MissingDeviceSettings$State#ADAPTER", tag = 3)
    public final State wipeState;

    static {
        // Initializes State together with this class.
        State state = State.UNKNOWN;
    }

    /**
     * Parameters follow tag order, not field declaration order. Swapping the two State arguments
     * or the two trailing booleans still compiles but silently exchanges the values, so callers
     * must keep this order.
     */
    public MissingDeviceSettings(Boolean activated, State lockState, State wipeState, Boolean sirenEnabled, Boolean notifyEnabled, ByteString unknownFieldSet) {
        super(ADAPTER, unknownFieldSet);
        this.activated = activated;
        this.lockState = lockState;
        this.wipeState = wipeState;
        this.sirenEnabled = sirenEnabled;
        this.notifyEnabled = notifyEnabled;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<MissingDeviceSettings, Builder> {
        public Boolean activated;
        public State lockState;
        public Boolean notifyEnabled;
        public Boolean sirenEnabled;
        public State wipeState;

        @Override
        public final MissingDeviceSettings build() {
            // Arguments are passed in the constructor's tag order, so sirenEnabled (tag 4) comes
            // before notifyEnabled (tag 5).
            return new MissingDeviceSettings(this.activated, this.lockState, this.wipeState, this.sirenEnabled, this.notifyEnabled, super.buildUnknownFields());
        }
    }

    public static final class MissingDeviceSettingsAdapter extends ProtoAdapter<MissingDeviceSettings> {
        public MissingDeviceSettingsAdapter() {
            // Same argument layout as Wire's ProtoAdapter constructor: encoding, class, type URL,
            // proto2 syntax, null identity and source path, with the two strings taken from
            // NativeCore.decrypt.
            super(FieldEncoding.LENGTH_DELIMITED, MissingDeviceSettings.class, NativeCore.decrypt(318410621), Syntax.PROTO_2, null, NativeCore.decrypt(1376303777));
        }

        @Override
        public final MissingDeviceSettings decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                // At the end of the message the builder's fields go straight to the constructor,
                // which gives the same result as build.
                if (nextTag == -1) {
                    builder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
                    return new MissingDeviceSettings(builder.activated, builder.lockState, builder.wipeState, builder.sirenEnabled, builder.notifyEnabled, builder.buildUnknownFields());
                } else if (nextTag == 1) {
                    builder.activated = (Boolean) ProtoAdapter.BOOL.decode(protoReader);
                } else if (nextTag == 2) {
                    try {
                        // Wire's EnumAdapter throws EnumConstantNotFoundException when fromValue
                        // returns null, and the number is then saved as an unknown varint at tag
                        // 2. Example: a lockState of 7 leaves lockState null and is re-encoded as
                        // tag 2 with value 7 among the unknown fields.
                        builder.lockState = State.ADAPTER.decode(protoReader);
                    } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                        builder.addUnknownField(nextTag, FieldEncoding.VARINT, Long.valueOf((long) e.value));
                    }
                } else if (nextTag == 3) {
                    try {
                        // Same handling as lockState, so an unrecognized wipeState number is kept
                        // as an unknown varint at tag 3.
                        builder.wipeState = State.ADAPTER.decode(protoReader);
                    } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                        builder.addUnknownField(nextTag, FieldEncoding.VARINT, Long.valueOf((long) e.value));
                    }
                } else if (nextTag == 4) {
                    builder.sirenEnabled = (Boolean) ProtoAdapter.BOOL.decode(protoReader);
                } else if (nextTag != 5) {
                    protoReader.readUnknownField(nextTag);
                } else {
                    builder.notifyEnabled = (Boolean) ProtoAdapter.BOOL.decode(protoReader);
                }
            }
        }

        @Override
        public final void encode(ProtoWriter protoWriter, MissingDeviceSettings missingDeviceSettings) throws IOException {
            // A null field is not written. Known fields go out in tag order, before the unknown
            // bytes.
            ProtoAdapter.BOOL.encodeWithTag(protoWriter, 1, missingDeviceSettings.activated);
            State.ADAPTER.encodeWithTag(protoWriter, 2, missingDeviceSettings.lockState);
            State.ADAPTER.encodeWithTag(protoWriter, 3, missingDeviceSettings.wipeState);
            ProtoAdapter.BOOL.encodeWithTag(protoWriter, 4, missingDeviceSettings.sirenEnabled);
            ProtoAdapter.BOOL.encodeWithTag(protoWriter, 5, missingDeviceSettings.notifyEnabled);
            protoWriter.writeBytes(missingDeviceSettings.unknownFields());
        }

        @Override
        public final int encodedSize(MissingDeviceSettings missingDeviceSettings) {
            // Example: activated=true and lockState=ON, with the other fields null and no unknown
            // fields, gives 4 bytes, since each of the two fields takes one key byte and one value
            // byte.
            return ProtoAdapter.BOOL.encodedSizeWithTag(5, missingDeviceSettings.notifyEnabled) + ProtoAdapter.BOOL.encodedSizeWithTag(4, missingDeviceSettings.sirenEnabled) + State.ADAPTER.encodedSizeWithTag(3, missingDeviceSettings.wipeState) + State.ADAPTER.encodedSizeWithTag(2, missingDeviceSettings.lockState) + ProtoAdapter.BOOL.encodedSizeWithTag(1, missingDeviceSettings.activated) + missingDeviceSettings.unknownFields().size();
        }

        @Override
        public final MissingDeviceSettings redact(MissingDeviceSettings missingDeviceSettings) {
            Builder newBuilder = missingDeviceSettings.newBuilder();
            newBuilder.clearUnknownFields();
            // Only the unknown fields are dropped; none of the five declared fields is cleared.
            return new MissingDeviceSettings(newBuilder.activated, newBuilder.lockState, newBuilder.wipeState, newBuilder.sirenEnabled, newBuilder.notifyEnabled, newBuilder.buildUnknownFields());
        }

        @Override
        public final void encode(ReverseProtoWriter reverseProtoWriter, MissingDeviceSettings missingDeviceSettings) throws IOException {
            // The reverse writer builds its output from the end, so writing the unknown bytes
            // first and then tags 5 down to 1 produces tags 1 to 5 followed by the unknown fields,
            // the same as the forward encode.
            reverseProtoWriter.writeBytes(missingDeviceSettings.unknownFields());
            ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 5, missingDeviceSettings.notifyEnabled);
            ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 4, missingDeviceSettings.sirenEnabled);
            State.ADAPTER.encodeWithTag(reverseProtoWriter, 3, missingDeviceSettings.wipeState);
            State.ADAPTER.encodeWithTag(reverseProtoWriter, 2, missingDeviceSettings.lockState);
            ProtoAdapter.BOOL.encodeWithTag(reverseProtoWriter, 1, missingDeviceSettings.activated);
        }
    }

    /**
     * The numbers 0, 1 and 2 are the values written on the wire; getValue supplies them for
     * encoding and fromValue maps them back.
     */
    public enum State implements WireEnum {
        UNKNOWN(0),
        ON(1),
        OFF(2);
        
        public static final StateAdapter ADAPTER = new StateAdapter();
        public final int value;

        public static final class StateAdapter extends EnumAdapter<State> {
            public StateAdapter() {
                // Created once as State.ADAPTER and used for both State fields.
                super(State.class, Syntax.PROTO_2, State.UNKNOWN);
            }

            @Override
            public final State fromValue(int i) {
                if (i == 0) {
                    return State.UNKNOWN;
                }
                if (i == 1) {
                    return State.ON;
                }
                if (i != 2) {
                    return null;
                }
                return State.OFF;
            }
        }

        private State(int i) {
            this.value = i;
        }

        @Override
        public final int getValue() {
            return this.value;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MissingDeviceSettings)) {
            return false;
        }
        MissingDeviceSettings missingDeviceSettings = (MissingDeviceSettings) obj;
        // All five fields and the unknown fields must match; Internal.equals treats two nulls as
        // equal.
        if (!(unknownFields().equals(missingDeviceSettings.unknownFields()) && Internal.equals(this.activated, missingDeviceSettings.activated) && Internal.equals(this.lockState, missingDeviceSettings.lockState) && Internal.equals(this.wipeState, missingDeviceSettings.wipeState) && Internal.equals(this.sirenEnabled, missingDeviceSettings.sirenEnabled) && Internal.equals(this.notifyEnabled, missingDeviceSettings.notifyEnabled))) {
            equal = false;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // The hash is cached in the inherited field, where 0 means not yet computed, so a real
        // hash of 0 is recomputed on every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Starting from the unknown-fields hash, each step multiplies the running value by 37 and
        // adds the next field's hash, with null counting as 0, in tag order from activated to
        // notifyEnabled.
        int hashCode = (((((((((unknownFields().hashCode() * 37) + (this.activated != null ? this.activated.hashCode() : 0)) * 37) + (this.lockState != null ? this.lockState.hashCode() : 0)) * 37) + (this.wipeState != null ? this.wipeState.hashCode() : 0)) * 37) + (this.sirenEnabled != null ? this.sirenEnabled.hashCode() : 0)) * 37) + (this.notifyEnabled != null ? this.notifyEnabled.hashCode() : 0);
        this.hashCode = hashCode;
        return hashCode;
    }

    @Override
    public final Builder newBuilder() {
        // Copies every field and the unknown fields, so calling build on an unchanged builder
        // yields a message equal to this one.
        Builder builder = new Builder();
        builder.activated = this.activated;
        builder.lockState = this.lockState;
        builder.wipeState = this.wipeState;
        builder.sirenEnabled = this.sirenEnabled;
        builder.notifyEnabled = this.notifyEnabled;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Each non-null field is appended after its own label string, and null fields are left out
        // of the text.
        if (this.activated != null) {
            stringBuilder.append(NativeCore.decrypt(1128020298));
            stringBuilder.append(this.activated);
        }
        if (this.lockState != null) {
            stringBuilder.append(NativeCore.decrypt(1926793432));
            stringBuilder.append(this.lockState);
        }
        if (this.wipeState != null) {
            stringBuilder.append(NativeCore.decrypt(309667723));
            stringBuilder.append(this.wipeState);
        }
        if (this.sirenEnabled != null) {
            stringBuilder.append(NativeCore.decrypt(425203929));
            stringBuilder.append(this.sirenEnabled);
        }
        if (this.notifyEnabled != null) {
            stringBuilder.append(NativeCore.decrypt(144054385));
            stringBuilder.append(this.notifyEnabled);
        }
        return StringBuilderUtils.replaceAndAppend(stringBuilder, 0, 2, NativeCore.decrypt(1272642987), '}');
    }
}
