/*
 * Wraps a repeated list of Library messages as one proto2 message, with a Builder for assembly and
 * an adapter for the wire format. The message keeps an immutable list plus its unknown bytes, and
 * newBuilder() hands back a mutable copy. Decoding appends one Library per tag-1 record, in input
 * order, to the Builder's list and then builds. With no required fields, build() never rejects
 * input for missing values.
 */
package com.peltara.bluffdale.messages.types;

import com.peltara.bluffdale.messages.security.Library;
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

import app.strings.NativeCore;

/**
 * List of loaded libraries in an application
 */
public final class LoadedLibrariesManifest extends Message<LoadedLibrariesManifest, LoadedLibrariesManifest.Builder> {
    public static final ProtoAdapter<LoadedLibrariesManifest> ADAPTER = new LoadedLibrariesManifestAdapter();

    /** The loaded libraries for this application */
    @WireField(
            tag = 1,
            adapter = "com.peltara.bluffdale.messages.security.Library#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<Library> libraries;

    public LoadedLibrariesManifest(List<Library> libraries) {
        this(libraries, ByteString.EMPTY);
    }

    public LoadedLibrariesManifest(List<Library> libraries, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Internal.immutableCopyOf gives an unmodifiable list, so code holding the message cannot
        // add or remove libraries; the string names the field in any error it reports.
        this.libraries = Internal.immutableCopyOf("libraries", libraries);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        // A mutable copy, so redact() can replace elements in place without altering this
        // instance.
        builder.libraries = Internal.copyOf(libraries);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LoadedLibrariesManifest)) return false;
        LoadedLibrariesManifest o = (LoadedLibrariesManifest) other;
        // Lists compare element by element in order, so the same libraries in another order are
        // unequal.
        return unknownFields().equals(o.unknownFields())
                && libraries.equals(o.libraries);
    }

    @Override
    public int hashCode() {
        // Cached like the other messages, with 0 meaning not computed yet. For example, an empty
        // list (List hash 1) with unknown fields hashing to h gives h * 37 + 1.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + libraries.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // An empty list is left out of the text entirely.
        if (!libraries.isEmpty()) builder.append(NativeCore.lookup(1907814615)).append(libraries);
        return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.lookup(1194835164), '}');
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<LoadedLibrariesManifest, Builder> {
        public List<Library> libraries;

        /**
         * Starts with an empty mutable list so decode() can add to it directly.
         */
        public Builder() {
            libraries = Internal.newMutableList();
        }

        /** The loaded libraries for this application */
        public Builder libraries(List<Library> libraries) {
            // Rejects a list containing null; the caller's list itself is stored, not copied,
            // until build() copies it.
            Internal.checkElementsNotNull(libraries);
            this.libraries = libraries;
            return this;
        }

        @Override
        public LoadedLibrariesManifest build() {
            return new LoadedLibrariesManifest(libraries, buildUnknownFields());
        }
    }

    public static final class LoadedLibrariesManifestAdapter extends ProtoAdapter<LoadedLibrariesManifest> {
        public LoadedLibrariesManifestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, LoadedLibrariesManifest.class, "type.googleapis.com/bluffdale.messages.types.LoadedLibrariesManifest", Syntax.PROTO_2, null, "bluffdale/messages/types.proto");
        }

        @Override
        public int encodedSize(LoadedLibrariesManifest value) {
            // Each Library becomes its own length-delimited record under tag 1, so an empty list
            // adds 0 bytes.
            return Library.ADAPTER.asRepeated().encodedSizeWithTag(1, value.libraries)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LoadedLibrariesManifest value) throws IOException {
            Library.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.libraries);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, LoadedLibrariesManifest value) throws IOException {
            writer.writeBytes(value.unknownFields());
            // Mirrors the forward order for the reverse writer: unknown bytes first, then the
            // repeated field.
            Library.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.libraries);
        }

        @Override
        public LoadedLibrariesManifest decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    // Each occurrence of tag 1 appends one element, keeping input order.
                    case 1: builder.libraries.add(Library.ADAPTER.decode(reader)); break;
                    default: reader.readUnknownField(tag); break;
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public LoadedLibrariesManifest redact(LoadedLibrariesManifest value) {
            Builder builder = value.newBuilder();
            // Replaces each element with its redacted form in the copied list, then drops the
            // unknown bytes.
            Internal.redactElements(builder.libraries, Library.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
