/*
 * Wire-based protobuf message carrying one security assessment: an int64 identifier, a severity, a
 * classification and an optional response. Instances are immutable. To change one, a caller copies
 * it into a Builder with newBuilder(), sets fields and calls build(), which enforces the three
 * required fields. The nested adapter converts to and from the proto2 wire format. It encodes
 * fields in tag order 1 to 4 followed by any preserved unknown bytes, and decodes by filling a
 * Builder tag by tag before the same required-field check.
 */
package com.peltara.security.events;

import text.StringBuilders;

import com.peltara.security.events.enums.Classification;
import com.peltara.security.events.enums.Response;
import com.peltara.security.events.enums.Severity;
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
import okio.ByteString;

public final class AssessmentMessage extends Message<AssessmentMessage, AssessmentMessage.Builder> {
    public static final ProtoAdapter<AssessmentMessage> ADAPTER = new AssessmentMessageAdapter();

    /**
     * Builder does not fall back to these defaults: an unset required field stays null and build()
     * rejects it.
     */
    public static final Long DEFAULT_ASSESSMENT_ID = 0L;

    public static final Severity DEFAULT_SEVERITY = Severity.NONE_SEVERITY;

    public static final Classification DEFAULT_CLASSIFICATION = Classification.UNKNOWN_RISKWARE;

    public static final Response DEFAULT_RESPONSE = Response.NO_ACTION;

    /**
     * Tag 1, required: build() refuses a null id, so any message produced by build() carries one.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED
    )
    public final Long assessment_id;

    @WireField(
            tag = 2,
            adapter = "com.peltara.security.events.enums.Severity#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    public final Severity severity;

    @WireField(
            tag = 3,
            adapter = "com.peltara.security.events.enums.Classification#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    public final Classification classification;

    /**
     * Tag 4 is optional, so response may be null, and the methods below treat null as absent.
     */
    @WireField(
            tag = 4,
            adapter = "com.peltara.security.events.enums.Response#ADAPTER"
    )
    public final Response response;

    public AssessmentMessage(final Long assessment_id, final Severity severity, final Classification classification, final Response response) {
        this(assessment_id, severity, classification, response, ByteString.EMPTY);
    }

    /**
     * Takes the fields as given; the unknownFields bytes are kept so that re-encoding reproduces
     * fields whose tags or enum values were not recognised.
     */
    public AssessmentMessage(final Long assessment_id, final Severity severity, final Classification classification, final Response response, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.assessment_id = assessment_id;
        this.severity = severity;
        this.classification = classification;
        this.response = response;
    }

