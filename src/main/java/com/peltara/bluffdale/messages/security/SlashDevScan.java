/*
 * Holds an enum at tag 1 and two optional strings at tags 2 and 3 as an immutable proto2 Wire
 * message, plus unrecognised wire bytes. The nested adapter encodes in tag order and decodes
 * through a Builder. An enum number outside the known set is not lost but kept as an unknown
 * varint field under tag 1. RootKitType maps wire numbers to constants for that adapter.
 * newBuilder copies an instance, redact uses it to drop unknown bytes, and equals and the cached
 * hash cover all three fields and those bytes.
 */
package com.peltara.bluffdale.messages.security;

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

public final class SlashDevScan extends Message<SlashDevScan, SlashDevScan.Builder> {
    public static final ProtoAdapter<SlashDevScan> ADAPTER;
    public static final String DEFAULT_DIR_PATH = null;
    /**
     * This default is for callers only; decode leaves root_kit_type null when tag 1 is absent.
     */
    public static final RootKitType DEFAULT_ROOT_KIT_TYPE = RootKitType.UNKNOWN;
    public static final String DEFAULT_SECURITY_CONTEXT = null;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String dir_path;
    /**
     * Carries tag 1 although it is declared second; wire order follows the tag, not the field
     * order.
     */
    @WireField(adapter = "com.peltara.bluffdale.messages.security.SlashDevScan$RootKitType#ADAPTER", tag = 1)
    public final RootKitType root_kit_type;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String security_context;

    /**
     * Each constant's value is the number written to and read from the wire.
     */
    public enum RootKitType implements WireEnum {
        UNKNOWN(0),
        MAGISK(1);
        
        public static final ProtoAdapter<RootKitType> ADAPTER = new RootKitTypeAdapter();
        public final int value;

        public static final class RootKitTypeAdapter extends EnumAdapter {
            public RootKitTypeAdapter() {
                // UNKNOWN, number 0, is passed as this enum's identity value.
                super(RootKitType.class, Syntax.PROTO_2, RootKitType.UNKNOWN);
            }

            @Override
            public final WireEnum fromValue(int i) {
                return RootKitType.fromValue(i);
            }
        }

        private RootKitType(int i) {
            this.value = i;
        }

        /**
         * Returns null for any number other than 0 or 1; on decode, EnumAdapter turns that null
         * into EnumConstantNotFoundException, which SlashDevScan's decode catches.
         */
        public static RootKitType fromValue(int i) {
            if (i == 0) {
                return UNKNOWN;
            }
            if (i != 1) {
                return null;
            }
            return MAGISK;
        }

        @Override
        public int getValue() {
            return this.value;
        }
    }

    static {
        // ADAPTER must be assigned here before the first instance, because every constructor
        // passes it to the superclass.
        NativeCore.register(SlashDevScan.class, 208);
        ADAPTER = new SlashDevScanAdapter();
    }

