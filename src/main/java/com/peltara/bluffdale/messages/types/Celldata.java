/*
 * Defines an immutable proto2 message, built on the Wire library, that holds a device's cellular
 * state: three required enums for network, phone and SIM state, plus optional string identifiers,
 * phone numbers, carrier and country values. Instances come from the nested Builder, which checks
 * the three required enums, or from CelldataAdapter.decode, which reads tagged fields into a
 * Builder and then calls build(). The adapter turns a message into bytes in tag order, either
 * front to back or back to front. It keeps any fields it does not recognise as raw bytes, so they
 * survive a decode and re-encode. equals, hashCode and toString cover the same fourteen declared
 * fields, and equals and hashCode also cover those unknown bytes.
 */
package com.peltara.bluffdale.messages.types;

import text.StringBuilders;

import okio.ByteString;

import app.strings.NativeCore;

import com.peltara.bluffdale.enums.NetworkType;
import com.peltara.bluffdale.enums.PhoneType;
import com.peltara.bluffdale.enums.SimState;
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

public final class Celldata extends Message<Celldata, Celldata.Builder> {
    // Registers this class with the string table before the adapter below looks up its names.
    static {
        NativeCore.registerClass(Celldata.class, 93);
    }

    /**
     * Single shared adapter that every instance passes to the Message superclass. Static
     * initialisers run in textual order, so it is created only after the registration block above
     * has run.
     */
    public static final ProtoAdapter<Celldata> ADAPTER = new CelldataAdapter();

    /**
     * The enum defaults name the unknown or none constants. The Builder starts every field as null
     * and build() does not fill these in, so callers must set the three required values
     * explicitly.
     */
    public static final NetworkType DEFAULT_NETWORK_TYPE = NetworkType.NETWORK_TYPE_UNKNOWN;

    public static final PhoneType DEFAULT_PHONE_TYPE = PhoneType.PHONE_TYPE_NONE;

    public static final SimState DEFAULT_SIM_STATE = SimState.SIM_STATE_UNKNOWN;

    /**
     * The string defaults are all null, which marks the field as absent. An absent string is
     * skipped in the encoding and in toString, and adds 0 to the hash.
     */
    public static final String DEFAULT_IMSI = null;

    public static final String DEFAULT_IMEI = null;

    public static final String DEFAULT_MSISDN = null;

    public static final String DEFAULT_PHONE_NUMBER = null;

    public static final String DEFAULT_TERRITORY_NAME = null;

    public static final String DEFAULT_PHONE_NUMBER_NATIONAL = null;

    public static final String DEFAULT_PHONE_NUMBER_INTERNATIONAL = null;

    public static final String DEFAULT_CARRIER_NAME = null;

    public static final String DEFAULT_CARRIER_NUM = null;

    public static final String DEFAULT_COUNTRY = null;

    public static final String DEFAULT_SUBSCRIBER_ID = null;

    /**
     * Tags 1 to 3 are REQUIRED in proto2 terms. build() rejects a null in any of them, and equals
     * and hashCode call methods on these three directly because of that.
     */
    @WireField(
            adapter = "com.peltara.bluffdale.enums.NetworkType#ADAPTER",
            label = WireField.Label.REQUIRED,
            tag = 1
    )
    public final NetworkType network_type;

    @WireField(
            adapter = "com.peltara.bluffdale.enums.PhoneType#ADAPTER",
            label = WireField.Label.REQUIRED,
            tag = 2
    )
    public final PhoneType phone_type;

    @WireField(
            adapter = "com.peltara.bluffdale.enums.SimState#ADAPTER",
            label = WireField.Label.REQUIRED,
            tag = 3
    )
    public final SimState sim_state;

