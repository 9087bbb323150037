/*
 * Models a decoded integrity verdict as an immutable protobuf message with two optional nested
 * messages. One nested message holds three request strings; the other holds a repeated list of
 * verdict strings. Each message type has a ProtoAdapter that sizes, encodes, decodes and redacts
 * it, and a mutable builder that the adapter fills while reading tags before it constructs the
 * final value. The top-level adapter hands each nested field to that nested type's ADAPTER. Tags
 * the schema does not know are kept as raw unknown-field bytes, so a decode followed by an encode
 * preserves them.
 */
package com.peltara.bluffdale.messages.security;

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

import strings.ActionHolder;

import com.peltara.events.StringBuilderUtils;

public final class PlayIntegrityDecryptedResponse extends Message {
    /**
     * Shared adapter instance, passed to Message by every constructor so that encoding through the
     * message uses this schema.
     */
    public static final PlayIntegrityDecryptedResponseAdapter ADAPTER = new PlayIntegrityDecryptedResponseAdapter();


    /**
     * Tag 1 holds a length-delimited nested message. Null means the field was absent on the wire,
     * and encode then skips it.
     */
    @WireField(
            tag = 1,
            adapter = "com.peltara.bluffdale.messages.security.PlayIntegrityDecryptedResponse$RequestDetails#ADAPTER"
    )
    public final RequestDetails requestDetails;

    /**
     * Tag 2 is optional in the same way as tag 1: null is skipped on encode and equals null after
     * a decode without the tag.
     */
    @WireField(
            tag = 2,
            adapter = "com.peltara.bluffdale.messages.security.PlayIntegrityDecryptedResponse$DeviceIntegrity#ADAPTER"
    )
    public final DeviceIntegrity deviceIntegrity;

    /**
     * Stores the references as given without validating them; unknownFields carries the raw bytes
     * of any tags this schema does not recognize.
     */
    public PlayIntegrityDecryptedResponse(RequestDetails requestDetails,
                                          DeviceIntegrity deviceIntegrity,
                                          ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.requestDetails = requestDetails;
        this.deviceIntegrity = deviceIntegrity;
    }

