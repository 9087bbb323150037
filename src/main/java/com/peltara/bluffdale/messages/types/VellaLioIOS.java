/*
 * Defines an immutable proto2 message with three required SettingState fields, two optional ones
 * and a repeated string list, plus its Wire adapter and a builder with public fields. The
 * adapter's decode fills a VellaLioIOSBuilder tag by tag, and build() rejects a missing required
 * state. The encoders write tags 1 to 6 and then the preserved unknown bytes. The class extends
 * the raw Message type, so the builder is filled by assigning its fields directly instead of
 * through setters, and the hash is cached in the inherited field after the first call.
 */
package com.peltara.bluffdale.messages.types;

import text.StringBuilders;

import com.peltara.bluffdale.enums.SettingState;
import com.peltara.bluffdale.messages.presence.ListHashUtil;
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
import java.util.List;

import okio.ByteString;

import app.strings.NativeCore;

/**
 * Extending Message without type arguments means the builder and adapter types are not tied to
 * this class at compile time.
 */
public final class VellaLioIOS extends Message {
    /**
     * Typed as the concrete adapter class and handed to the superclass constructor, which uses it
     * for the inherited encoding methods.
     */
    public static final VellaLioIOSAdapter ADAPTER = new VellaLioIOSAdapter();
    @WireField(
        adapter = "com.peltara.bluffdale.enums.SettingState#ADAPTER",
        label = WireField.Label.REQUIRED,
        tag = 1
    )
    public final SettingState primarySettingState;
    @WireField(
        adapter = "com.peltara.bluffdale.enums.SettingState#ADAPTER",
        label = WireField.Label.REQUIRED,
        tag = 2
    )
    public final SettingState secondarySettingState;
    @WireField(
        adapter = "com.peltara.bluffdale.enums.SettingState#ADAPTER",
        label = WireField.Label.REQUIRED,
        tag = 3
    )
    public final SettingState tertiarySettingState;
    /**
     * Tag 4 is declared fourth, but the constructor takes this list after the two optional states,
     * so argument order does not follow tag order.
     */
    @WireField(
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED,
        tag = 4
    )
    public final List<String> stringValues;
    /**
     * Optional, so it may be null; encodeWithTag writes nothing for null, and equals, hashCode and
     * toString each check for null before using it.
     */
    @WireField(
        adapter = "com.peltara.bluffdale.enums.SettingState#ADAPTER",
        tag = 5
    )
    public final SettingState optionalSettingState;
    /**
     * Optional tag 6, with the same null handling as tag 5.
     */
    @WireField(
        adapter = "com.peltara.bluffdale.enums.SettingState#ADAPTER",
        tag = 6
    )
    public final SettingState extraSettingState;

