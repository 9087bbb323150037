/*
 * Defines an immutable proto2 message, built on the Wire library, that records one URL detection
 * event and embeds a URLCategorizationContext message at tag 100. Each message type has a mutable
 * Builder and a ProtoAdapter. Decoding reads tags into a fresh Builder, keeps unrecognized tags
 * and unrecognized reason or response enum values as unknown-field bytes, and ends with build(),
 * which passes everything to the full constructor. Encoding writes each non-null field with its
 * tag, followed by the kept unknown bytes, so a decode-then-encode round trip carries fields this
 * code does not model. Built messages cache their hash, and newBuilder copies state out so that
 * editing a builder never changes a built message.
 */
package com.peltara.bluffdale.messages.safe_browsing;

import com.peltara.events.StringBuilderUtils;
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
 * Every field is nullable and stays null when its tag is absent from the input. None of the code
 * here reads the DEFAULT_ constants, so callers who want a default must substitute it themselves.
 */
public final class URLDetectionEvent extends Message<URLDetectionEvent, URLDetectionEvent.Builder> {

    /**
     * Assigned in the static block. Both constructors pass it to super, so it must be set before
     * any instance is created; class initialization guarantees that order.
     */
    public static final ProtoAdapter<URLDetectionEvent> ADAPTER;

    /**
     * Stands for every string field's default. These are null, so an absent string stays absent
     * instead of turning into an empty string.
     */
    public static final String DEFAULT_URL = null;
    public static final String DEFAULT_USER_AGENT = null;
    public static final String DEFAULT_TIMESTAMP = null;
    public static final String DEFAULT_EVENT_GUID = null;
    public static final String DEFAULT_POLICY_GUID = null;
    public static final String DEFAULT_RULE_GUID = null;
    /**
     * Left unassigned here and set in the static block, together with the other non-null defaults.
     */
    public static final URLReportingReason DEFAULT_REASON;
    public static final URLDeviceResponse DEFAULT_RESPONSE;
    public static final String DEFAULT_SOURCE_APP_BUNDLE = null;
    public static final ByteString DEFAULT_SOURCE_APP_SHASUM;
    /**
     * DEFAULT_COUNT is 0. DEFAULT_DETECTION_COUNT is assigned from it, so both hold the same boxed
     * Integer.
     */
    public static final Integer DEFAULT_COUNT;
    public static final Integer DEFAULT_DETECTION_COUNT;

    /**
     * The six string fields use tags 1 to 6 with length-delimited encoding. For example, url "abc"
     * takes key byte (1<<3)|2 = 10, one length byte of 3 and three data bytes, 5 bytes in all.
     * Tags missing from this message, such as 7 to 9, go to the unknown fields when decoded.
     */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String url;

    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String user_agent;

    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String timestamp;

    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String event_guid;

    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String policy_guid;

    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String rule_guid;

    /**
     * Holds a known enum constant only. On decode, a numeric value that URLReportingReason does
     * not recognize is kept in the unknown fields and this field is left unchanged.
     */
    @WireField(tag = 10, adapter = "com.peltara.bluffdale.messages.safe_browsing.URLReportingReason#ADAPTER")
    public final URLReportingReason reason;

    @WireField(tag = 11, adapter = "com.peltara.bluffdale.messages.safe_browsing.URLDeviceResponse#ADAPTER")
    public final URLDeviceResponse response;

    @WireField(tag = 12, adapter = "com.peltara.bluffdale.messages.safe_browsing.URLUserResponse#ADAPTER")
    public final URLUserResponse user_response;