    /**
     * Convenience form for instances with no unknown fields.
     */
    public SlashDevScan(RootKitType rootKitType, String str, String str2) {
        this(rootKitType, str, str2, ByteString.EMPTY);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SlashDevScan)) {
            return false;
        }
        SlashDevScan slashDevScan = (SlashDevScan) obj;
        // All three fields may be null, so each comparison goes through Internal.equals.
        if (unknownFields().equals(slashDevScan.unknownFields()) && Internal.equals(this.root_kit_type, slashDevScan.root_kit_type) && Internal.equals(this.dir_path, slashDevScan.dir_path) && Internal.equals(this.security_context, slashDevScan.security_context)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A cached 0 counts as "not computed", so a hash that is truly 0 is rebuilt on every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        int hashCode = (unknownFields().hashCode() * 37) + (this.root_kit_type != null ? this.root_kit_type.hashCode() : 0);
        String str = this.dir_path;
        int i2 = 0;
        int hashCode2 = ((hashCode * 37) + (str != null ? str.hashCode() : 0)) * 37;
        String str2 = this.security_context;
        if (str2 != null) {
            i2 = str2.hashCode();
        }
        // For example, with root_kit_type null, dir_path "a" (hash 97) and no security_context the
        // result is ((h*37 + 0)*37 + 97)*37 + 0; an enum's hashCode is identity-based, so a set
        // root_kit_type can give a different value on each JVM run.
        int i3 = hashCode2 + i2;
        this.hashCode = i3;
        return i3;
    }

    @Override
    public String toString() {
        StringBuilder replace = new StringBuilder();
        // Each field is appended only when it is non-null.
        if (this.root_kit_type != null) {
            replace.append(NativeCore.getString(871309441));
            replace.append(this.root_kit_type);
        }
        if (this.dir_path != null) {
            replace.append(NativeCore.getString(595833354));
            replace.append(Internal.sanitize(this.dir_path));
        }
        if (this.security_context != null) {
            replace.append(NativeCore.getString(1911691938));
            replace.append(Internal.sanitize(this.security_context));
        }
        return StringBuilderUtils.replaceAndAppend(replace, 0, 2, NativeCore.getString(2057525811), '}');
    }

    public SlashDevScan(RootKitType rootKitType, String str, String str2, ByteString unknownFieldSet) {
        super(ADAPTER, unknownFieldSet);
        this.root_kit_type = rootKitType;
        this.dir_path = str;
        this.security_context = str2;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.root_kit_type = this.root_kit_type;
        builder.dir_path = this.dir_path;
        builder.security_context = this.security_context;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class SlashDevScanAdapter extends ProtoAdapter {
        @Override
        public final Object redact(Object obj) {
            Builder newBuilder = ((SlashDevScan) obj).newBuilder();
            // All three fields survive, and only the unknown bytes are dropped.
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }

        public SlashDevScanAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, SlashDevScan.class, NativeCore.getString(1769177355), Syntax.PROTO_2, null, NativeCore.getString(532087433));
        }

        @Override
        public final int encodedSize(Object obj) {
            SlashDevScan slashDevScan = (SlashDevScan) obj;
            // A null field adds 0; for example, MAGISK costs 2 bytes, a one-byte key plus varint
            // 1, and dir_path "/x" costs 1+1+2=4.
            return RootKitType.ADAPTER.encodedSizeWithTag(1, slashDevScan.root_kit_type) + ProtoAdapter.STRING.encodedSizeWithTag(2, slashDevScan.dir_path) + ProtoAdapter.STRING.encodedSizeWithTag(3, slashDevScan.security_context) + slashDevScan.unknownFields().size();
        }

        @Override
        public final void encode(ProtoWriter protoWriter, Object obj) throws IOException {
            SlashDevScan slashDevScan = (SlashDevScan) obj;
            // Fields are written in tag order, then the saved unknown bytes.
            RootKitType.ADAPTER.encodeWithTag(protoWriter, 1, slashDevScan.root_kit_type);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, slashDevScan.dir_path);
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, slashDevScan.security_context);
            protoWriter.writeBytes(slashDevScan.unknownFields());
        }

        @Override
        public final Object decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            long beginMessage = protoReader.beginMessage();
            while (true) {
                int nextTag = protoReader.nextTag();
                if (nextTag != -1) {
                    switch (nextTag) {
                        case 1:
                            try {
                                // A known number goes through the setter, and an unrecognised one
                                // makes ADAPTER.decode throw EnumConstantNotFoundException.
                                builder.root_kit_type(RootKitType.ADAPTER.decode(protoReader));
                                break;
                            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                // Keeps the raw number as a tag-1 varint in the unknown fields;
                                // for example, wire value 5 leaves root_kit_type as it was (null
                                // if first) yet is written back out with the unknown bytes on
                                // encode.
                                builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                                break;
                            }
                        case 2:
                            builder.dir_path(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        case 3:
                            builder.security_context(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        default:
                            // Unrecognised tags are held by the reader and attached when the
                            // message ends.
                            protoReader.readUnknownField(nextTag);
                            break;
                    }
                } else {
                    builder.addUnknownFields(protoReader.endMessageAndGetUnknownFields(beginMessage));
                    // No field is required, so build cannot fail here.
                    return builder.build();
                }
            }
        }

        @Override
        public final void encode(ReverseProtoWriter reverseProtoWriter, Object obj) throws IOException {
            SlashDevScan slashDevScan = (SlashDevScan) obj;
            // Reverse order is needed because ReverseProtoWriter prepends: unknown bytes first,
            // then tags 3, 2 and 1.
            reverseProtoWriter.writeBytes(slashDevScan.unknownFields());
            ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 3, slashDevScan.security_context);
            ProtoAdapter.STRING.encodeWithTag(reverseProtoWriter, 2, slashDevScan.dir_path);
            RootKitType.ADAPTER.encodeWithTag(reverseProtoWriter, 1, slashDevScan.root_kit_type);
        }
    }

    /**
     * Every field is nullable, and each setter returns this for chaining.
     */
    public static final class Builder extends Message.Builder<SlashDevScan, Builder> {
        public String dir_path;
        public RootKitType root_kit_type;
        public String security_context;

        public Builder dir_path(String str) {
            this.dir_path = str;
            return this;
        }

        public Builder root_kit_type(RootKitType rootKitType) {
            this.root_kit_type = rootKitType;
            return this;
        }

        public Builder security_context(String str) {
            this.security_context = str;
            return this;
        }

        @Override
        public SlashDevScan build() {
            // No validation is done, so any combination of nulls builds.
            return new SlashDevScan(this.root_kit_type, this.dir_path, this.security_context, buildUnknownFields());
        }
    }
}
