/*
 * Holds one immutable protobuf message describing a device's hardware. Values are gathered in the
 * mutable Builder, whose build() rejects a missing manufacturer, model, cpus or ram before calling
 * the full constructor. newBuilder() goes the other way, copying every field and the unknown bytes
 * back into a Builder. HardwareAdapter turns a message into proto2 bytes with tags 1 to 8 and back
 * again. It decodes into a Builder, so the same required-field check runs on input, and
 * unrecognised tags and enum values are kept as unknown fields so they survive a round trip.
 */
package com.peltara.bluffdale.messages.types;

import com.peltara.bluffdale.enums.FormFactor;
import com.peltara.bluffdale.messages.presence.HashUtil;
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

/** Particular set of hardware on a device */
public final class Hardware extends Message<Hardware, Hardware.Builder> {
    /**
     * Shared codec used by the Message superclass and by other messages that nest this one; it is
     * created when the class initialises, before any instance exists.
     */
    public static final ProtoAdapter<Hardware> ADAPTER = new HardwareAdapter();

    /**
     * Proto2 default values for the fields; the Builder does not apply them, so a field left unset
     * stays null rather than taking these values.
     */
    public static final FormFactor DEFAULT_FORM = FormFactor.UNKNOWN;

    public static final Integer DEFAULT_CPUS = 0;

    public static final Long DEFAULT_RAM = 0L;

    public static final String DEFAULT_BOARD = "";

    public static final String DEFAULT_MANUFACTURER = "";

    public static final String DEFAULT_MODEL = "";

    public static final String DEFAULT_SERIAL = "";

    /** Form factor of the device */
    @WireField(
            tag = 1,
            adapter = "com.peltara.bluffdale.enums.FormFactor#ADAPTER"
    )
    public final FormFactor form;

    /** Manufacturer of the device */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String manufacturer;

    /** Model of the device */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String model;

    /** Serial number of the device */
    @Deprecated
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String serial;

    /** Number of processors/cores on the device */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer cpus;

