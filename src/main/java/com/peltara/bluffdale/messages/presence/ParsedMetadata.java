/*
 * Defines an immutable proto2 message on Wire's Message base class. It carries a required package
 * name and version code, an optional version name and a repeated list of CertificateChain
 * messages. Instances come from the nested Builder, which enforces the two required fields, or
 * from the nested adapter, which reads tags 100 to 103 into a Builder and calls build. The adapter
 * lives in the static ADAPTER field, which the constructor hands to the superclass, and it writes
 * fields in tag order, keeping unknown fields and writing them back. hashCode is computed lazily
 * and cached in the superclass's hashCode field.
 */
package com.peltara.bluffdale.messages.presence;

import text.StringBuilders;
import app.strings.NativeCore;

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
import java.util.List;

import okio.ByteString;

public final class ParsedMetadata extends Message<ParsedMetadata, ParsedMetadata.Builder> {
    public static final String DEFAULT_PACKAGE_NAME = null;
    public static final String DEFAULT_VERSION_NAME = null;
    /**
     * Set in the static block below; the constructor passes it to the superclass, so it handles
     * encoding and decoding for every instance.
     */
    public static final ProtoAdapter<ParsedMetadata> ADAPTER;
    /**
     * Initialized to 0 in the static block; build does not fall back to it and throws instead when
     * version_code is unset.
     */
    public static final Integer DEFAULT_VERSION_CODE;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED, tag = 100)
    public final String package_name;
    @WireField(adapter = "com.peltara.bluffdale.messages.presence.CertificateChain#ADAPTER", label = WireField.Label.REPEATED, tag = 101)
    public final List<CertificateChain> certificate_chains;
    /**
     * SFIXED32 always takes four bytes, so a negative code costs no more than a small positive
     * one.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#SFIXED32", label = WireField.Label.REQUIRED, tag = 102)
    public final Integer version_code;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 103)
    public final String version_name;

    public ParsedMetadata(String package_name, List<CertificateChain> certificate_chains, Integer version_code, String version_name) {
        // Convenience form for messages with no unknown fields; it delegates with an empty
        // ByteString.
        this(package_name, certificate_chains, version_code, version_name, ByteString.EMPTY);
    }

    public ParsedMetadata(String package_name, List<CertificateChain> certificate_chains, Integer version_code, String version_name, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.package_name = package_name;
        // Stores an immutable copy, so later changes to the caller's list, such as a Builder's
        // list, do not reach this message.
        this.certificate_chains = Internal.immutableCopyOf(NativeCore.getString(1094256728), certificate_chains);
        this.version_code = version_code;
        this.version_name = version_name;
    }

    @Override
    public ParsedMetadata.Builder newBuilder() {
        ParsedMetadata.Builder builder = new ParsedMetadata.Builder();
        builder.package_name = package_name;
        // Gives the builder a mutable copy, so edits made through it cannot alter this immutable
        // message.
        builder.certificate_chains = Internal.copyOf(certificate_chains);
        builder.version_code = version_code;
        builder.version_name = version_name;
        // Unknown fields are carried over, so a rebuilt message encodes them again.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ParsedMetadata)) return false;
        ParsedMetadata o2 = (ParsedMetadata) o;
        // Unknown fields count toward equality. package_name and version_code are dereferenced
        // directly, relying on build's non-null check, while the optional version_name uses a
        // null-tolerant comparison.
        return unknownFields().equals(o2.unknownFields())
                && package_name.equals(o2.package_name)
                && certificate_chains.equals(o2.certificate_chains)
                && version_code.equals(o2.version_code)
                && Internal.equals(version_name, o2.version_name);
    }

    @Override
    public int hashCode() {
        // Reuses the value cached in the superclass field. A computed hash that happens to be 0
        // cannot be told apart from "not computed", so it is recalculated on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode() * 37;
            result = HashUtil.hashField(package_name, result, 37);
            // For example, an empty list (list hash 1) on a running result of 0 gives (1 + 0) * 37
            // = 37.
            result = ListHashUtil.hashList(result, certificate_chains, 37);
            result = (result + version_code.hashCode()) * 37;
            // The last field is added without a trailing multiply, and a null version_name
            // contributes 0.
            result = result + (version_name != null ? version_name.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringBuilders.startStringBuilder(NativeCore.getString(2092197772));
        // package_name and version_code are always printed; an empty chain list and a null
        // version_name are left out.
        builder.append(Internal.sanitize(package_name));
        if (!certificate_chains.isEmpty()) builder.append(NativeCore.getString(2036265517)).append(certificate_chains);
        builder.append(NativeCore.getString(463538889)).append(version_code);
        if (version_name != null) builder.append(NativeCore.getString(278639531)).append(Internal.sanitize(version_name));
        return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(1821258526), '}');
    }

    public static final class Builder extends Message.Builder<ParsedMetadata, ParsedMetadata.Builder> {
        public String package_name;
        /**
         * Starts as an empty mutable list, so the decoder can append to it directly without going
         * through the setter.
         */
        public List<CertificateChain> certificate_chains = Internal.newMutableList();
        public Integer version_code;
        public String version_name;

        public Builder() {
        }

        public ParsedMetadata.Builder package_name(String package_name) {
            this.package_name = package_name;
            return this;
        }

        public ParsedMetadata.Builder certificate_chains(List<CertificateChain> certificate_chains) {
            // Rejects lists with null elements, then stores the given list itself rather than a
            // copy.
            Internal.checkElementsNotNull(certificate_chains);
            this.certificate_chains = certificate_chains;
            return this;
        }

        public ParsedMetadata.Builder version_code(Integer version_code) {
            this.version_code = version_code;
            return this;
        }

        public ParsedMetadata.Builder version_name(String version_name) {
            this.version_name = version_name;
            return this;
        }

        @Override
        public ParsedMetadata build() {
            // Only the two required fields are checked; certificate_chains may be empty and
            // version_name may be null.
            if (package_name == null
                    || version_code == null
                    ) {
                // Reports whichever of the two values is null, each paired with its field label.
                throw Internal.missingRequiredFields(package_name, NativeCore.getString(1125330852), version_code, NativeCore.getString(1914956820));
            }
            return new ParsedMetadata(package_name, certificate_chains, version_code, version_name, buildUnknownFields());
        }
    }

    public static final class ParsedMetadataAdapter extends ProtoAdapter<ParsedMetadata> {
        public ParsedMetadataAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ParsedMetadata.class, NativeCore.getString(1039870721), Syntax.PROTO_2, null, NativeCore.getString(1560615491));
        }

        @Override
        public int encodedSize(ParsedMetadata value) {
            // Must match encode byte for byte. Each encodedSizeWithTag counts the tag plus the
            // payload, a null optional value counts nothing, and the stored unknown bytes are
            // added as they are.
            return ProtoAdapter.STRING.encodedSizeWithTag(100, value.package_name)
                    + CertificateChain.ADAPTER.asRepeated().encodedSizeWithTag(101, value.certificate_chains)
                    + ProtoAdapter.SFIXED32.encodedSizeWithTag(102, value.version_code)
                    + ProtoAdapter.STRING.encodedSizeWithTag(103, value.version_name)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ParsedMetadata value) throws IOException {
            // Writes fields in ascending tag order and appends the unknown fields last, so a
            // decoded and re-encoded message keeps the unknown bytes.
            ProtoAdapter.STRING.encodeWithTag(writer, 100, value.package_name);
            CertificateChain.ADAPTER.asRepeated().encodeWithTag(writer, 101, value.certificate_chains);
            ProtoAdapter.SFIXED32.encodeWithTag(writer, 102, value.version_code);
            ProtoAdapter.STRING.encodeWithTag(writer, 103, value.version_name);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, ParsedMetadata value) throws IOException {
            // ReverseProtoWriter builds its output from the end backwards. Writing unknown fields
            // first and the tags in descending order therefore gives the same byte order as the
            // forward encoder.
            writer.writeBytes(value.unknownFields());
            ProtoAdapter.STRING.encodeWithTag(writer, 103, value.version_name);
            ProtoAdapter.SFIXED32.encodeWithTag(writer, 102, value.version_code);
            CertificateChain.ADAPTER.asRepeated().encodeWithTag(writer, 101, value.certificate_chains);
            ProtoAdapter.STRING.encodeWithTag(writer, 100, value.package_name);
        }

        @Override
        public ParsedMetadata decode(ProtoReader reader) throws IOException {
            ParsedMetadata.Builder builder = new ParsedMetadata.Builder();
            long token = reader.beginMessage();
            int tag;
            // nextTag returns -1 once this message's bytes are used up.
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 100:
                        builder.package_name(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 101:
                        // Each occurrence of tag 101 appends one chain, so repeated entries build
                        // up in wire order; for the single-value tags, a later occurrence
                        // overwrites an earlier one.
                        builder.certificate_chains.add(CertificateChain.ADAPTER.decode(reader));
                        break;
                    case 102:
                        builder.version_code(ProtoAdapter.SFIXED32.decode(reader));
                        break;
                    case 103:
                        builder.version_name(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Unrecognized tags are buffered by the reader rather than dropped, and
                        // are attached to the builder after the loop.
                        reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            // Throws if tag 100 or tag 102 never appeared in the input.
            return builder.build();
        }

        @Override
        public ParsedMetadata redact(ParsedMetadata value) {
            ParsedMetadata.Builder builder = value.newBuilder();
            // Redacts each nested chain through its own adapter; the scalar fields are kept as
            // they are, and the unknown fields are dropped next.
            Internal.redactElements(builder.certificate_chains, CertificateChain.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    static {
        NativeCore.register(ParsedMetadata.class, 506);
        // Assigned in the static block rather than at declaration; class initialization completes
        // before any constructor can read it.
        ADAPTER = new ParsedMetadataAdapter();
        DEFAULT_VERSION_CODE = 0;
    }
}