    /**
     * Tag numbers are each field's identity on the wire, so renumbering one would make previously
     * encoded bytes decode into the wrong field. Deprecated fields like this one are still
     * encoded, decoded, compared and printed like the others.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    @Deprecated
    public final String imsi;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5
    )
    public final String imei;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 6
    )
    @Deprecated
    public final String msisdn;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 7
    )
    public final String phone_number;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 8
    )
    @Deprecated
    public final String territory_name;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 9
    )
    @Deprecated
    public final String phone_number_national;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 10
    )
    @Deprecated
    public final String phone_number_international;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 11
    )
    public final String carrier_name;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 12
    )
    public final String carrier_num;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 13
    )
    public final String country;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 14
    )
    public final String subscriber_id;

    /**
     * Convenience constructor for a message with no preserved unknown fields; it delegates with an
     * empty ByteString.
     */
    public Celldata(NetworkType network_type, PhoneType phone_type, SimState sim_state, String imsi, String imei, String msisdn, String phone_number, String territory_name, String phone_number_national, String phone_number_international, String carrier_name, String carrier_num, String country, String subscriber_id) {
        this(network_type, phone_type, sim_state, imsi, imei, msisdn, phone_number, territory_name, phone_number_national, phone_number_international, carrier_name, carrier_num, country, subscriber_id, ByteString.EMPTY);
    }

    /**
     * Stores the values as given, without checking the required fields. Only Builder.build()
     * performs that check, so callers using this constructor directly must pass non-null enums
     * themselves.
     */
    public Celldata(NetworkType network_type, PhoneType phone_type, SimState sim_state, String imsi, String imei, String msisdn, String phone_number, String territory_name, String phone_number_national, String phone_number_international, String carrier_name, String carrier_num, String country, String subscriber_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.network_type = network_type;
        this.phone_type = phone_type;
        this.sim_state = sim_state;
        this.imsi = imsi;
        this.imei = imei;
        this.msisdn = msisdn;
        this.phone_number = phone_number;
        this.territory_name = territory_name;
        this.phone_number_national = phone_number_national;
        this.phone_number_international = phone_number_international;
        this.carrier_name = carrier_name;
        this.carrier_num = carrier_num;
        this.country = country;
        this.subscriber_id = subscriber_id;
    }

    @Override
    public Builder newBuilder() {
        // Copies every declared field and the unknown-field bytes into a fresh Builder. Changing
        // the builder and rebuilding yields a new message and leaves this one unchanged; redact()
        // relies on this copy.
        Celldata.Builder builder = new Celldata.Builder();
        builder.network_type = this.network_type;
        builder.phone_type = this.phone_type;
        builder.sim_state = this.sim_state;
        builder.imsi = this.imsi;
        builder.imei = this.imei;
        builder.msisdn = this.msisdn;
        builder.phone_number = this.phone_number;
        builder.territory_name = this.territory_name;
        builder.phone_number_national = this.phone_number_national;
        builder.phone_number_international = this.phone_number_international;
        builder.carrier_name = this.carrier_name;
        builder.carrier_num = this.carrier_num;
        builder.country = this.country;
        builder.subscriber_id = this.subscriber_id;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        // Identity shortcut first, then the type check. A null argument fails the instanceof test
        // and returns false.
        if (other == this) return true;
        if (!(other instanceof Celldata)) return false;
        Celldata o = (Celldata) other;
        // Unknown fields are compared first, so two messages with equal declared values but
        // different preserved unknown bytes are not equal. Optional strings go through
        // Internal.equals, which treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && network_type.equals(o.network_type)
                && phone_type.equals(o.phone_type)
                && sim_state.equals(o.sim_state)
                && Internal.equals(imsi, o.imsi)
                && Internal.equals(imei, o.imei)
                && Internal.equals(msisdn, o.msisdn)
                && Internal.equals(phone_number, o.phone_number)
                && Internal.equals(territory_name, o.territory_name)
                && Internal.equals(phone_number_national, o.phone_number_national)
                && Internal.equals(phone_number_international, o.phone_number_international)
                && Internal.equals(carrier_name, o.carrier_name)
                && Internal.equals(carrier_num, o.carrier_num)
                && Internal.equals(country, o.country)
                && Internal.equals(subscriber_id, o.subscriber_id);
    }