    @Override
    public AssessmentMessage.Builder newBuilder() {
        // Copies all four fields plus unknown fields, so build() on an untouched copy yields an
        // equal message.
        AssessmentMessage.Builder builder = new AssessmentMessage.Builder();
        builder.assessment_id(this.assessment_id);
        builder.severity(this.severity);
        builder.classification(this.classification);
        builder.response(this.response);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof AssessmentMessage)) {
            return false;
        }
        AssessmentMessage o = (AssessmentMessage) other;
        // Required fields are compared with equals() directly, while the optional response goes
        // through Internal.equals, which accepts nulls on either side.
        return this.unknownFields().equals(o.unknownFields())
                && this.assessment_id.equals(o.assessment_id)
                && this.severity.equals(o.severity)
                && this.classification.equals(o.classification)
                && Internal.equals(this.response, o.response);
    }

    @Override
    public int hashCode() {
        // hashCode is the cached field inherited from Message; zero means not yet computed, so a
        // message whose hash really is 0 recomputes on every call.
        int result = hashCode;
        if (result != 0) {
            return result;
        }
        // Combines the parts with multiplier 37: for unknown-field hash u, id hash a, severity s,
        // class c and no response, the result is (((u*37+a)*37+s)*37+c)*37, with int overflow
        // wrapping.
        result = this.unknownFields().hashCode();
        result = result * 37 + assessment_id.hashCode();
        result = result * 37 + severity.hashCode();
        result = result * 37 + classification.hashCode();
        result = result * 37 + (response != null ? response.hashCode() : 0);
        return hashCode = result;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringBuilders.startStringBuilder(NativeCore.lookup(860342096));
        builder.append(assessment_id);
        builder.append(NativeCore.lookup(1083471558));
        builder.append(severity);
        builder.append(NativeCore.lookup(2062016615));
        builder.append(classification);
        // The response segment is appended only when a response is set, so otherwise the printed
        // text omits it.
        if (response != null) builder.append(NativeCore.lookup(535320697)).append(response);
        return com.peltara.events.StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.lookup(1297154110), '}');
    }

    public static final class Builder extends Message.Builder<AssessmentMessage, Builder> {
        public Long assessment_id;

        public Severity severity;

        public Classification classification;

        public Response response;

        public Builder() {
        }

        public Builder assessment_id(final Long assessment_id) {
            this.assessment_id = assessment_id;
            return this;
        }

        public Builder severity(final Severity severity) {
            this.severity = severity;
            return this;
        }

        public Builder classification(final Classification classification) {
            this.classification = classification;
            return this;
        }

        public Builder response(final Response response) {
            this.response = response;
            return this;
        }

        @Override
        public AssessmentMessage build() {
            // All three required fields are checked together, and missingRequiredFields names each
            // missing one, for example only assessment_id when the other two are set.
            if (this.assessment_id == null || this.severity == null || this.classification == null) {
                throw Internal.missingRequiredFields(assessment_id, "assessment_id",
                        severity, "severity",
                        classification, "classification");
            }
            return new AssessmentMessage(this.assessment_id, this.severity, this.classification, this.response, this.buildUnknownFields());
        }
    }

    public static final class AssessmentMessageAdapter extends ProtoAdapter<AssessmentMessage> {
        public AssessmentMessageAdapter() {
            // Registers length-delimited encoding, the message class, its type URL, proto2 syntax,
            // no identity value and the source .proto path.
            super(FieldEncoding.LENGTH_DELIMITED, AssessmentMessage.class, "type.googleapis.com/security.events.AssessmentMessage", Syntax.PROTO_2, null, "security_events/assessment.proto");
        }

        @Override
        public final int encodedSize(AssessmentMessage value) {
            // Null fields add 0 bytes because encodedSizeWithTag skips nulls, so an unset response
            // adds nothing; unknown bytes are counted at their raw length.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.assessment_id) +
                    Severity.ADAPTER.encodedSizeWithTag(2, value.severity) +
                    Classification.ADAPTER.encodedSizeWithTag(3, value.classification) +
                    Response.ADAPTER.encodedSizeWithTag(4, value.response) +
                    value.unknownFields().size();
        }

        @Override
        public final void encode(ProtoWriter writer, AssessmentMessage value) throws IOException {
            // Fields are written in ascending tag order, and the preserved unknown bytes are
            // appended after them.
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.assessment_id);
            Severity.ADAPTER.encodeWithTag(writer, 2, value.severity);
            Classification.ADAPTER.encodeWithTag(writer, 3, value.classification);
            Response.ADAPTER.encodeWithTag(writer, 4, value.response);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public final void encode(ReverseProtoWriter writer, AssessmentMessage value) throws IOException {
            // ReverseProtoWriter fills its buffer from the end, so writing the unknown bytes first
            // and tag 1 last produces the same byte order as the forward encoder.
            writer.writeBytes(value.unknownFields());
            Response.ADAPTER.encodeWithTag(writer, 4, value.response);
            Classification.ADAPTER.encodeWithTag(writer, 3, value.classification);
            Severity.ADAPTER.encodeWithTag(writer, 2, value.severity);
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.assessment_id);
        }

        @Override
        public final AssessmentMessage decode(ProtoReader reader) throws IOException {
            AssessmentMessage.Builder builder = new AssessmentMessage.Builder();
            // The token from beginMessage must be handed back to endMessageAndGetUnknownFields to
            // close this message and collect the unknowns read in between.
            long token = reader.beginMessage();
            // nextTag returns -1 once the message's bytes are exhausted, ending the loop; a
            // repeated tag simply overwrites the earlier value in the builder.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.assessment_id(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 2:
                        try {
                            builder.severity(Severity.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // An enum number with no matching Severity constant is kept as an
                            // unknown varint field; severity then stays null, and the build() at
                            // the end throws for it.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 3:
                        try {
                            builder.classification(Classification.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 4:
                        try {
                            // An unrecognised Response number is kept as unknown too, but because
                            // response is optional the message still builds with it null.
                            builder.response(Response.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    default:
                        // Tags outside 1 to 4 are consumed and recorded so they survive into
                        // unknownFields.
                        reader.readUnknownField(tag);
                        break;
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public final AssessmentMessage redact(AssessmentMessage value) {
            AssessmentMessage.Builder builder = value.newBuilder();
            // Redaction only drops unknown fields; all four known fields are kept as they are.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
