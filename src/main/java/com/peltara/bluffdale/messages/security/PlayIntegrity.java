/*
 * Wraps an integrity check result as an immutable proto2 Wire message with four optional fields
 * and preserved unknown bytes. The fields are a nested decrypted response, an anomaly enum, a text
 * message and an error-action enum. Callers fill a Builder, whose build applies no required-field
 * check. The adapter encodes instances, or decodes them by setting each field on a fresh Builder.
 * Decoding keeps an enum number it does not recognise as an unknown varint field instead of
 * failing, so it survives a re-encode. redact hands the nested response to that response's own
 * adapter and drops this message's unknown bytes.
 */
package com.peltara.bluffdale.messages.security;

import com.peltara.bluffdale.enums.PlayIntegrityAnomalyIndication;
import com.peltara.bluffdale.enums.PlayIntegrityErrorAction;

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

import app.strings.NativeCore;

import com.peltara.events.StringBuilderUtils;

import okio.ByteString;

public final class PlayIntegrity extends Message<PlayIntegrity, PlayIntegrity.Builder> {

    /**
     * The constructor passes this adapter to super, so every instance encodes and decodes through
     * it.
     */
    public static final PlayIntegrityAdapter ADAPTER = new PlayIntegrityAdapter();

    static {
        // Referencing one constant of each enum forces both enum classes to initialize as part of
        // this class's initialization.
        PlayIntegrityAnomalyIndication anomalyIndication = PlayIntegrityAnomalyIndication.MISSING_REQUIRED_VERDICT_LABELS;
        PlayIntegrityErrorAction errorAction = PlayIntegrityErrorAction.DETECT_ON_ERROR;
    }

    /**
     * Nested message at tag 1. When it is null, encodedSizeWithTag and encodeWithTag contribute
     * nothing for it.
     */
    @WireField(
            adapter = "com.peltara.bluffdale.messages.security.PlayIntegrityDecryptedResponse#ADAPTER",
            tag = 1
    )
    public final PlayIntegrityDecryptedResponse decryptedResponse;
    /**
     * Enum at tag 2. A wire number with no matching constant leaves this null and lands in
     * unknownFields instead (see decode).
     */
    @WireField(
            adapter = "com.peltara.bluffdale.enums.PlayIntegrityAnomalyIndication#ADAPTER",
            tag = 2
    )
    public final PlayIntegrityAnomalyIndication anomalyIndication;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String message;
    @WireField(
            adapter = "com.peltara.bluffdale.enums.PlayIntegrityErrorAction#ADAPTER",
            tag = 4
    )
    public final PlayIntegrityErrorAction errorAction;

    /**
     * This is the only constructor and it takes the unknown bytes explicitly. Code with none to
     * keep passes ByteString.EMPTY or goes through the Builder.
     */
    public PlayIntegrity(PlayIntegrityDecryptedResponse decryptedResponse, PlayIntegrityAnomalyIndication anomalyIndication, String message, PlayIntegrityErrorAction errorAction, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.decryptedResponse = decryptedResponse;
        this.anomalyIndication = anomalyIndication;
        this.message = message;
        this.errorAction = errorAction;
    }