    @Override
    public int hashCode() {
        // hashCode is a cache field inherited from Message, where 0 means not yet computed. A
        // message whose real hash is 0 is recomputed on every call and gives the same value each
        // time.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies the running total by 37 and adds the next field's hash, and int
            // overflow wraps silently. Example: an unknown-field hash of 1 and a network_type hash
            // of 2 give 1*37+2 = 39 after this line. A null string adds 0 but still multiplies the
            // total.
            result = result * 37 + network_type.hashCode();
            result = result * 37 + phone_type.hashCode();
            result = result * 37 + sim_state.hashCode();
            result = result * 37 + (imsi != null ? imsi.hashCode() : 0);
            result = result * 37 + (imei != null ? imei.hashCode() : 0);
            result = result * 37 + (msisdn != null ? msisdn.hashCode() : 0);
            result = result * 37 + (phone_number != null ? phone_number.hashCode() : 0);
            result = result * 37 + (territory_name != null ? territory_name.hashCode() : 0);
            result = result * 37 + (phone_number_national != null ? phone_number_national.hashCode() : 0);
            result = result * 37 + (phone_number_international != null ? phone_number_international.hashCode() : 0);
            result = result * 37 + (carrier_name != null ? carrier_name.hashCode() : 0);
            result = result * 37 + (carrier_num != null ? carrier_num.hashCode() : 0);
            result = result * 37 + (country != null ? country.hashCode() : 0);
            result = result * 37 + (subscriber_id != null ? subscriber_id.hashCode() : 0);
            // Concurrent callers may each compute and store the value. They all store the same
            // number, because the fields never change after construction.
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Starts with a looked-up header string. The three required enums are always printed, in
        // tag order.
        StringBuilder builder = StringBuilders.startStringBuilder(NativeCore.getString(1461456524));
        builder.append(this.network_type);
        builder.append(NativeCore.getString(542125914)).append(this.phone_type);
        builder.append(NativeCore.getString(826273830)).append(this.sim_state);
        // Optional strings appear only when non-null, each after its own looked-up label and
        // passed through Internal.sanitize before being appended.
        if (this.imsi != null) builder.append(NativeCore.getString(1875602675)).append(Internal.sanitize(this.imsi));
        if (this.imei != null) builder.append(NativeCore.getString(1886607073)).append(Internal.sanitize(this.imei));
        if (this.msisdn != null) builder.append(NativeCore.getString(27849754)).append(Internal.sanitize(this.msisdn));
        if (this.phone_number != null) builder.append(NativeCore.getString(1624614439)).append(Internal.sanitize(this.phone_number));
        if (this.territory_name != null) builder.append(NativeCore.getString(2081626220)).append(Internal.sanitize(this.territory_name));
        if (this.phone_number_national != null) builder.append(NativeCore.getString(1123234015)).append(Internal.sanitize(this.phone_number_national));
        if (this.phone_number_international != null) builder.append(NativeCore.getString(1882548930)).append(Internal.sanitize(this.phone_number_international));
        if (this.carrier_name != null) builder.append(NativeCore.getString(1054998691)).append(Internal.sanitize(this.carrier_name));
        if (this.carrier_num != null) builder.append(NativeCore.getString(132715492)).append(Internal.sanitize(this.carrier_num));
        if (this.country != null) builder.append(NativeCore.getString(856198162)).append(Internal.sanitize(this.country));
        if (this.subscriber_id != null) builder.append(NativeCore.getString(1014746256)).append(Internal.sanitize(this.subscriber_id));
        // The helper receives the builder, the range 0 to 2, another looked-up string and a
        // closing brace, and its result is the returned text.
        return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(328724977), '}');
    }

    /**
     * Mutable, unsynchronised accumulator for a Celldata. Its fields are public and can also be
     * set through chaining setters that return this, and nothing is checked until build().
     */
    public static final class Builder extends Message.Builder<Celldata, Celldata.Builder> {
        /**
         * All fields start null. The three enums must be set, directly or through their setters,
         * before build() succeeds.
         */
        public NetworkType network_type;

        public PhoneType phone_type;

        public SimState sim_state;

        public String imsi;

        public String imei;

        public String msisdn;

        public String phone_number;

        public String territory_name;

        public String phone_number_national;

        public String phone_number_international;

        public String carrier_name;

        public String carrier_num;

        public String country;

        public String subscriber_id;

        public Builder() {
        }

        public Builder network_type(NetworkType network_type) {
            this.network_type = network_type;
            return this;
        }

        public Builder phone_type(PhoneType phone_type) {
            this.phone_type = phone_type;
            return this;
        }

        public Builder sim_state(SimState sim_state) {
            this.sim_state = sim_state;
            return this;
        }

        /**
         * Deprecated setters still store the value, and the field is still serialised like any
         * other.
         */
        @Deprecated
        public Builder imsi(String imsi) {
            this.imsi = imsi;
            return this;
        }

        public Builder imei(String imei) {
            this.imei = imei;
            return this;
        }

        @Deprecated
        public Builder msisdn(String msisdn) {
            this.msisdn = msisdn;
            return this;
        }

        public Builder phone_number(String phone_number) {
            this.phone_number = phone_number;
            return this;
        }

        @Deprecated
        public Builder territory_name(String territory_name) {
            this.territory_name = territory_name;
            return this;
        }

        @Deprecated
        public Builder phone_number_national(String phone_number_national) {
            this.phone_number_national = phone_number_national;
            return this;
        }

        @Deprecated
        public Builder phone_number_international(String phone_number_international) {
            this.phone_number_international = phone_number_international;
            return this;
        }

        public Builder carrier_name(String carrier_name) {
            this.carrier_name = carrier_name;
            return this;
        }

        public Builder carrier_num(String carrier_num) {
            this.carrier_num = carrier_num;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder subscriber_id(String subscriber_id) {
            this.subscriber_id = subscriber_id;
            return this;
        }

        @Override
        public Celldata build() {
            // The three required enums are checked together, so the thrown exception can report
            // every missing one. Each value is passed beside its looked-up field name.
            if (network_type == null
                    || phone_type == null
                    || sim_state == null) {
                throw Internal.missingRequiredFields(network_type, NativeCore.getString(1424393355),
                        phone_type, NativeCore.getString(1500140678),
                        sim_state, NativeCore.getString(1338759271));
            }
            // buildUnknownFields() gathers the bytes added through addUnknownField and
            // addUnknownFields, including unrecognised enum numbers kept during decode.
            return new Celldata(network_type, phone_type, sim_state, imsi, imei, msisdn, phone_number, territory_name, phone_number_national, phone_number_international, carrier_name, carrier_num, country, subscriber_id, buildUnknownFields());
        }
    }

    public static final class CelldataAdapter extends ProtoAdapter<Celldata> {
        public CelldataAdapter() {
            // The arguments are: length-delimited encoding, as used for a nested message; the
            // message class; a looked-up type URL; proto2 syntax; a null identity value; and a
            // looked-up source file name.
            super(FieldEncoding.LENGTH_DELIMITED, Celldata.class, NativeCore.getString(982422458), Syntax.PROTO_2, null, NativeCore.getString(942790663));
        }

        @Override
        public final int encodedSize(Celldata value) {
            // Sums each field's tagged size, and Wire returns 0 for a null value, so absent
            // strings cost nothing. Example: imsi "ab" costs 4 bytes, made of one key byte (tag 4
            // << 3 | wire type 2 = 34), one length byte and two data bytes. Unknown fields add
            // their raw size, since they are stored already encoded with their tags. The total
            // must match what both encode methods write.
            return NetworkType.ADAPTER.encodedSizeWithTag(1, value.network_type)
                    + PhoneType.ADAPTER.encodedSizeWithTag(2, value.phone_type)
                    + SimState.ADAPTER.encodedSizeWithTag(3, value.sim_state)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.imsi)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.imei)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, value.msisdn)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.phone_number)
                    + ProtoAdapter.STRING.encodedSizeWithTag(8, value.territory_name)
                    + ProtoAdapter.STRING.encodedSizeWithTag(9, value.phone_number_national)
                    + ProtoAdapter.STRING.encodedSizeWithTag(10, value.phone_number_international)
                    + ProtoAdapter.STRING.encodedSizeWithTag(11, value.carrier_name)
                    + ProtoAdapter.STRING.encodedSizeWithTag(12, value.carrier_num)
                    + ProtoAdapter.STRING.encodedSizeWithTag(13, value.country)
                    + ProtoAdapter.STRING.encodedSizeWithTag(14, value.subscriber_id)
                    + value.unknownFields().size();
        }

        @Override
        public final void encode(ProtoWriter writer, Celldata value) throws IOException {
            // Writes the fields in ascending tag order, and encodeWithTag skips null values. The
            // preserved unknown bytes are written last, after all declared fields.
            NetworkType.ADAPTER.encodeWithTag(writer, 1, value.network_type);
            PhoneType.ADAPTER.encodeWithTag(writer, 2, value.phone_type);
            SimState.ADAPTER.encodeWithTag(writer, 3, value.sim_state);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.imsi);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.imei);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.msisdn);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.phone_number);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.territory_name);
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.phone_number_national);
            ProtoAdapter.STRING.encodeWithTag(writer, 10, value.phone_number_international);
            ProtoAdapter.STRING.encodeWithTag(writer, 11, value.carrier_name);
            ProtoAdapter.STRING.encodeWithTag(writer, 12, value.carrier_num);
            ProtoAdapter.STRING.encodeWithTag(writer, 13, value.country);
            ProtoAdapter.STRING.encodeWithTag(writer, 14, value.subscriber_id);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public final void encode(ReverseProtoWriter writer, Celldata value) throws IOException {
            // ReverseProtoWriter fills its output from the end backward. Writing the unknown
            // fields first and then tags 14 down to 1 gives the same byte order as the forward
            // encode. A new field must be added to both methods in mirrored positions.
            writer.writeBytes(value.unknownFields());
            ProtoAdapter.STRING.encodeWithTag(writer, 14, value.subscriber_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 13, value.country);
            ProtoAdapter.STRING.encodeWithTag(writer, 12, value.carrier_num);
            ProtoAdapter.STRING.encodeWithTag(writer, 11, value.carrier_name);
            ProtoAdapter.STRING.encodeWithTag(writer, 10, value.phone_number_international);
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.phone_number_national);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.territory_name);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.phone_number);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.msisdn);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.imei);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.imsi);
            SimState.ADAPTER.encodeWithTag(writer, 3, value.sim_state);
            PhoneType.ADAPTER.encodeWithTag(writer, 2, value.phone_type);
            NetworkType.ADAPTER.encodeWithTag(writer, 1, value.network_type);
        }

        @Override
        public final Celldata decode(ProtoReader reader) throws IOException {
            Celldata.Builder builder = new Celldata.Builder();
            // The token from beginMessage must be handed back to endMessageAndGetUnknownFields
            // once nextTag returns -1 at the end of this message.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: {
                        try {
                            // A number that NetworkType does not define raises
                            // EnumConstantNotFoundException. The raw number is then kept as a
                            // varint unknown field under tag 1, so it is re-encoded later.
                            // network_type stays unset unless another tag 1 sets it, and in that
                            // case build() throws for the missing required field.
                            builder.network_type(NetworkType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 2: {
                        try {
                            // Same handling as tag 1: an undefined PhoneType number is kept as an
                            // unknown varint under tag 2, and phone_type stays null.
                            builder.phone_type(PhoneType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 3: {
                        try {
                            // Same handling for SimState under tag 3.
                            builder.sim_state(SimState.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    // A repeated tag overwrites the earlier value, because each setter replaces
                    // the field, so the last occurrence in the input wins.
                    case 4: builder.imsi(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.imei(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.msisdn(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.phone_number(ProtoAdapter.STRING.decode(reader)); break;
                    case 8: builder.territory_name(ProtoAdapter.STRING.decode(reader)); break;
                    case 9: builder.phone_number_national(ProtoAdapter.STRING.decode(reader)); break;
                    case 10: builder.phone_number_international(ProtoAdapter.STRING.decode(reader)); break;
                    case 11: builder.carrier_name(ProtoAdapter.STRING.decode(reader)); break;
                    case 12: builder.carrier_num(ProtoAdapter.STRING.decode(reader)); break;
                    case 13: builder.country(ProtoAdapter.STRING.decode(reader)); break;
                    case 14: builder.subscriber_id(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // The reader consumes each unrecognised tag and records it. The recorded
                        // bytes come back from endMessageAndGetUnknownFields and are attached to
                        // the builder below.
                        reader.readUnknownField(tag);
                        break;
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            // build() runs the required-field check, so input that lacks a usable tag 1, 2 or 3
            // ends with the exception from Builder.build() instead of a message.
            return builder.build();
        }

        @Override
        public final Celldata redact(Celldata value) {
            // Copies the message through newBuilder and drops only the unknown fields. No declared
            // field is cleared, so values such as imei and phone_number remain in the result.
            Celldata.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