    @Override
    public Builder newBuilder() {
        // Moves the current values and unknown bytes into a fresh builder, so edits to the builder
        // never change this immutable message.
        PlayIntegrityDecryptedResponseBuilder builder = new PlayIntegrityDecryptedResponseBuilder();
        builder.requestDetails = this.requestDetails;
        builder.deviceIntegrity = this.deviceIntegrity;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof PlayIntegrityDecryptedResponse)) {
            return false;
        }
        PlayIntegrityDecryptedResponse o = (PlayIntegrityDecryptedResponse) other;
        // Unknown bytes take part in equality, so two messages with the same known fields but
        // different unrecognized tags are unequal. Internal.equals treats two nulls as equal.
        return this.unknownFields().equals(o.unknownFields())
                && Internal.equals(requestDetails, o.requestDetails)
                && Internal.equals(deviceIntegrity, o.deviceIntegrity);
    }

    @Override
    public int hashCode() {
        // Caches the result in the hashCode field inherited from Message, where 0 means not yet
        // computed; a message whose real hash is 0 recomputes it on every call.
        int result = hashCode;
        if (result == 0) {
            // Computes ((U*37 + R)*37 + D) from the hashes of unknown fields, requestDetails and
            // deviceIntegrity, with null counting as 0. For example, U=1, R=2, D=3 gives
            // (37+2)*37+3 = 1446. Overflow wraps silently.
            int h = unknownFields().hashCode() * 37;
            h = (h + ((requestDetails != null) ? requestDetails.hashCode() : 0)) * 37;
            h = h + ((deviceIntegrity != null) ? deviceIntegrity.hashCode() : 0);
            this.hashCode = h;
            result = h;
        }
        return result;
    }

    @Override
    public String toString() {
        // Null fields are left out of the text entirely instead of appearing as null.
        StringBuilder b = new StringBuilder();
        if (requestDetails != null) {
            b.append(ActionHolder.getString(895570015)).append(requestDetails);
        }
        if (deviceIntegrity != null) {
            b.append(ActionHolder.getString(1939382872)).append(deviceIntegrity);
        }
        // This step runs even when nothing was appended, so for an all-null message
        // replaceAndAppend receives an empty builder along with the range 0 to 2.
        return StringBuilderUtils.replaceAndAppend(
                b, 0, 2, ActionHolder.getString(1219341845), '}');
    }

    /**
     * Nested message of three optional proto2 strings; each absent field stays null and is omitted
     * when encoded.
     */
    public static final class RequestDetails extends Message {
        public static final RequestDetailsAdapter ADAPTER = new RequestDetailsAdapter();

        @WireField(
                tag = 1,
                adapter = "com.squareup.wire.ProtoAdapter#STRING"
        )
        public final String packageName;

        /**
         * Although marked deprecated, this field is still read, written, compared and hashed under
         * tag 2, exactly like its siblings.
         */
        @WireField(
                tag = 2,
                adapter = "com.squareup.wire.ProtoAdapter#STRING"
        )
        @Deprecated
        public final String nonce;

        @WireField(
                tag = 3,
                adapter = "com.squareup.wire.ProtoAdapter#STRING"
        )
        public final String requestHash;

        public RequestDetails(String packageName,
                              String nonce,
                              String requestHash,
                              ByteString unknownFields) {
            super(ADAPTER, unknownFields);
            this.packageName = packageName;
            this.nonce = nonce;
            this.requestHash = requestHash;
        }

        @Override
        public Builder newBuilder() {
            RequestDetailsBuilder builder = new RequestDetailsBuilder();
            builder.packageName = this.packageName;
            builder.nonce = this.nonce;
            builder.requestHash = this.requestHash;
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof RequestDetails)) {
                return false;
            }
            RequestDetails o = (RequestDetails) other;
            return this.unknownFields().equals(o.unknownFields())
                    && Internal.equals(packageName, o.packageName)
                    && Internal.equals(nonce, o.nonce)
                    && Internal.equals(requestHash, o.requestHash);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                // Applies the same multiplier-37 chain as the outer message, over unknown fields,
                // packageName, nonce and requestHash in that order; reordering these lines changes
                // every hash value.
                int h = unknownFields().hashCode() * 37;
                h = (h + ((packageName != null) ? packageName.hashCode() : 0)) * 37;
                h = (h + ((nonce != null) ? nonce.hashCode() : 0)) * 37;
                h = h + ((requestHash != null) ? requestHash.hashCode() : 0);
                this.hashCode = h;
                result = h;
            }
            return result;
        }

        @Override
        public String toString() {
            StringBuilder b = new StringBuilder();
            if (packageName != null) {
                // Internal.sanitize escapes the value before it joins the text, so commas or
                // brackets inside a string do not blur the field boundaries.
                b.append(ActionHolder.getString(1610742344)).append(Internal.sanitize(packageName));
            }
            if (nonce != null) {
                b.append(ActionHolder.getString(2031034280)).append(Internal.sanitize(nonce));
            }
            if (requestHash != null) {
                b.append(ActionHolder.getString(575027338)).append(Internal.sanitize(requestHash));
            }
            return StringBuilderUtils.replaceAndAppend(
                    b, 0, 2, ActionHolder.getString(1805165769), '}');
        }

        public static final class RequestDetailsAdapter extends ProtoAdapter<RequestDetails> {
            public RequestDetailsAdapter() {
                // Uses length-delimited encoding, as every protobuf message does when embedded.
                // The two ActionHolder strings fill the type-URL and source-file arguments, with
                // proto2 syntax and no identity value.
                super(FieldEncoding.LENGTH_DELIMITED, RequestDetails.class, ActionHolder.getString(112266805), Syntax.PROTO_2, null, ActionHolder.getString(1914363440));
            }

            @Override
            public int encodedSize(RequestDetails value) {
                // Adds each tagged string's size to the raw unknown-byte count. encodedSizeWithTag
                // returns 0 for null, so absent fields add nothing, which matches what encode
                // writes.
                return
                        ProtoAdapter.STRING.encodedSizeWithTag(1, value.packageName)
                                + ProtoAdapter.STRING.encodedSizeWithTag(2, value.nonce)
                                + ProtoAdapter.STRING.encodedSizeWithTag(3, value.requestHash) +
                                value.unknownFields().size();
            }

            @Override
            public void encode(
                    ProtoWriter writer, RequestDetails value)
                    throws IOException {
                // The forward writer emits known tags in ascending order and then appends the
                // unknown bytes at the end.
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.packageName);
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nonce);
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.requestHash);
                writer.writeBytes(value.unknownFields());
            }

            @Override
            public void encode(
                    ReverseProtoWriter writer, RequestDetails value)
                    throws IOException {
                // ReverseProtoWriter fills its buffer from the end backwards. Writing the unknown
                // bytes first and then tags 3, 2, 1 therefore produces the same byte order as the
                // forward encode.
                writer.writeBytes(value.unknownFields());
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.requestHash);
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nonce);
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.packageName);
            }

            @Override
            public RequestDetails decode(ProtoReader reader) throws IOException {
                RequestDetailsBuilder builder = new RequestDetailsBuilder();
                // The token from beginMessage must be handed back to
                // endMessageAndGetUnknownFields, which closes this nested scope and returns the
                // unknown bytes collected inside it.
                long token = reader.beginMessage();
                while (true) {
                    // nextTag returns -1 once this message's length is exhausted, which ends the
                    // loop.
                    int tag = reader.nextTag();
                    if (tag == -1) break;
                    switch (tag) {
                        case 1: {
                            // If tag 1 repeats, the later value overwrites the earlier one, so the
                            // last occurrence wins.
                            builder.packageName = ProtoAdapter.STRING.decode(reader);
                            break;
                        }
                        case 2: {
                            builder.nonce = ProtoAdapter.STRING.decode(reader);
                            break;
                        }
                        case 3: {
                            builder.requestHash = ProtoAdapter.STRING.decode(reader);
                            break;
                        }
                        default: {
                            // Unrecognized tags are buffered by the reader rather than discarded,
                            // so they survive a later re-encode.
                            reader.readUnknownField(tag);
                        }
                    }
                }
                builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                // Constructs the message directly from the builder fields instead of calling
                // build(), which would return the wider Message type.
                return new RequestDetails(builder.packageName, builder.nonce, builder.requestHash, builder.buildUnknownFields());
            }

            @Override
            public RequestDetails redact(RequestDetails value) {
                // No field is marked for redaction, so all three strings are kept. Adding and then
                // clearing the unknown fields leaves the result with none.
                RequestDetailsBuilder builder = new RequestDetailsBuilder();
                builder.packageName = value.packageName;
                builder.nonce = value.nonce;
                builder.requestHash = value.requestHash;
                builder.addUnknownFields(value.unknownFields());
                builder.clearUnknownFields();
                return new RequestDetails(builder.packageName, builder.nonce, builder.requestHash, builder.buildUnknownFields());
            }
        }

        /**
         * Mutable holder with public fields that start as null; build() turns any still-null field
         * into an absent field.
         */
        public static final class RequestDetailsBuilder extends Message.Builder {
            public String packageName;
            public String nonce;
            public String requestHash;

            public RequestDetailsBuilder() {
            }

            @Override
            public Message build() {
                // The declared return type is Message, so callers must cast the result to reach
                // RequestDetails.
                return new PlayIntegrityDecryptedResponse.RequestDetails(packageName, nonce, requestHash, buildUnknownFields());
            }
        }
    }

    /**
     * Nested message with zero or more verdict strings under repeated tag 1; the list keeps the
     * order in which entries were read from the wire.
     */
    public static final class DeviceIntegrity extends Message {
        public static final DeviceIntegrityAdapter ADAPTER = new DeviceIntegrityAdapter();

        @WireField(
                tag = 1,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.REPEATED
        )
        public final List<String> verdicts;

        public DeviceIntegrity(List<String> verdicts,
                               ByteString unknownFields) {
            super(ADAPTER, unknownFields);
            // Wire's immutableCopyOf stores a read-only copy, so later changes to a builder's list
            // do not reach the message.
            this.verdicts = Internal.immutableCopyOf(ActionHolder.getString(875722366), verdicts);
        }

        @Override
        public Builder newBuilder() {
            DeviceIntegrityBuilder builder = new DeviceIntegrityBuilder();
            // Gives the builder a mutable copy, because the message's own list is read-only.
            builder.verdicts = Internal.copyOf(verdicts);
            builder.addUnknownFields(this.unknownFields());
            return builder;
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof DeviceIntegrity)) {
                return false;
            }
            DeviceIntegrity o = (DeviceIntegrity) other;
            // Uses list equality, so both order and duplicate entries matter: [a, b] and [b, a]
            // are unequal.
            return this.unknownFields().equals(o.unknownFields())
                    && (verdicts.equals(o.verdicts));
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                int h = unknownFields().hashCode() * 37;
                // Short form of the multiplier-37 chain: unknown-field hash times 37 plus the list
                // hash. For example, U=2 with a list hash of 5 gives 79.
                h = h + (verdicts.hashCode());
                this.hashCode = h;
                result = h;
            }
            return result;
        }

        @Override
        public String toString() {
            StringBuilder b = new StringBuilder();
            // An empty list is left out of the text, just as encode writes nothing for it.
            if (!verdicts.isEmpty()) {
                b.append(ActionHolder.getString(1023392555)).append(Internal.sanitize(verdicts));
            }
            return StringBuilderUtils.replaceAndAppend(
                    b, 0, 2, ActionHolder.getString(231505329), '}');
        }

        public static final class DeviceIntegrityAdapter extends ProtoAdapter<DeviceIntegrity> {
            public DeviceIntegrityAdapter() {
                // Same constructor arguments as the other adapters: length-delimited, proto2, no
                // identity value, and two ActionHolder strings for the type URL and source file.
                super(FieldEncoding.LENGTH_DELIMITED, DeviceIntegrity.class, ActionHolder.getString(1648805300), Syntax.PROTO_2, null, ActionHolder.getString(1912339457));
            }

            @Override
            public int encodedSize(DeviceIntegrity value) {
                return
                        ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.verdicts) +
                                value.unknownFields().size();
            }

            @Override
            public void encode(ProtoWriter writer, DeviceIntegrity value)
                    throws IOException {
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.verdicts);
                writer.writeBytes(value.unknownFields());
            }

            @Override
            public void encode(
                    ReverseProtoWriter writer, DeviceIntegrity value)
                    throws IOException {
                writer.writeBytes(value.unknownFields());
                // There is only one known field, so writing the unknown bytes first still leaves
                // them after the verdicts in the final buffer.
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.verdicts);
            }

            @Override
            public DeviceIntegrity decode(ProtoReader reader) throws IOException {
                DeviceIntegrityBuilder builder = new DeviceIntegrityBuilder();
                long token = reader.beginMessage();
                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) break;
                    switch (tag) {
                        case 1: {
                            // Each occurrence of tag 1 appends one element, so wire order and
                            // duplicates are both preserved.
                            builder.verdicts.add(ProtoAdapter.STRING.decode(reader));
                            break;
                        }
                        default: {
                            reader.readUnknownField(tag);
                        }
                    }
                }
                builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                return new DeviceIntegrity(builder.verdicts, builder.buildUnknownFields());
            }

            @Override
            public DeviceIntegrity redact(DeviceIntegrity value) {
                DeviceIntegrityBuilder builder = new DeviceIntegrityBuilder();
                // Keeps the verdict strings unchanged and drops only the unknown fields.
                builder.verdicts = Internal.copyOf(value.verdicts);
                builder.addUnknownFields(value.unknownFields());
                builder.clearUnknownFields();
                return new DeviceIntegrity(builder.verdicts, builder.buildUnknownFields());
            }
        }

        public static final class DeviceIntegrityBuilder extends Message.Builder {
            public List<String> verdicts;

            public DeviceIntegrityBuilder() {
                // Starts with an empty mutable list so that decode can append to it without a null
                // check.
                verdicts = Internal.newMutableList();
            }

            @Override
            public Message build() {
                // Passes the builder's list to the constructor, which copies it; reusing this
                // builder later does not affect messages already built.
                return new PlayIntegrityDecryptedResponse.DeviceIntegrity(verdicts, buildUnknownFields());
            }
        }
    }

    public static final class PlayIntegrityDecryptedResponseAdapter extends ProtoAdapter<PlayIntegrityDecryptedResponse> {
        public PlayIntegrityDecryptedResponseAdapter() {
            // Top-level adapter, with the same constructor arguments as the nested adapters.
            super(FieldEncoding.LENGTH_DELIMITED, PlayIntegrityDecryptedResponse.class, ActionHolder.getString(717512692), Syntax.PROTO_2, null, ActionHolder.getString(215335659));
        }

        @Override
        public int encodedSize(PlayIntegrityDecryptedResponse value) {
            // Each nested size includes that message's own tag and length prefix through
            // encodedSizeWithTag; a null nested field contributes 0.
            return
                    PlayIntegrityDecryptedResponse.RequestDetails.ADAPTER.encodedSizeWithTag(1, value.requestDetails)
                            + PlayIntegrityDecryptedResponse.DeviceIntegrity.ADAPTER.encodedSizeWithTag(2, value.deviceIntegrity) +
                            value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, PlayIntegrityDecryptedResponse value)
                throws IOException {
            // Fields are written in ascending tag order, with unknown bytes last, matching the
            // reverse writer's final output.
            PlayIntegrityDecryptedResponse.RequestDetails.ADAPTER.encodeWithTag(writer, 1, value.requestDetails);
            PlayIntegrityDecryptedResponse.DeviceIntegrity.ADAPTER.encodeWithTag(writer, 2, value.deviceIntegrity);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(
                ReverseProtoWriter writer, PlayIntegrityDecryptedResponse value)
                throws IOException {
            // Writes in reverse order for the backward-filling writer, so the buffer still reads
            // tag 1, tag 2, then unknown bytes.
            writer.writeBytes(value.unknownFields());
            PlayIntegrityDecryptedResponse.DeviceIntegrity.ADAPTER.encodeWithTag(writer, 2, value.deviceIntegrity);
            PlayIntegrityDecryptedResponse.RequestDetails.ADAPTER.encodeWithTag(writer, 1, value.requestDetails);
        }

        @Override
        public PlayIntegrityDecryptedResponse decode(ProtoReader reader) throws IOException {
            PlayIntegrityDecryptedResponseBuilder builder = new PlayIntegrityDecryptedResponseBuilder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) break;
                switch (tag) {
                    case 1: {
                        // A second tag 1 replaces the earlier nested message rather than merging
                        // into it, because the decoded value is assigned, not combined.
                        builder.requestDetails = PlayIntegrityDecryptedResponse.RequestDetails.ADAPTER.decode(reader);
                        break;
                    }
                    case 2: {
                        // Delegates to the nested adapter, which opens and closes its own scope
                        // within this message's scope.
                        builder.deviceIntegrity = PlayIntegrityDecryptedResponse.DeviceIntegrity.ADAPTER.decode(reader);
                        break;
                    }
                    default: {
                        reader.readUnknownField(tag);
                    }
                }
            }
            // Closes the top-level scope opened with the token and collects the unknown tags seen
            // at this level only.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return new PlayIntegrityDecryptedResponse(builder.requestDetails, builder.deviceIntegrity, builder.buildUnknownFields());
        }

        @Override
        public PlayIntegrityDecryptedResponse redact(PlayIntegrityDecryptedResponse value) {
            PlayIntegrityDecryptedResponseBuilder builder = new PlayIntegrityDecryptedResponseBuilder();
            builder.requestDetails = value.requestDetails;
            builder.deviceIntegrity = value.deviceIntegrity;
            builder.addUnknownFields(value.unknownFields());
            // Redaction recurses into each nested message that is present, so unknown fields are
            // stripped at every level, not just the top.
            if (builder.requestDetails != null)
                builder.requestDetails = PlayIntegrityDecryptedResponse.RequestDetails.ADAPTER.redact(builder.requestDetails);
            if (builder.deviceIntegrity != null)
                builder.deviceIntegrity = PlayIntegrityDecryptedResponse.DeviceIntegrity.ADAPTER.redact(builder.deviceIntegrity);
            // Clears the unknown bytes added just above, so the redacted message carries none at
            // this level.
            builder.clearUnknownFields();
            return new PlayIntegrityDecryptedResponse(builder.requestDetails, builder.deviceIntegrity, builder.buildUnknownFields());
        }
    }

    /**
     * Neither field has a default value; an unset field builds as null and is skipped on encode.
     */
    public static final class PlayIntegrityDecryptedResponseBuilder extends Message.Builder {
        public PlayIntegrityDecryptedResponse.RequestDetails requestDetails;
        public PlayIntegrityDecryptedResponse.DeviceIntegrity deviceIntegrity;

        @Override
        public Message build() {
            // The declared return type is Message, so callers must cast the result to reach
            // PlayIntegrityDecryptedResponse.
            return new PlayIntegrityDecryptedResponse(requestDetails, deviceIntegrity, buildUnknownFields());
        }
    }
}