    @WireField(tag = 20, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String source_app_bundle;

    /**
     * Raw bytes, unlike the string fields. toString appends them as they are, without
     * Internal.sanitize.
     */
    @WireField(tag = 21, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
    public final ByteString source_app_shasum;

    /**
     * Plain int32 varint. For example, count 5 gives key (22<<3)|0 = 176, which needs two varint
     * bytes, plus one value byte, so 3 bytes. A negative value is sign-extended and takes 10 value
     * bytes.
     */
    @WireField(tag = 22, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer count;

    @WireField(tag = 23, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer detection_count;

    /**
     * A nested message at tag 100. Its key (100<<3)|2 = 802 needs two varint bytes, and a length
     * prefix and the nested message's own encoding follow it.
     */
    @WireField(tag = 100, adapter = "com.peltara.bluffdale.messages.safe_browsing.URLDetectionEvent$URLCategorizationContext#ADAPTER")
    public final URLCategorizationContext context;

    static {
        // Runs once when the class is initialized, before ADAPTER exists. Any instance creation
        // has to wait for the ADAPTER assignment that follows.
        NativeCore.register(URLDetectionEvent.class, 264);
        ADAPTER = new URLDetectionEventAdapter();
        DEFAULT_REASON = URLReportingReason.OBJECTIONABLE_CONTENT;
        DEFAULT_RESPONSE = URLDeviceResponse.NONE;
        DEFAULT_SOURCE_APP_SHASUM = ByteString.EMPTY;
        DEFAULT_COUNT = 0;
        DEFAULT_DETECTION_COUNT = DEFAULT_COUNT;
    }

    /**
     * For callers that have no unknown fields: it supplies ByteString.EMPTY and delegates to the
     * full constructor.
     */
    public URLDetectionEvent(String url, String user_agent, String timestamp, String event_guid, String policy_guid, String rule_guid, URLReportingReason reason, URLDeviceResponse response, URLUserResponse user_response, String source_app_bundle, ByteString source_app_shasum, Integer count, Integer detection_count, URLCategorizationContext context) {
        this(url, user_agent, timestamp, event_guid, policy_guid, rule_guid, reason, response, user_response, source_app_bundle, source_app_shasum, count, detection_count, context, ByteString.EMPTY);
    }

    /**
     * Stores every argument by reference with no validation, so any field may be null.
     * unknownFields holds the raw bytes of tags this class does not model and is written back on
     * encode.
     */
    public URLDetectionEvent(String url, String user_agent, String timestamp, String event_guid, String policy_guid, String rule_guid, URLReportingReason reason, URLDeviceResponse response, URLUserResponse user_response, String source_app_bundle, ByteString source_app_shasum, Integer count, Integer detection_count, URLCategorizationContext context, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.url = url;
        this.user_agent = user_agent;
        this.timestamp = timestamp;
        this.event_guid = event_guid;
        this.policy_guid = policy_guid;
        this.rule_guid = rule_guid;
        this.reason = reason;
        this.response = response;
        this.user_response = user_response;
        this.source_app_bundle = source_app_bundle;
        this.source_app_shasum = source_app_shasum;
        this.count = count;
        this.detection_count = detection_count;
        this.context = context;
    }

    @Override
    public Builder newBuilder() {
        // Copies every field and the unknown bytes into a new builder. Changes made through the
        // builder therefore produce a new message and never affect this one.
        Builder builder = new Builder();
        builder.url = url;
        builder.user_agent = user_agent;
        builder.timestamp = timestamp;
        builder.event_guid = event_guid;
        builder.policy_guid = policy_guid;
        builder.rule_guid = rule_guid;
        builder.reason = reason;
        builder.response = response;
        builder.user_response = user_response;
        builder.source_app_bundle = source_app_bundle;
        builder.source_app_shasum = source_app_shasum;
        builder.count = count;
        builder.detection_count = detection_count;
        builder.context = context;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        // Identity is checked first as a shortcut. The unknown bytes are compared before the
        // fields, so two events with equal fields but different unknown bytes are not equal.
        // Internal.equals treats two nulls as equal.
        if (other == this) return true;
        if (!(other instanceof URLDetectionEvent)) return false;
        URLDetectionEvent o = (URLDetectionEvent) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(url, o.url)
                && Internal.equals(user_agent, o.user_agent)
                && Internal.equals(timestamp, o.timestamp)
                && Internal.equals(event_guid, o.event_guid)
                && Internal.equals(policy_guid, o.policy_guid)
                && Internal.equals(rule_guid, o.rule_guid)
                && Internal.equals(reason, o.reason)
                && Internal.equals(response, o.response)
                && Internal.equals(user_response, o.user_response)
                && Internal.equals(source_app_bundle, o.source_app_bundle)
                && Internal.equals(source_app_shasum, o.source_app_shasum)
                && Internal.equals(count, o.count)
                && Internal.equals(detection_count, o.detection_count)
                && Internal.equals(context, o.context);
    }

    @Override
    public int hashCode() {
        // hashCode is the cache inherited from Message, and 0 marks it as not yet computed. The
        // fields are final, so the cached value stays valid. A hash that really comes out as 0 is
        // recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the next field's hash, with 0
            // for null. The order of these lines is part of the result, so reordering fields
            // changes every hash.
            result = result * 37 + (url != null ? url.hashCode() : 0);
            result = result * 37 + (user_agent != null ? user_agent.hashCode() : 0);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (event_guid != null ? event_guid.hashCode() : 0);
            result = result * 37 + (policy_guid != null ? policy_guid.hashCode() : 0);
            result = result * 37 + (rule_guid != null ? rule_guid.hashCode() : 0);
            result = result * 37 + (reason != null ? reason.hashCode() : 0);
            result = result * 37 + (response != null ? response.hashCode() : 0);
            result = result * 37 + (user_response != null ? user_response.hashCode() : 0);
            result = result * 37 + (source_app_bundle != null ? source_app_bundle.hashCode() : 0);
            result = result * 37 + (source_app_shasum != null ? source_app_shasum.hashCode() : 0);
            result = result * 37 + (count != null ? count.hashCode() : 0);
            result = result * 37 + (detection_count != null ? detection_count.hashCode() : 0);
            result = result * 37 + (context != null ? context.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Appends a decoded label and a value for each non-null field only. String fields go
        // through Internal.sanitize; enums, bytes, numbers and the nested context use their own
        // toString.
        StringBuilder builder = new StringBuilder();
        if (url != null) builder.append(NativeCore.decodeString(1518582020)).append(Internal.sanitize(url));
        if (user_agent != null) builder.append(NativeCore.decodeString(601688316)).append(Internal.sanitize(user_agent));
        if (timestamp != null) builder.append(NativeCore.decodeString(991277199)).append(Internal.sanitize(timestamp));
        if (event_guid != null) builder.append(NativeCore.decodeString(1633506371)).append(Internal.sanitize(event_guid));
        if (policy_guid != null) builder.append(NativeCore.decodeString(323907062)).append(Internal.sanitize(policy_guid));
        if (rule_guid != null) builder.append(NativeCore.decodeString(171962726)).append(Internal.sanitize(rule_guid));
        if (reason != null) builder.append(NativeCore.decodeString(1165324270)).append(reason);
        if (response != null) builder.append(NativeCore.decodeString(824442683)).append(response);
        if (user_response != null) builder.append(NativeCore.decodeString(1636182802)).append(user_response);
        if (source_app_bundle != null) builder.append(NativeCore.decodeString(1814260348)).append(Internal.sanitize(source_app_bundle));
        if (source_app_shasum != null) builder.append(NativeCore.decodeString(442922492)).append(source_app_shasum);
        if (count != null) builder.append(NativeCore.decodeString(689787848)).append(count);
        if (detection_count != null) builder.append(NativeCore.decodeString(577789805)).append(detection_count);
        if (context != null) builder.append(NativeCore.decodeString(647716289)).append(context);
        // Passes the assembled text, the range 0 to 2, a decoded string and a closing '}' to
        // StringBuilderUtils.replaceAndAppend, and returns its result.
        return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.decodeString(1186736708), '}');
    }

    /**
     * The fields are public and are set directly or through the chained setters, with no
     * validation; decode uses the setters. build() can be called more than once, and each call
     * creates a new message from the current state.
     */
    public static final class Builder extends Message.Builder<URLDetectionEvent, Builder> {
        public String url;
        public String user_agent;
        public String timestamp;
        public String event_guid;
        public String policy_guid;
        public String rule_guid;
        public URLReportingReason reason;
        public URLDeviceResponse response;
        public URLUserResponse user_response;
        public String source_app_bundle;
        public ByteString source_app_shasum;
        public Integer count;
        public Integer detection_count;
        public URLCategorizationContext context;

        public Builder() {
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder user_agent(String user_agent) {
            this.user_agent = user_agent;
            return this;
        }

        public Builder timestamp(String timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder event_guid(String event_guid) {
            this.event_guid = event_guid;
            return this;
        }

        public Builder policy_guid(String policy_guid) {
            this.policy_guid = policy_guid;
            return this;
        }

        public Builder rule_guid(String rule_guid) {
            this.rule_guid = rule_guid;
            return this;
        }

        public Builder reason(URLReportingReason reason) {
            this.reason = reason;
            return this;
        }

        public Builder response(URLDeviceResponse response) {
            this.response = response;
            return this;
        }

        public Builder user_response(URLUserResponse user_response) {
            this.user_response = user_response;
            return this;
        }

        public Builder source_app_bundle(String source_app_bundle) {
            this.source_app_bundle = source_app_bundle;
            return this;
        }

        public Builder source_app_shasum(ByteString source_app_shasum) {
            this.source_app_shasum = source_app_shasum;
            return this;
        }

        public Builder count(Integer count) {
            this.count = count;
            return this;
        }

        public Builder detection_count(Integer detection_count) {
            this.detection_count = detection_count;
            return this;
        }

        public Builder context(URLCategorizationContext context) {
            this.context = context;
            return this;
        }

        @Override
        public URLDetectionEvent build() {
            // super.buildUnknownFields() gathers whatever addUnknownField or addUnknownFields
            // added, so unrecognized enum values and unknown tags found during decode end up in
            // the built message.
            return new URLDetectionEvent(url, user_agent, timestamp, event_guid, policy_guid, rule_guid, reason, response, user_response, source_app_bundle, source_app_shasum, count, detection_count, context, super.buildUnknownFields());
        }
    }

    /**
     * The categorization details carried at tag 100. Its own static block, adapter and builder
     * mirror the outer class, and its repeated categories field is never null once built.
     */
    public static final class URLCategorizationContext extends Message<URLCategorizationContext, URLCategorizationContext.Builder> {

        public static final ProtoAdapter<URLCategorizationContext> ADAPTER;

        /**
         * Like the outer defaults, these are not applied by the constructors or the decoder here.
         */
        public static final String DEFAULT_VENDOR_AUTHORITY = null;
        public static final Double DEFAULT_REPUTATION;
        public static final String DEFAULT_CUSTOMER_DENYLIST_FEED_GUID = null;

        @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
        public final String vendor_authority;

        /**
         * Repeated int64. asRepeated writes each element under its own key, so the list [3, 7]
         * encodes as key 80, value 3, key 80, value 7, 4 bytes in all. An empty list writes
         * nothing.
         */
        @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REPEATED)
        public final List<Long> categories;

        /**
         * Fixed 64-bit double. When set it takes key (11<<3)|1 = 89 plus 8 bytes, 9 bytes in all;
         * when null it takes none.
         */
        @WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#DOUBLE")
        public final Double reputation;

        @WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#STRING")
        public final String customer_denylist_feed_guid;

        static {
            // Registers the nested class at its own initialization, separately from the outer
            // class's registration, and before its ADAPTER is assigned.
            NativeCore.register(URLCategorizationContext.class, 525);
            ADAPTER = new URLCategorizationContextAdapter();
            DEFAULT_REPUTATION = 0.0;
        }

        public URLCategorizationContext(String vendor_authority, List<Long> categories, Double reputation, String customer_denylist_feed_guid) {
            this(vendor_authority, categories, reputation, customer_denylist_feed_guid, ByteString.EMPTY);
        }

        public URLCategorizationContext(String vendor_authority, List<Long> categories, Double reputation, String customer_denylist_feed_guid, ByteString unknownFields) {
            super(ADAPTER, unknownFields);
            this.vendor_authority = vendor_authority;
            // Stores an immutable copy instead of the caller's list, so later changes to that list
            // cannot reach this message. The decoded string is passed as the name argument to
            // Internal.immutableCopyOf.
            this.categories = Internal.immutableCopyOf(NativeCore.decodeString(1521995283), categories);
            this.reputation = reputation;
            this.customer_denylist_feed_guid = customer_denylist_feed_guid;
        }

        @Override
        public URLCategorizationContext.Builder newBuilder() {
            URLCategorizationContext.Builder builder = new URLCategorizationContext.Builder();
            builder.vendor_authority = vendor_authority;
            // Internal.copyOf gives the builder its own mutable list. Adding to
            // builder.categories, as decode does, then leaves this message's immutable list
            // untouched.
            builder.categories = Internal.copyOf(categories);
            builder.reputation = reputation;
            builder.customer_denylist_feed_guid = customer_denylist_feed_guid;
            builder.addUnknownFields(unknownFields());
            return builder;
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof URLCategorizationContext)) return false;
            URLCategorizationContext o = (URLCategorizationContext) other;
            // categories is compared with no null check, because the constructor always stores a
            // list. List equality depends on order, so [3, 7] and [7, 3] are not equal.
            return unknownFields().equals(o.unknownFields())
                    && Internal.equals(vendor_authority, o.vendor_authority)
                    && categories.equals(o.categories)
                    && Internal.equals(reputation, o.reputation)
                    && Internal.equals(customer_denylist_feed_guid, o.customer_denylist_feed_guid);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                result = unknownFields().hashCode();
                result = result * 37 + (vendor_authority != null ? vendor_authority.hashCode() : 0);
                // The running value, already multiplied by 37, is passed to ListHashUtil.hashList
                // together with the list and the multiplier 37. reputation's hash is then added to
                // that result directly.
                result = ListHashUtil.hashList(result * 37, categories, 37);
                result = result + (reputation != null ? reputation.hashCode() : 0);
                result = result * 37 + (customer_denylist_feed_guid != null ? customer_denylist_feed_guid.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            if (vendor_authority != null) builder.append(NativeCore.decodeString(499169805)).append(Internal.sanitize(vendor_authority));
            // Tested with isEmpty rather than null, since categories always holds a list, so an
            // empty list adds no label.
            if (!categories.isEmpty()) builder.append(NativeCore.decodeString(390783514)).append(categories);
            if (reputation != null) builder.append(NativeCore.decodeString(688562012)).append(reputation);
            if (customer_denylist_feed_guid != null) builder.append(NativeCore.decodeString(27661662)).append(Internal.sanitize(customer_denylist_feed_guid));
            return StringBuilderUtils.replaceAndAppend(builder, 0, 2, NativeCore.decodeString(353088892), '}');
        }

        /**
         * Starts categories as an empty mutable list, so decode can append each tag-10 element
         * without a null check.
         */
        public static final class Builder extends Message.Builder<URLCategorizationContext, URLCategorizationContext.Builder> {
            public String vendor_authority;
            public List<Long> categories;
            public Double reputation;
            public String customer_denylist_feed_guid;

            public Builder() {
                categories = Internal.newMutableList();
            }

            public Builder vendor_authority(String vendor_authority) {
                this.vendor_authority = vendor_authority;
                return this;
            }

            /**
             * Internal.checkElementsNotNull rejects a list that holds null elements. The list is
             * kept by reference until build copies it, so the caller's changes before build are
             * included.
             */
            public Builder categories(List<Long> categories) {
                Internal.checkElementsNotNull(categories);
                this.categories = categories;
                return this;
            }

            public Builder reputation(Double reputation) {
                this.reputation = reputation;
                return this;
            }

            public Builder customer_denylist_feed_guid(String customer_denylist_feed_guid) {
                this.customer_denylist_feed_guid = customer_denylist_feed_guid;
                return this;
            }

            @Override
            public URLCategorizationContext build() {
                return new URLCategorizationContext(vendor_authority, categories, reputation, customer_denylist_feed_guid, super.buildUnknownFields());
            }
        }

        /**
         * Reads and writes URLCategorizationContext in proto2 form and is used by the outer
         * adapter for tag 100.
         */
        public static final class URLCategorizationContextAdapter extends ProtoAdapter<URLCategorizationContext> {
            public URLCategorizationContextAdapter() {
                // Declares length-delimited encoding and proto2 syntax. The two decoded strings
                // fill Wire's type-URL and source-file parameters, and the identity value is null
                // because proto2 messages have none.
                super(FieldEncoding.LENGTH_DELIMITED, URLCategorizationContext.class, NativeCore.decodeString(2120572002), Syntax.PROTO_2, null, NativeCore.decodeString(335518194));
            }

            @Override
            public int encodedSize(URLCategorizationContext value) {
                // Adds up each field's tagged size, where null and an empty repeated list
                // contribute 0, plus the unknown bytes. For example, categories [3, 7] alone gives
                // 4 bytes.
                return ProtoAdapter.STRING.encodedSizeWithTag(1, value.vendor_authority)
                        + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(10, value.categories)
                        + ProtoAdapter.DOUBLE.encodedSizeWithTag(11, value.reputation)
                        + ProtoAdapter.STRING.encodedSizeWithTag(12, value.customer_denylist_feed_guid)
                        + value.unknownFields().size();
            }

            @Override
            public void encode(ProtoWriter writer, URLCategorizationContext value) throws IOException {
                // Writes in ascending tag order, with the unknown bytes last. This mirrors decode,
                // which collects unknown bytes apart from the known fields.
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.vendor_authority);
                ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 10, value.categories);
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 11, value.reputation);
                ProtoAdapter.STRING.encodeWithTag(writer, 12, value.customer_denylist_feed_guid);
                writer.writeBytes(value.unknownFields());
            }

            @Override
            public void encode(ReverseProtoWriter writer, URLCategorizationContext value) throws IOException {
                // ReverseProtoWriter fills its output from the end backward. Writing the unknown
                // bytes first and the tags in descending order therefore gives the same byte
                // layout as the forward encode.
                writer.writeBytes(value.unknownFields());
                ProtoAdapter.STRING.encodeWithTag(writer, 12, value.customer_denylist_feed_guid);
                ProtoAdapter.DOUBLE.encodeWithTag(writer, 11, value.reputation);
                ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 10, value.categories);
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.vendor_authority);
            }

            @Override
            public URLCategorizationContext decode(ProtoReader reader) throws IOException {
                // The token from beginMessage must go back to endMessageAndGetUnknownFields, which
                // closes this nested message and returns the unknown bytes collected inside it.
                long token = reader.beginMessage();
                Builder builder = new Builder();
                for (;;) {
                    int tag = reader.nextTag();
                    // nextTag returns -1 at the end of this message's bytes, which ends the loop.
                    if (tag == -1) break;
                    switch (tag) {
                        case 1:
                            builder.vendor_authority(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 10:
                            // Each tag-10 occurrence appends one element, so repeated entries
                            // build up the list. The single-valued tags instead overwrite, and the
                            // last occurrence wins.
                            builder.categories.add(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 11:
                            builder.reputation(ProtoAdapter.DOUBLE.decode(reader));
                            break;
                        case 12:
                            builder.customer_denylist_feed_guid(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            // Skips a tag that is not modeled and records it with the reader, so
                            // it returns among the unknown fields at the end.
                            reader.readUnknownField(tag);
                            break;
                    }
                }
                // Adds the recorded unknown bytes to the builder before build, so they are written
                // back on the next encode.
                builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                return builder.build();
            }

            @Override
            public URLCategorizationContext redact(URLCategorizationContext value) {
                // No field here is marked as redacted, so every value is kept and only the unknown
                // fields, whose content cannot be inspected, are dropped.
                Builder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.build();
            }
        }
    }

    /**
     * Reads and writes URLDetectionEvent in proto2 form and delegates tag 100 to
     * URLCategorizationContext.ADAPTER.
     */
    public static final class URLDetectionEventAdapter extends ProtoAdapter<URLDetectionEvent> {
        public URLDetectionEventAdapter() {
            // Same constructor shape as the nested adapter: length-delimited, proto2, a null
            // identity value and two decoded strings in the type-URL and source-file parameters.
            super(FieldEncoding.LENGTH_DELIMITED, URLDetectionEvent.class, NativeCore.decodeString(1893013290), Syntax.PROTO_2, null, NativeCore.decodeString(661927533));
        }

        @Override
        public int encodedSize(URLDetectionEvent value) {
            // The total must match the bytes encode writes, since Wire uses it for length
            // prefixes. For example, url "abc" plus count 5 with everything else null gives 5 + 3
            // = 8 bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.url)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_agent)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.timestamp)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.event_guid)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.policy_guid)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, value.rule_guid)
                    + URLReportingReason.ADAPTER.encodedSizeWithTag(10, value.reason)
                    + URLDeviceResponse.ADAPTER.encodedSizeWithTag(11, value.response)
                    + URLUserResponse.ADAPTER.encodedSizeWithTag(12, value.user_response)
                    + ProtoAdapter.STRING.encodedSizeWithTag(20, value.source_app_bundle)
                    + ProtoAdapter.BYTES.encodedSizeWithTag(21, value.source_app_shasum)
                    + ProtoAdapter.INT32.encodedSizeWithTag(22, value.count)
                    + ProtoAdapter.INT32.encodedSizeWithTag(23, value.detection_count)
                    + URLCategorizationContext.ADAPTER.encodedSizeWithTag(100, value.context)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, URLDetectionEvent value) throws IOException {
            // Writes in ascending tag order. Null fields are skipped by encodeWithTag, and the
            // unknown bytes follow the last known field.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_agent);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.timestamp);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.event_guid);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.policy_guid);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.rule_guid);
            URLReportingReason.ADAPTER.encodeWithTag(writer, 10, value.reason);
            URLDeviceResponse.ADAPTER.encodeWithTag(writer, 11, value.response);
            URLUserResponse.ADAPTER.encodeWithTag(writer, 12, value.user_response);
            ProtoAdapter.STRING.encodeWithTag(writer, 20, value.source_app_bundle);
            ProtoAdapter.BYTES.encodeWithTag(writer, 21, value.source_app_shasum);
            ProtoAdapter.INT32.encodeWithTag(writer, 22, value.count);
            ProtoAdapter.INT32.encodeWithTag(writer, 23, value.detection_count);
            URLCategorizationContext.ADAPTER.encodeWithTag(writer, 100, value.context);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public void encode(ReverseProtoWriter writer, URLDetectionEvent value) throws IOException {
            // The reverse of the forward encode, with the unknown bytes written first and tag 100
            // down to tag 1 after them, so that filling the output backward produces identical
            // bytes.
            writer.writeBytes(value.unknownFields());
            URLCategorizationContext.ADAPTER.encodeWithTag(writer, 100, value.context);
            ProtoAdapter.INT32.encodeWithTag(writer, 23, value.detection_count);
            ProtoAdapter.INT32.encodeWithTag(writer, 22, value.count);
            ProtoAdapter.BYTES.encodeWithTag(writer, 21, value.source_app_shasum);
            ProtoAdapter.STRING.encodeWithTag(writer, 20, value.source_app_bundle);
            URLUserResponse.ADAPTER.encodeWithTag(writer, 12, value.user_response);
            URLDeviceResponse.ADAPTER.encodeWithTag(writer, 11, value.response);
            URLReportingReason.ADAPTER.encodeWithTag(writer, 10, value.reason);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.rule_guid);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.policy_guid);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.event_guid);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.timestamp);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_agent);
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
        }

        @Override
        public URLDetectionEvent decode(ProtoReader reader) throws IOException {
            // Pairs beginMessage with endMessageAndGetUnknownFields, so the unknown bytes seen
            // anywhere in the loop are attached before build.
            long token = reader.beginMessage();
            Builder builder = new Builder();
            for (;;) {
                int tag = reader.nextTag();
                if (tag == -1) break;
                switch (tag) {
                    case 1:
                        builder.url(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.user_agent(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.timestamp(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.event_guid(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.policy_guid(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.rule_guid(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 10:
                        try {
                            // An unrecognized reason number raises EnumConstantNotFoundException.
                            // The catch stores that number as a varint unknown field under the
                            // same tag, so re-encoding sends it back unchanged while reason stays
                            // as before, often null.
                            builder.reason(URLReportingReason.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 11:
                        try {
                            // Handled the same way as tag 10: an unrecognized response number is
                            // kept as a varint unknown field under tag 11.
                            builder.response(URLDeviceResponse.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 12:
                        // Decoded with no catch around it, unlike tags 10 and 11.
                        builder.user_response(URLUserResponse.ADAPTER.decode(reader));
                        break;
                    case 20:
                        builder.source_app_bundle(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 21:
                        builder.source_app_shasum(ProtoAdapter.BYTES.decode(reader));
                        break;
                    case 22:
                        builder.count(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 23:
                        builder.detection_count(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 100:
                        // Decodes a nested length-delimited message through the nested adapter. A
                        // second tag 100 replaces the earlier context; the two are not merged.
                        builder.context(URLCategorizationContext.ADAPTER.decode(reader));
                        break;
                    default:
                        // A tag this message does not model is skipped and recorded, to be
                        // collected with the unknown fields.
                        reader.readUnknownField(tag);
                        break;
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public URLDetectionEvent redact(URLDetectionEvent value) {
            // Starts from a full copy. user_response and context are redacted through their own
            // adapters only when non-null, and every other field is carried over unchanged.
            Builder builder = value.newBuilder();
            if (builder.user_response != null) builder.user_response = URLUserResponse.ADAPTER.redact(builder.user_response);
            if (builder.context != null) builder.context = URLCategorizationContext.ADAPTER.redact(builder.context);
            // Drops the unknown bytes, whose content cannot be inspected for redaction, before
            // building the redacted copy.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
