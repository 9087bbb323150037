/*
 * Defines an immutable proto2 message holding five required SettingState values and a repeated
 * list of AndroidPackage entries, together with the Wire adapter that turns it into bytes and
 * back, and a mutable Builder. Decoding reads tags into a Builder, and its build() checks the five
 * required states before calling the full constructor. Encoding writes tags 1 to 6 and then any
 * unknown-field bytes kept from an earlier decode. newBuilder() and redact() go back through the
 * Builder, and the short constructor delegates to the long one, so every instance passes through
 * the seven-argument constructor.
 */
package com.peltara.bluffdale.messages.types;

import text.StringBuilders;

import com.peltara.bluffdale.enums.SettingState;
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
 * The type parameters tie the message to its own Builder, so newBuilder() returns the concrete
 * builder and callers need no cast.
 */
public final class VellaLioAndroid extends Message<VellaLioAndroid, VellaLioAndroid.Builder> {
    /**
     * A single shared adapter, passed to the superclass constructor so the inherited encode and
     * toByteArray paths use it.
     */
    public static final ProtoAdapter<VellaLioAndroid> ADAPTER = new VellaLioAndroidAdapter();
    /**
     * build() does not fill in these STATE_UNKNOWN values, so a caller must still set each of the
     * five states or build() throws.
     */
    public static final SettingState DEFAULT_USB_DEBUGGING = SettingState.STATE_UNKNOWN;
    public static final SettingState DEFAULT_DEVELOPER_MODE = SettingState.STATE_UNKNOWN;
    public static final SettingState DEFAULT_LOCK_SCREEN = SettingState.STATE_UNKNOWN;
    public static final SettingState DEFAULT_ENCRYPTION = SettingState.STATE_UNKNOWN;
    public static final SettingState DEFAULT_INSTALL_NON_MARKET_APPS = SettingState.STATE_UNKNOWN;
    /**
     * The tag number in each annotation must match the literal used in encodedSize, in both encode
     * methods and in the decode switch, because the adapter writes those tags by hand.
     */
    @WireField(
        tag = 1,
        adapter = "com.peltara.bluffdale.enums.SettingState#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    public final SettingState usb_debugging;
    @WireField(
        tag = 2,
        adapter = "com.peltara.bluffdale.enums.SettingState#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    public final SettingState developer_mode;
    @WireField(
        tag = 3,
        adapter = "com.peltara.bluffdale.enums.SettingState#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    public final SettingState lock_screen;
    @WireField(
        tag = 4,
        adapter = "com.peltara.bluffdale.enums.SettingState#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    public final SettingState encryption;
    @WireField(
        tag = 5,
        adapter = "com.peltara.bluffdale.enums.SettingState#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    public final SettingState install_non_market_apps;
    /**
     * After construction this field is never null and holds no null element; an empty list writes
     * no bytes at all on the wire.
     */
    @WireField(
        tag = 6,
        adapter = "com.peltara.bluffdale.messages.types.AndroidPackage#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<AndroidPackage> packages_with_admin;

    /**
     * For callers with no preserved bytes; it delegates with ByteString.EMPTY as the unknown
     * fields.
     */
    public VellaLioAndroid(SettingState usb_debugging, SettingState developer_mode, SettingState lock_screen, SettingState encryption, SettingState install_non_market_apps, List<AndroidPackage> packages_with_admin) {
        this(usb_debugging, developer_mode, lock_screen, encryption, install_non_market_apps, packages_with_admin, ByteString.EMPTY);
    }

    /**
     * The five states are stored without null checks, but equals and hashCode dereference them, so
     * they must be non-null; Builder.build() enforces this, while direct callers must do it
     * themselves.
     */
    public VellaLioAndroid(SettingState usb_debugging, SettingState developer_mode, SettingState lock_screen, SettingState encryption, SettingState install_non_market_apps, List<AndroidPackage> packages_with_admin, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.usb_debugging = usb_debugging;
        this.developer_mode = developer_mode;
        this.lock_screen = lock_screen;
        this.encryption = encryption;
        this.install_non_market_apps = install_non_market_apps;
        // Internal.immutableCopyOf returns a list this message can keep unchanged and fails on a
        // null element; it also means later edits to the Builder's list do not reach this message.
        this.packages_with_admin = Internal.immutableCopyOf(NativeCore.getString(488151173), packages_with_admin);
    }

    /**
     * Internal.copyOf gives the builder its own mutable list, so adding packages to it leaves this
     * message unchanged; carrying over the unknown fields lets a rebuild keep them.
     */
    public VellaLioAndroid.Builder newBuilder() {
        VellaLioAndroid.Builder builder = new VellaLioAndroid.Builder();
        builder.usb_debugging = this.usb_debugging;
        builder.developer_mode = this.developer_mode;
        builder.lock_screen = this.lock_screen;
        builder.encryption = this.encryption;
        builder.install_non_market_apps = this.install_non_market_apps;
        builder.packages_with_admin = Internal.copyOf(this.packages_with_admin);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof VellaLioAndroid)) {
            return false;
        } else {
            VellaLioAndroid o = (VellaLioAndroid)other;
            // Unknown bytes take part in equality, so two messages with the same known values but
            // different preserved fields are not equal.
            return this.unknownFields().equals(o.unknownFields()) && this.usb_debugging.equals(o.usb_debugging) && this.developer_mode.equals(o.developer_mode) && this.lock_screen.equals(o.lock_screen) && this.encryption.equals(o.encryption) && this.install_non_market_apps.equals(o.install_non_market_apps) && this.packages_with_admin.equals(o.packages_with_admin);
        }
    }

    public int hashCode() {
        // The inherited hashCode field caches the result, and 0 means not yet computed; a message
        // whose hash really is 0 recomputes it on each call and gets the same answer.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            // Each field is folded in as result * 37 + hash; for example, with an unknown-fields
            // hash of 0 and a usb_debugging hash of h, the result becomes 0 * 37 + h = h.
            result = result * 37 + this.usb_debugging.hashCode();
            result = result * 37 + this.developer_mode.hashCode();
            result = result * 37 + this.lock_screen.hashCode();
            result = result * 37 + this.encryption.hashCode();
            result = result * 37 + this.install_non_market_apps.hashCode();
            result = result * 37 + this.packages_with_admin.hashCode();
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        // The five states are always printed, each after its own label string; the package list is
        // added only when it is non-empty.
        StringBuilder builder = StringBuilders.startStringBuilder(NativeCore.getString(1561719713));
        builder.append(this.usb_debugging);
        builder.append(NativeCore.getString(713875097)).append(this.developer_mode);
        builder.append(NativeCore.getString(1997327247)).append(this.lock_screen);
        builder.append(NativeCore.getString(1519740619)).append(this.encryption);
        builder.append(NativeCore.getString(209370278)).append(this.install_non_market_apps);
        if(!this.packages_with_admin.isEmpty()) {
            builder.append(NativeCore.getString(232546777)).append(this.packages_with_admin);
        }

        // StringBuilderUtils.replaceAndAppend is given the range 0 to 2 with a replacement string
        // and a closing '}', and its result is the returned text.
        return com.peltara.events.StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(678278621), '}');
    }

    /**
     * Passes LENGTH_DELIMITED because the message is nested as a length-prefixed field, and
     * PROTO_2 because the fields use required labels.
     */
    public static final class VellaLioAndroidAdapter extends ProtoAdapter<VellaLioAndroid> {
        public VellaLioAndroidAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, VellaLioAndroid.class, NativeCore.getString(923363094), Syntax.PROTO_2, null, NativeCore.getString(593489542));
        }

        /**
         * Each encodedSizeWithTag counts the tag key as well as the value, and the raw unknown
         * bytes are added as they stand; the total must equal what encode writes, or length
         * prefixes of enclosing messages will be wrong.
         */
        public int encodedSize(VellaLioAndroid value) {
            return SettingState.ADAPTER.encodedSizeWithTag(1, value.usb_debugging) + SettingState.ADAPTER.encodedSizeWithTag(2, value.developer_mode) + SettingState.ADAPTER.encodedSizeWithTag(3, value.lock_screen) + SettingState.ADAPTER.encodedSizeWithTag(4, value.encryption) + SettingState.ADAPTER.encodedSizeWithTag(5, value.install_non_market_apps) + AndroidPackage.ADAPTER.asRepeated().encodedSizeWithTag(6, value.packages_with_admin) + value.unknownFields().size();
        }

        /**
         * Fields go out in ascending tag order and the preserved unknown bytes come last,
         * unchanged.
         */
        public void encode(ProtoWriter writer, VellaLioAndroid value) throws IOException {
            SettingState.ADAPTER.encodeWithTag(writer, 1, value.usb_debugging);
            SettingState.ADAPTER.encodeWithTag(writer, 2, value.developer_mode);
            SettingState.ADAPTER.encodeWithTag(writer, 3, value.lock_screen);
            SettingState.ADAPTER.encodeWithTag(writer, 4, value.encryption);
            SettingState.ADAPTER.encodeWithTag(writer, 5, value.install_non_market_apps);
            AndroidPackage.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.packages_with_admin);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * ReverseProtoWriter fills its buffer from the end, so the calls run in the opposite order
         * to the forward encode to produce the same bytes: the unknown fields written first here
         * end up last.
         */
        public void encode(ReverseProtoWriter writer, VellaLioAndroid value) throws IOException {
            writer.writeBytes(value.unknownFields());
            AndroidPackage.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.packages_with_admin);
            SettingState.ADAPTER.encodeWithTag(writer, 5, value.install_non_market_apps);
            SettingState.ADAPTER.encodeWithTag(writer, 4, value.encryption);
            SettingState.ADAPTER.encodeWithTag(writer, 3, value.lock_screen);
            SettingState.ADAPTER.encodeWithTag(writer, 2, value.developer_mode);
            SettingState.ADAPTER.encodeWithTag(writer, 1, value.usb_debugging);
        }

        /**
         * Reads tags until nextTag() returns -1 at the end of this message, then attaches the
         * unknown fields the reader gathered and builds; build() throws if any of tags 1 to 5
         * never gave a known value.
         */
        public VellaLioAndroid decode(ProtoReader reader) throws IOException {
            VellaLioAndroid.Builder builder = new VellaLioAndroid.Builder();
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
                            builder.usb_debugging(SettingState.ADAPTER.decode(reader));
                            break;
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // The raw number is kept as a varint under the same tag so re-encoding
                            // writes it back; the state field itself stays null, so if this was
                            // the only value for its tag, build() reports the field as missing.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                            break;
                        }
                    case 2:
                        try {
                            builder.developer_mode(SettingState.ADAPTER.decode(reader));
                            break;
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                            break;
                        }
                    case 3:
                        try {
                            builder.lock_screen(SettingState.ADAPTER.decode(reader));
                            break;
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                            break;
                        }
                    case 4:
                        try {
                            builder.encryption(SettingState.ADAPTER.decode(reader));
                            break;
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                            break;
                        }
                    case 5:
                        try {
                            builder.install_non_market_apps(SettingState.ADAPTER.decode(reader));
                            break;
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                            break;
                        }
                    case 6:
                        // Each tag-6 occurrence appends one decoded package, so entries accumulate
                        // in wire order, whereas a repeated state tag simply overwrites the
                        // earlier value.
                        builder.packages_with_admin.add(AndroidPackage.ADAPTER.decode(reader));
                        break;
                    default:
                        // Tags outside 1 to 6 are read and held by the reader, which hands them
                        // back through endMessageAndGetUnknownFields.
                        reader.readUnknownField(tag);
                }
            }
        }

        /**
         * Starts from a full copy, replaces each package in place with AndroidPackage.ADAPTER's
         * redacted form and drops the unknown bytes; the five states pass through unchanged.
         */
        public VellaLioAndroid redact(VellaLioAndroid value) {
            VellaLioAndroid.Builder builder = value.newBuilder();
            Internal.redactElements(builder.packages_with_admin, AndroidPackage.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<VellaLioAndroid, VellaLioAndroid.Builder> {
        public SettingState usb_debugging;
        public SettingState developer_mode;
        public SettingState lock_screen;
        public SettingState encryption;
        public SettingState install_non_market_apps;
        /**
         * Starts as a fresh mutable list so decode can append to it directly without calling the
         * setter.
         */
        public List<AndroidPackage> packages_with_admin = Internal.newMutableList();

        public Builder() {
        }

        public VellaLioAndroid.Builder usb_debugging(SettingState usb_debugging) {
            this.usb_debugging = usb_debugging;
            return this;
        }

        public VellaLioAndroid.Builder developer_mode(SettingState developer_mode) {
            this.developer_mode = developer_mode;
            return this;
        }

        public VellaLioAndroid.Builder lock_screen(SettingState lock_screen) {
            this.lock_screen = lock_screen;
            return this;
        }

        public VellaLioAndroid.Builder encryption(SettingState encryption) {
            this.encryption = encryption;
            return this;
        }

        public VellaLioAndroid.Builder install_non_market_apps(SettingState install_non_market_apps) {
            this.install_non_market_apps = install_non_market_apps;
            return this;
        }

        /**
         * Replaces the list rather than appending to it, after checking that no element is null;
         * the list is stored as given, so later changes by the caller show up at build().
         */
        public VellaLioAndroid.Builder packages_with_admin(List<AndroidPackage> packages_with_admin) {
            Internal.checkElementsNotNull(packages_with_admin);
            this.packages_with_admin = packages_with_admin;
            return this;
        }

        /**
         * Internal.missingRequiredFields takes value and name pairs and reports only the pairs
         * whose value is null, so the error names just the missing states.
         */
        public VellaLioAndroid build() {
            if(this.usb_debugging == null || this.developer_mode == null || this.lock_screen == null || this.encryption == null || this.install_non_market_apps == null) {
                throw Internal.missingRequiredFields(new Object[]{this.usb_debugging, NativeCore.getString(1363864071), this.developer_mode, NativeCore.getString(19992065), this.lock_screen, NativeCore.getString(1187365015), this.encryption, NativeCore.getString(1624819157), this.install_non_market_apps, NativeCore.getString(108527298)});
            } else {
                return new VellaLioAndroid(this.usb_debugging, this.developer_mode, this.lock_screen, this.encryption, this.install_non_market_apps, this.packages_with_admin, this.buildUnknownFields());
            }
        }
    }
}