    /**
     * Argument order is the three required states, the optional tag 5 and tag 6 states, then the
     * string list and the unknown bytes; a caller passing values in tag order would put the list
     * in the wrong slot.
     */
    public VellaLioIOS(SettingState primarySettingState, SettingState secondarySettingState, SettingState tertiarySettingState, SettingState optionalSettingState, SettingState extraSettingState, List stringValues, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.primarySettingState = primarySettingState;
        this.secondarySettingState = secondarySettingState;
        this.tertiarySettingState = tertiarySettingState;
        // immutableCopyOf returns a list this message keeps unchanged and fails if any element is
        // null, so stringValues is never null and holds no null element.
        this.stringValues = Internal.immutableCopyOf(NativeCore.getString(1046201216), stringValues);
        this.optionalSettingState = optionalSettingState;
        this.extraSettingState = extraSettingState;
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof VellaLioIOS)) {
            return false;
        } else {
            VellaLioIOS o = (VellaLioIOS)other;
            // Optional states go through Internal.equals, which counts two nulls as equal; the
            // required states use equals directly and must be non-null.
            return this.unknownFields().equals(o.unknownFields()) && this.primarySettingState.equals(o.primarySettingState) && this.secondarySettingState.equals(o.secondarySettingState) && this.tertiarySettingState.equals(o.tertiarySettingState) && this.stringValues.equals(o.stringValues) && Internal.equals(this.optionalSettingState, o.optionalSettingState) && Internal.equals(this.extraSettingState, o.extraSettingState);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + this.primarySettingState.hashCode();
            result = result * 37 + this.secondarySettingState.hashCode();
            result = result * 37 + this.tertiarySettingState.hashCode();
            // ListHashUtil.hashList receives the running hash already multiplied by 37, the list
            // and the multiplier 37, and its return value becomes the new running hash.
            result = ListHashUtil.hashList(result * 37, this.stringValues, 37);
            result = result + (this.optionalSettingState != null?this.optionalSettingState.hashCode():0);
            // A null optional state adds 0, so a message with both optional states null still gets
            // a stable hash.
            result = result * 37 + (this.extraSettingState != null?this.extraSettingState.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    /**
     * The return type is the raw Message.Builder. Cast it to VellaLioIOSBuilder to reach the
     * fields.
     */
    public Message.Builder newBuilder() {
        // Each field and the unknown bytes are copied across; the list goes through
        // Internal.copyOf so that adding strings to the builder leaves this message unchanged.
        VellaLioIOSBuilder builder = new VellaLioIOSBuilder();
        builder.primarySettingState = this.primarySettingState;
        builder.secondarySettingState = this.secondarySettingState;
        builder.tertiarySettingState = this.tertiarySettingState;
        builder.stringValues = Internal.copyOf(this.stringValues);
        builder.optionalSettingState = this.optionalSettingState;
        builder.extraSettingState = this.extraSettingState;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public String toString() {
        // The required states are always printed, while the list and each optional state are added
        // only when non-empty or non-null.
        StringBuilder builder = StringBuilders.startStringBuilder(NativeCore.getString(1378504024));
        builder.append(this.primarySettingState);
        builder.append(NativeCore.getString(772000269)).append(this.secondarySettingState);
        builder.append(NativeCore.getString(902001209)).append(this.tertiarySettingState);
        if(!this.stringValues.isEmpty()) {
            // Internal.sanitize is used instead of appending the list directly, so the strings are
            // formatted by Wire's own helper.
            builder.append(NativeCore.getString(1216075096)).append(Internal.sanitize(this.stringValues));
        }

        if(this.optionalSettingState != null) {
            builder.append(NativeCore.getString(725893297)).append(this.optionalSettingState);
        }

        if(this.extraSettingState != null) {
            builder.append(NativeCore.getString(1510163126)).append(this.extraSettingState);
        }

        return com.peltara.events.StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(1277088518), '}');
    }

    static {
        SettingState state = SettingState.STATE_ENABLED;
    }

    public static final class VellaLioIOSAdapter extends ProtoAdapter<VellaLioIOS> {
        /**
         * Passes LENGTH_DELIMITED because the message is nested as a length-prefixed field, and
         * PROTO_2 to match the required and optional labels.
         */
        public VellaLioIOSAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, VellaLioIOS.class, NativeCore.getString(497151375), Syntax.PROTO_2, null, NativeCore.getString(506653275));
        }

        /**
         * A null optional state and an empty list each count as 0 bytes, matching what the
         * encoders skip; this sum must stay in step with both encode methods.
         */
        public int encodedSize(VellaLioIOS value) {
            return SettingState.ADAPTER.encodedSizeWithTag(1, value.primarySettingState) + SettingState.ADAPTER.encodedSizeWithTag(2, value.secondarySettingState) + SettingState.ADAPTER.encodedSizeWithTag(3, value.tertiarySettingState) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.stringValues) + SettingState.ADAPTER.encodedSizeWithTag(5, value.optionalSettingState) + SettingState.ADAPTER.encodedSizeWithTag(6, value.extraSettingState) + value.unknownFields().size();
        }

        /**
         * Fields go out in ascending tag order, and the preserved unknown bytes are appended last,
         * unchanged.
         */
        public void encode(ProtoWriter writer, VellaLioIOS value) throws IOException {
            SettingState.ADAPTER.encodeWithTag(writer, 1, value.primarySettingState);
            SettingState.ADAPTER.encodeWithTag(writer, 2, value.secondarySettingState);
            SettingState.ADAPTER.encodeWithTag(writer, 3, value.tertiarySettingState);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.stringValues);
            SettingState.ADAPTER.encodeWithTag(writer, 5, value.optionalSettingState);
            SettingState.ADAPTER.encodeWithTag(writer, 6, value.extraSettingState);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reverse writing fills the buffer from the end, so tags run from 6 down to 1 after the
         * unknown bytes, which produces the same output as the forward encode.
         */
        public void encode(ReverseProtoWriter writer, VellaLioIOS value) throws IOException {
            writer.writeBytes(value.unknownFields());
            SettingState.ADAPTER.encodeWithTag(writer, 6, value.extraSettingState);
            SettingState.ADAPTER.encodeWithTag(writer, 5, value.optionalSettingState);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.stringValues);
            SettingState.ADAPTER.encodeWithTag(writer, 3, value.tertiarySettingState);
            SettingState.ADAPTER.encodeWithTag(writer, 2, value.secondarySettingState);
            SettingState.ADAPTER.encodeWithTag(writer, 1, value.primarySettingState);
        }

        /**
         * Assigns builder fields directly: a repeated state tag overwrites the earlier value,
         * while each tag-4 string is appended.
         */
        public VellaLioIOS decode(ProtoReader reader) throws IOException {
            VellaLioIOSBuilder builder = new VellaLioIOSBuilder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if(tag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }

                // Enum values this version does not know are kept as unknown fields.
                switch(tag) {
                case 1:
                    try {
                        builder.primarySettingState = SettingState.ADAPTER.decode(reader);
                        break;
                    } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                        // The raw number is kept as a varint under its own tag so that it survives
                        // re-encoding; for tags 1 to 3 the field stays null and build() then
                        // throws, while for tags 5 and 6 the message still builds with that field
                        // null.
                        builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                        break;
                    }
                case 2:
                    try {
                        builder.secondarySettingState = SettingState.ADAPTER.decode(reader);
                        break;
                    } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                        builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                        break;
                    }
                case 3:
                    try {
                        builder.tertiarySettingState = SettingState.ADAPTER.decode(reader);
                        break;
                    } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                        builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                        break;
                    }
                case 4:
                    // Each occurrence adds one string, so the list keeps the order in which the
                    // strings appear on the wire.
                    builder.stringValues.add(ProtoAdapter.STRING.decode(reader));
                    break;
                case 5:
                    try {
                        builder.optionalSettingState = SettingState.ADAPTER.decode(reader);
                        break;
                    } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                        builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                        break;
                    }
                case 6:
                    try {
                        builder.extraSettingState = SettingState.ADAPTER.decode(reader);
                        break;
                    } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                        builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                        break;
                    }
                default:
                    // Tags outside 1 to 6 are consumed and held by the reader until
                    // endMessageAndGetUnknownFields returns them.
                    reader.readUnknownField(tag);
                }
            }
        }

        /**
         * Copies every field and the unknown bytes into a new builder and then clears those bytes,
         * so the result differs from the input only in having no unknown fields.
         */
        public VellaLioIOS redact(VellaLioIOS value) {
            VellaLioIOSBuilder builder = new VellaLioIOSBuilder();
            builder.primarySettingState = value.primarySettingState;
            builder.secondarySettingState = value.secondarySettingState;
            builder.tertiarySettingState = value.tertiarySettingState;
            builder.stringValues = Internal.copyOf(value.stringValues);
            builder.optionalSettingState = value.optionalSettingState;
            builder.extraSettingState = value.extraSettingState;
            builder.addUnknownFields(value.unknownFields());
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Has no setter methods: callers assign the public fields and then call build().
     */
    public static final class VellaLioIOSBuilder extends Message.Builder {
        public SettingState primarySettingState;
        public SettingState secondarySettingState;
        public SettingState tertiarySettingState;
        /**
         * Starts as a fresh mutable list so that decode can append strings directly.
         */
        public List<String> stringValues = Internal.newMutableList();
        public SettingState optionalSettingState;
        public SettingState extraSettingState;

        /**
         * Only the three required states are checked, and missingRequiredFields names just the
         * null ones; null optional states and an empty list pass through to the constructor.
         */
        public VellaLioIOS build() {
            if(this.primarySettingState == null || this.secondarySettingState == null || this.tertiarySettingState == null) {
                throw Internal.missingRequiredFields(new Object[]{this.primarySettingState, NativeCore.getString(813421938), this.secondarySettingState, NativeCore.getString(628673881), this.tertiarySettingState, NativeCore.getString(927121425)});
            } else {
                return new VellaLioIOS(this.primarySettingState, this.secondarySettingState, this.tertiarySettingState, this.optionalSettingState, this.extraSettingState, this.stringValues, this.buildUnknownFields());
            }
        }
    }
}