    /** RAM on the device */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            label = WireField.Label.REQUIRED
    )
    public final Long ram;

    /** Board id/name on the device */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String board;

    /**
     * Optional nested message with its own adapter; it is the only field that redact() rewrites,
     * by redacting the nested message recursively.
     */
    @WireField(
            tag = 8,
            adapter = "com.peltara.bluffdale.messages.types.Display#ADAPTER"
    )
    public final Display display;

    public Hardware(FormFactor form, String manufacturer, String model, String serial, Integer cpus, Long ram, String board, Display display) {
        this(form, manufacturer, model, serial, cpus, ram, board, display, ByteString.EMPTY);
    }

    /**
     * Precondition: manufacturer, model, cpus and ram are non-null, since equals and hashCode call
     * methods on them; Builder.build() checks this, but this constructor stores values as given.
     */
    public Hardware(FormFactor form, String manufacturer, String model, String serial, Integer cpus, Long ram, String board, Display display, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.form = form;
        this.manufacturer = manufacturer;
        this.model = model;
        this.serial = serial;
        this.cpus = cpus;
        this.ram = ram;
        this.board = board;
        this.display = display;
    }

    /**
     * Copies every field and the unknown bytes into a fresh Builder, so a changed copy can be
     * built without touching this immutable instance; redact() starts from this copy.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.form = form;
        builder.manufacturer = manufacturer;
        builder.model = model;
        builder.serial = serial;
        builder.cpus = cpus;
        builder.ram = ram;
        builder.board = board;
        builder.display = display;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Unknown fields take part in equality, so two messages with the same known values but
     * different preserved extra bytes are unequal. Optional fields use Internal.equals, which
     * treats two nulls as equal; required ones call equals directly.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Hardware)) return false;
        Hardware o = (Hardware) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(form, o.form)
                && manufacturer.equals(o.manufacturer)
                && model.equals(o.model)
                && Internal.equals(serial, o.serial)
                && cpus.equals(o.cpus)
                && ram.equals(o.ram)
                && Internal.equals(board, o.board)
                && Internal.equals(display, o.display);
    }

    @Override
    public int hashCode() {
        // The result is cached in the superclass's hashCode field, where zero means not yet
        // computed, so a message whose hash really is 0 recomputes it on every call. Each step
        // adds one field's hash (0 for a null optional field) and multiplies by 37, so field order
        // changes the result.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode() * 37;
            result = (result + (form != null ? form.hashCode() : 0)) * 37;
            result = HashUtil.hashField(manufacturer, result, 37);
            result = HashUtil.hashField(model, result, 37);
            result = (result + (serial != null ? serial.hashCode() : 0)) * 37;
            result = (cpus.hashCode() + result) * 37;
            result = (ram.hashCode() + result) * 37;
            result = (result + (board != null ? board.hashCode() : 0)) * 37;
            result = result + (display != null ? display.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Optional fields appear only when non-null and required ones always; each value follows a
        // label from NativeCore.lookup, and string values pass through Internal.sanitize.
        StringBuilder builder = new StringBuilder();
        if (form != null) builder.append(NativeCore.lookup(835876089)).append(form);
        builder.append(NativeCore.lookup(277901451)).append(Internal.sanitize(manufacturer));
        builder.append(NativeCore.lookup(1944035048)).append(Internal.sanitize(model));
        if (serial != null) builder.append(NativeCore.lookup(1447023887)).append(Internal.sanitize(serial));
        builder.append(NativeCore.lookup(246400048)).append(cpus);
        builder.append(NativeCore.lookup(1860251471)).append(ram);
        if (board != null) builder.append(NativeCore.lookup(158743155)).append(Internal.sanitize(board));
        if (display != null) builder.append(NativeCore.lookup(1286729836)).append(display);
        // The assembled text goes through StringBuilderUtils.replaceAndAppend with the range 0 to
        // 2, another looked-up string and a closing brace to give the returned form.
        return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.lookup(857854716), '}');
    }

    /**
     * Mutable holder used both by callers and by decode(); every field starts null and setters
     * return this for chaining.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<Hardware, Builder> {
        public FormFactor form;

        public String manufacturer;

        public String model;

        public String serial;

        public Integer cpus;

        public Long ram;

        public String board;

        public Display display;

        public Builder() {
        }

        /** Form factor of the device */
        public Builder form(FormFactor form) {
            this.form = form;
            return this;
        }

        /** Manufacturer of the device */
        public Builder manufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
            return this;
        }

        /** Model of the device */
        public Builder model(String model) {
            this.model = model;
            return this;
        }

        /** Serial number of the device */
        @Deprecated
        public Builder serial(String serial) {
            this.serial = serial;
            return this;
        }

        /** Number of processors/cores on the device */
        public Builder cpus(Integer cpus) {
            this.cpus = cpus;
            return this;
        }

        /** RAM on the device */
        public Builder ram(Long ram) {
            this.ram = ram;
            return this;
        }

        /** Board id/name on the device */
        public Builder board(String board) {
            this.board = board;
            return this;
        }

        public Builder display(Display display) {
            this.display = display;
            return this;
        }

        /**
         * Internal.missingRequiredFields names each missing field, so a Builder with only
         * manufacturer and model set fails, listing cpus and ram. Optional fields may stay null.
         */
        @Override
        public Hardware build() {
            if (manufacturer == null
                    || model == null
                    || cpus == null
                    || ram == null) {
                throw Internal.missingRequiredFields(manufacturer, "manufacturer",
                        model, "model",
                        cpus, "cpus",
                        ram, "ram");
            }
            return new Hardware(form, manufacturer, model, serial, cpus, ram, board, display, buildUnknownFields());
        }
    }

    /**
     * LENGTH_DELIMITED means this message is written as a length-prefixed blob when nested in
     * another message; the type URL and proto path identify it.
     */
    public static final class HardwareAdapter extends ProtoAdapter<Hardware> {
        public HardwareAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, Hardware.class, "type.googleapis.com/bluffdale.messages.types.Hardware", Syntax.PROTO_2, null, "bluffdale/messages/types.proto");
        }

        @Override
        public int encodedSize(Hardware value) {
            // Must agree byte for byte with encode(): encodedSizeWithTag gives 0 for a null value,
            // matching encode(), which writes nothing for null, and the unknown bytes are counted
            // as they are.
            return FormFactor.ADAPTER.encodedSizeWithTag(1, value.form)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.manufacturer)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.model)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.serial)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(5, value.cpus)
                    + ProtoAdapter.UINT64.encodedSizeWithTag(6, value.ram)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.board)
                    + Display.ADAPTER.encodedSizeWithTag(8, value.display)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Hardware value) throws IOException {
            FormFactor.ADAPTER.encodeWithTag(writer, 1, value.form);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.manufacturer);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.model);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.serial);
            ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.cpus);
            ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.ram);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.board);
            Display.ADAPTER.encodeWithTag(writer, 8, value.display);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, Hardware value) throws IOException {
            // ReverseProtoWriter fills its output from the end, so the calls run in the exact
            // reverse of the forward encode() to give the same byte layout; the unknown bytes,
            // last in forward order, come first here.
            writer.writeBytes(value.unknownFields());
            Display.ADAPTER.encodeWithTag(writer, 8, value.display);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.board);
            ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.ram);
            ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.cpus);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.serial);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.model);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.manufacturer);
            FormFactor.ADAPTER.encodeWithTag(writer, 1, value.form);
        }

        @Override
        public Hardware decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessageAndGetUnknownFields must be paired with the same token,
            // and nextTag() returns -1 at the end of this message. A tag seen twice overwrites the
            // earlier value in the Builder, so the last one wins.
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1: {
                        try {
                            builder.form(FormFactor.ADAPTER.decode(reader));
                        } catch (EnumConstantNotFoundException e) {
                            // A number with no matching FormFactor constant is kept as an unknown
                            // varint under tag 1 instead of failing, so it is written back out on
                            // re-encoding; form stays null.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 2: builder.manufacturer(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.model(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.serial(ProtoAdapter.STRING.decode(reader)); break;
                    // UINT32 is read into a signed Integer, so values above 2147483647 come out
                    // negative: 4000000000 arrives as -294967296. ram's UINT64 in a Long behaves
                    // the same way.
                    case 5: builder.cpus(ProtoAdapter.UINT32.decode(reader)); break;
                    case 6: builder.ram(ProtoAdapter.UINT64.decode(reader)); break;
                    case 7: builder.board(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.display(Display.ADAPTER.decode(reader)); break;
                    default: reader.readUnknownField(tag); break;
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            // Input lacking any required field makes build() throw here instead of returning a
            // partial message.
            return builder.build();
        }

        @Override
        public Hardware redact(Hardware value) {
            // Keeps every field but display, which is redacted recursively, and drops the unknown
            // bytes, since their content cannot be inspected.
            Builder builder = value.newBuilder();
            if (builder.display != null) builder.display = Display.ADAPTER.redact(builder.display);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