    public final Builder newBuilder() {
        Builder builder = new Builder();
        builder.decryptedResponse = this.decryptedResponse;
        builder.anomalyIndication = this.anomalyIndication;
        builder.message = this.message;
        builder.errorAction = this.errorAction;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof PlayIntegrity)) {
            return false;
        } else {
            PlayIntegrity that = (PlayIntegrity) other;
            // Any of the four fields may be null, so each is compared with Internal.equals.
            // Differing unknown bytes alone make two messages unequal.
            return this.unknownFields().equals(that.unknownFields())
                    && Internal.equals(this.decryptedResponse, that.decryptedResponse)
                    && Internal.equals(this.anomalyIndication, that.anomalyIndication)
                    && Internal.equals(this.message, that.message)
                    && Internal.equals(this.errorAction, that.errorAction);
        }
    }

    public final int hashCode() {
        // The hash is cached in the inherited hashCode field, and 0 triggers recomputation. Nulls
        // contribute 0, and the nested response contributes its own hashCode.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.decryptedResponse != null ? this.decryptedResponse.hashCode() : 0);
            result = result * 37 + (this.anomalyIndication != null ? this.anomalyIndication.hashCode() : 0);
            result = result * 37 + (this.message != null ? this.message.hashCode() : 0);
            result = result * 37 + (this.errorAction != null ? this.errorAction.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public final String toString() {
        // Every field is optional, so the builder starts empty and each label is appended only
        // when its value is non-null.
        StringBuilder builder = new StringBuilder();
        if (this.decryptedResponse != null) {
            builder.append(NativeCore.getString(443508684));
            builder.append(this.decryptedResponse);
        }

        if (this.anomalyIndication != null) {
            builder.append(NativeCore.getString(1097147213));
            builder.append(this.anomalyIndication);
        }

        if (this.message != null) {
            builder.append(NativeCore.getString(2051382684));
            // Only the free-text message is sanitized. The enums and the nested response are
            // appended through their own toString.
            builder.append(Internal.sanitize(this.message));
        }

        if (this.errorAction != null) {
            builder.append(NativeCore.getString(1215754994));
            builder.append(this.errorAction);
        }

        return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.getString(897643571), '}');
    }

    public static final class PlayIntegrityAdapter extends ProtoAdapter<PlayIntegrity> {

        public PlayIntegrityAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, PlayIntegrity.class, NativeCore.getString(1046207687), Syntax.PROTO_2, null, NativeCore.getString(1723050949));
        }

        public final int encodedSize(PlayIntegrity value) {
            // Example: message "ok" costs key 1, length 1 and 2 data bytes, so 4. An anomaly
            // constant whose number is below 128 costs key 1 plus a 1-byte varint, so 2. A null
            // response and null error action add 0, so the total is 6 plus any unknown bytes. A
            // non-null nested response adds its key, a length varint and its own encoded size.
            return PlayIntegrityDecryptedResponse.ADAPTER.encodedSizeWithTag(1, value.decryptedResponse)
                    + PlayIntegrityAnomalyIndication.ADAPTER.encodedSizeWithTag(2, value.anomalyIndication)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.message)
                    + PlayIntegrityErrorAction.ADAPTER.encodedSizeWithTag(4, value.errorAction)
                    + value.unknownFields().size();
        }

        public final void encode(ProtoWriter writer, PlayIntegrity value) throws IOException {
            PlayIntegrityDecryptedResponse.ADAPTER.encodeWithTag(writer, 1, value.decryptedResponse);
            PlayIntegrityAnomalyIndication.ADAPTER.encodeWithTag(writer, 2, value.anomalyIndication);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
            PlayIntegrityErrorAction.ADAPTER.encodeWithTag(writer, 4, value.errorAction);
            writer.writeBytes(value.unknownFields());
        }

        public final void encode(ReverseProtoWriter writer, PlayIntegrity value) throws IOException {
            // Because ReverseProtoWriter writes from the end backwards, this reversed order
            // (unknown bytes, then 4, 3, 2, 1) produces the same byte layout as the forward
            // encode.
            writer.writeBytes(value.unknownFields());
            PlayIntegrityErrorAction.ADAPTER.encodeWithTag(writer, 4, value.errorAction);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
            PlayIntegrityAnomalyIndication.ADAPTER.encodeWithTag(writer, 2, value.anomalyIndication);
            PlayIntegrityDecryptedResponse.ADAPTER.encodeWithTag(writer, 1, value.decryptedResponse);
        }

        public final PlayIntegrity decode(ProtoReader reader) throws IOException {

            PlayIntegrity.Builder builder = new PlayIntegrity.Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                // -1 marks the end of this message, and the reader then returns every field it
                // skipped as the unknown bytes.
                if (tag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }

                // Each matched case stores its value and continues to the next tag, so a repeated
                // tag keeps the last value. An unmatched tag falls out of the switch to
                // readUnknownField below.
                try {
                    switch (tag) {
                        case 1:
                            builder.decryptedResponse = PlayIntegrityDecryptedResponse.ADAPTER.decode(reader);
                            continue;
                        case 2:
                            builder.anomalyIndication = PlayIntegrityAnomalyIndication.ADAPTER.decode(reader);
                            continue;
                        case 3:
                            builder.message = ProtoAdapter.STRING.decode(reader);
                            continue;
                        case 4:
                            builder.errorAction = PlayIntegrityErrorAction.ADAPTER.decode(reader);
                            continue;
                    }
                } catch (EnumConstantNotFoundException e) {
                    // An enum adapter raises this when a number has no constant. The raw number is
                    // kept as a VARINT unknown field under the same tag. For example, tag 2
                    // carrying a number the enum lacks leaves anomalyIndication null and stores
                    // the number in unknownFields. On re-encode it is written after the known
                    // fields instead of in its original place.
                    builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                    continue;
                }
                // Only tags outside 1 to 4 get here. Their bytes are buffered for
                // endMessageAndGetUnknownFields.
                reader.readUnknownField(tag);
            }
        }

        public final PlayIntegrity redact(PlayIntegrity value) {
            PlayIntegrity.Builder builder = value.newBuilder();
            // The null check keeps redact from being handed an absent response. The other three
            // fields are copied unchanged.
            if (builder.decryptedResponse != null) {
                builder.decryptedResponse = PlayIntegrityDecryptedResponse.ADAPTER.redact(builder.decryptedResponse);
            }
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<PlayIntegrity, PlayIntegrity.Builder> {

        public PlayIntegrityDecryptedResponse decryptedResponse;

        public PlayIntegrityAnomalyIndication anomalyIndication;

        public String message;

        public PlayIntegrityErrorAction errorAction;

        public Builder() {
        }

        public final PlayIntegrity build() {
            // No field is required, so an empty Builder yields a message with all four fields
            // null.
            return new PlayIntegrity(this.decryptedResponse, this.anomalyIndication, this.message, this.errorAction, super.buildUnknownFields());
        }
    }
}
