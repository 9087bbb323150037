package com.peltara.pcp;

import com.peltara.bluffdale.messages.safe_browsing.URLDeviceResponse;
import com.peltara.bluffdale.messages.safe_browsing.URLReportingReason;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import okio.ByteString;

/**
 * The PCP service's answer to a {@link UrlCategorizationRequest}: a status, the URL's category
 * ids and how the device should respond. Every field is null when it was not set; the DEFAULT_
 * constants are for readers. The field numbers are this project's own.
 */
public final class UrlCategorizationResponse extends Message<UrlCategorizationResponse, UrlCategorizationResponse.Builder> {

    public static final ProtoAdapter<UrlCategorizationResponse> ADAPTER = new Adapter();

    public static final Boolean DEFAULT_CASCADE = false;
    public static final Double DEFAULT_REPUTATION = 0.0d;
    public static final CascadeType DEFAULT_CASCADE_TYPE = CascadeType.NONE;
    public static final URLDeviceResponse DEFAULT_DEVICE_RESPONSE = URLDeviceResponse.NONE;

    public final RequestStatus status_code;
    public final List<Long> categories;
    public final Boolean cascade;
    public final String cache_url;
    public final String status_message;
    public final Double reputation;
    public final CascadeType cascade_type;
    public final URLDeviceResponse device_response;
    public final DeviceResponseContext device_response_context;

    public UrlCategorizationResponse(RequestStatus status_code, List<Long> categories, Boolean cascade,
            String cache_url, String status_message, Double reputation, CascadeType cascade_type,
            URLDeviceResponse device_response, DeviceResponseContext device_response_context) {
        this(status_code, categories, cascade, cache_url, status_message, reputation, cascade_type, device_response,
                device_response_context, ByteString.EMPTY);
    }

    public UrlCategorizationResponse(RequestStatus status_code, List<Long> categories, Boolean cascade,
            String cache_url, String status_message, Double reputation, CascadeType cascade_type,
            URLDeviceResponse device_response, DeviceResponseContext device_response_context,
            ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.status_code = status_code;
        this.categories = Collections.unmodifiableList(new ArrayList<>(categories));
        this.cascade = cascade;
        this.cache_url = cache_url;
        this.status_message = status_message;
        this.reputation = reputation;
        this.cascade_type = cascade_type;
        this.device_response = device_response;
        this.device_response_context = device_response_context;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.status_code = status_code;
        builder.categories = new ArrayList<>(categories);
        builder.cascade = cascade;
        builder.cache_url = cache_url;
        builder.status_message = status_message;
        builder.reputation = reputation;
        builder.cascade_type = cascade_type;
        builder.device_response = device_response;
        builder.device_response_context = device_response_context;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UrlCategorizationResponse)) return false;
        UrlCategorizationResponse o = (UrlCategorizationResponse) other;
        return unknownFields().equals(o.unknownFields()) && Objects.equals(status_code, o.status_code)
                && categories.equals(o.categories) && Objects.equals(cascade, o.cascade)
                && Objects.equals(cache_url, o.cache_url) && Objects.equals(status_message, o.status_message)
                && Objects.equals(reputation, o.reputation) && Objects.equals(cascade_type, o.cascade_type)
                && Objects.equals(device_response, o.device_response)
                && Objects.equals(device_response_context, o.device_response_context);
    }

    @Override
    public int hashCode() {
        return Objects.hash(unknownFields(), status_code, categories, cascade, cache_url, status_message, reputation,
                cascade_type, device_response, device_response_context);
    }

    /** The outcome of the request. */
    public enum RequestStatus implements WireEnum {
        SUCCESS(0),
        UNEXPECTED_ERROR(1),
        BAD_REQUEST(2),
        NOT_FOUND(3),
        AUTH_ERROR(4);

        public static final ProtoAdapter<RequestStatus> ADAPTER = new EnumAdapter<RequestStatus>(RequestStatus.class, Syntax.PROTO_2, SUCCESS) {
            @Override
            protected RequestStatus fromValue(int value) {
                return RequestStatus.fromValue(value);
            }
        };

        private final int value;

        RequestStatus(int value) {
            this.value = value;
        }

        public static RequestStatus fromValue(int value) {
            for (RequestStatus status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return null;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    /** Whether the categorization of the domain also holds for its subdomains. */
    public enum CascadeType implements WireEnum {
        NONE(0);

        public static final ProtoAdapter<CascadeType> ADAPTER = new EnumAdapter<CascadeType>(CascadeType.class, Syntax.PROTO_2, NONE) {
            @Override
            protected CascadeType fromValue(int value) {
                return CascadeType.fromValue(value);
            }
        };

        private final int value;

        CascadeType(int value) {
            this.value = value;
        }

        public static CascadeType fromValue(int value) {
            return value == 0 ? NONE : null;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    /** Why the device response was chosen: the reporting reason, the policy and its context. */
    public static final class DeviceResponseContext extends Message<DeviceResponseContext, DeviceResponseContext.Builder> {

        public static final ProtoAdapter<DeviceResponseContext> ADAPTER = new ProtoAdapter<DeviceResponseContext>(
                FieldEncoding.LENGTH_DELIMITED, DeviceResponseContext.class, null, Syntax.PROTO_2, null, null) {
            @Override
            public int encodedSize(DeviceResponseContext value) {
                return PolicyContext.ADAPTER.encodedSizeWithTag(1, value.policy_context)
                        + URLReportingReason.ADAPTER.encodedSizeWithTag(2, value.reason)
                        + STRING.encodedSizeWithTag(3, value.policy_guid)
                        + value.unknownFields().size();
            }

            @Override
            public void encode(ProtoWriter writer, DeviceResponseContext value) throws IOException {
                PolicyContext.ADAPTER.encodeWithTag(writer, 1, value.policy_context);
                URLReportingReason.ADAPTER.encodeWithTag(writer, 2, value.reason);
                STRING.encodeWithTag(writer, 3, value.policy_guid);
                writer.writeBytes(value.unknownFields());
            }

            @Override
            public DeviceResponseContext decode(ProtoReader reader) throws IOException {
                Builder builder = new Builder();
                long token = reader.beginMessage();
                for (int tag; (tag = reader.nextTag()) != -1; ) {
                    switch (tag) {
                        case 1: builder.policy_context = PolicyContext.ADAPTER.decode(reader); break;
                        case 2:
                            try {
                                builder.reason = URLReportingReason.ADAPTER.decode(reader);
                            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                            }
                            break;
                        case 3: builder.policy_guid = STRING.decode(reader); break;
                        default: reader.readUnknownField(tag);
                    }
                }
                builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                return builder.build();
            }

            @Override
            public DeviceResponseContext redact(DeviceResponseContext value) {
                return new DeviceResponseContext(value.policy_context, value.reason, value.policy_guid, ByteString.EMPTY);
            }
        };

        public final PolicyContext policy_context;
        public final URLReportingReason reason;
        public final String policy_guid;

        public DeviceResponseContext(PolicyContext policy_context, URLReportingReason reason, String policy_guid,
                ByteString unknownFields) {
            super(ADAPTER, unknownFields);
            this.policy_context = policy_context;
            this.reason = reason;
            this.policy_guid = policy_guid;
        }

        @Override
        public Builder newBuilder() {
            Builder builder = new Builder();
            builder.policy_context = policy_context;
            builder.reason = reason;
            builder.policy_guid = policy_guid;
            builder.addUnknownFields(unknownFields());
            return builder;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof DeviceResponseContext)) return false;
            DeviceResponseContext o = (DeviceResponseContext) other;
            return unknownFields().equals(o.unknownFields()) && Objects.equals(policy_context, o.policy_context)
                    && Objects.equals(reason, o.reason) && Objects.equals(policy_guid, o.policy_guid);
        }

        @Override
        public int hashCode() {
            return Objects.hash(unknownFields(), policy_context, reason, policy_guid);
        }

        public static final class Builder extends Message.Builder<DeviceResponseContext, Builder> {
            public PolicyContext policy_context;
            public URLReportingReason reason;
            public String policy_guid;

            @Override
            public DeviceResponseContext build() {
                return new DeviceResponseContext(policy_context, reason, policy_guid, buildUnknownFields());
            }
        }
    }

    /** The customer policy that decided the response. */
    public static final class PolicyContext extends Message<PolicyContext, PolicyContext.Builder> {

        public static final ProtoAdapter<PolicyContext> ADAPTER = new ProtoAdapter<PolicyContext>(
                FieldEncoding.LENGTH_DELIMITED, PolicyContext.class, null, Syntax.PROTO_2, null, null) {
            @Override
            public int encodedSize(PolicyContext value) {
                return STRING.encodedSizeWithTag(1, value.customer_denylist_feed_guid) + value.unknownFields().size();
            }

            @Override
            public void encode(ProtoWriter writer, PolicyContext value) throws IOException {
                STRING.encodeWithTag(writer, 1, value.customer_denylist_feed_guid);
                writer.writeBytes(value.unknownFields());
            }

            @Override
            public PolicyContext decode(ProtoReader reader) throws IOException {
                Builder builder = new Builder();
                long token = reader.beginMessage();
                for (int tag; (tag = reader.nextTag()) != -1; ) {
                    if (tag == 1) {
                        builder.customer_denylist_feed_guid = STRING.decode(reader);
                    } else {
                        reader.readUnknownField(tag);
                    }
                }
                builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                return builder.build();
            }

            @Override
            public PolicyContext redact(PolicyContext value) {
                return new PolicyContext(value.customer_denylist_feed_guid, ByteString.EMPTY);
            }
        };

        public final String customer_denylist_feed_guid;

        public PolicyContext(String customer_denylist_feed_guid, ByteString unknownFields) {
            super(ADAPTER, unknownFields);
            this.customer_denylist_feed_guid = customer_denylist_feed_guid;
        }

        @Override
        public Builder newBuilder() {
            Builder builder = new Builder();
            builder.customer_denylist_feed_guid = customer_denylist_feed_guid;
            builder.addUnknownFields(unknownFields());
            return builder;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof PolicyContext
                    && unknownFields().equals(((PolicyContext) other).unknownFields())
                    && Objects.equals(customer_denylist_feed_guid, ((PolicyContext) other).customer_denylist_feed_guid);
        }

        @Override
        public int hashCode() {
            return Objects.hash(unknownFields(), customer_denylist_feed_guid);
        }

        public static final class Builder extends Message.Builder<PolicyContext, Builder> {
            public String customer_denylist_feed_guid;

            @Override
            public PolicyContext build() {
                return new PolicyContext(customer_denylist_feed_guid, buildUnknownFields());
            }
        }
    }

    public static final class Builder extends Message.Builder<UrlCategorizationResponse, Builder> {
        public RequestStatus status_code;
        public List<Long> categories = new ArrayList<>();
        public Boolean cascade;
        public String cache_url;
        public String status_message;
        public Double reputation;
        public CascadeType cascade_type;
        public URLDeviceResponse device_response;
        public DeviceResponseContext device_response_context;

        @Override
        public UrlCategorizationResponse build() {
            return new UrlCategorizationResponse(status_code, categories, cascade, cache_url, status_message,
                    reputation, cascade_type, device_response, device_response_context, buildUnknownFields());
        }
    }

    static final class Adapter extends ProtoAdapter<UrlCategorizationResponse> {
        Adapter() {
            super(FieldEncoding.LENGTH_DELIMITED, UrlCategorizationResponse.class, null, Syntax.PROTO_2, null, null);
        }

        @Override
        public int encodedSize(UrlCategorizationResponse value) {
            return RequestStatus.ADAPTER.encodedSizeWithTag(1, value.status_code)
                    + INT64.asRepeated().encodedSizeWithTag(2, value.categories)
                    + BOOL.encodedSizeWithTag(3, value.cascade)
                    + STRING.encodedSizeWithTag(4, value.cache_url)
                    + STRING.encodedSizeWithTag(5, value.status_message)
                    + DOUBLE.encodedSizeWithTag(6, value.reputation)
                    + CascadeType.ADAPTER.encodedSizeWithTag(7, value.cascade_type)
                    + URLDeviceResponse.ADAPTER.encodedSizeWithTag(8, value.device_response)
                    + DeviceResponseContext.ADAPTER.encodedSizeWithTag(9, value.device_response_context)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UrlCategorizationResponse value) throws IOException {
            RequestStatus.ADAPTER.encodeWithTag(writer, 1, value.status_code);
            INT64.asRepeated().encodeWithTag(writer, 2, value.categories);
            BOOL.encodeWithTag(writer, 3, value.cascade);
            STRING.encodeWithTag(writer, 4, value.cache_url);
            STRING.encodeWithTag(writer, 5, value.status_message);
            DOUBLE.encodeWithTag(writer, 6, value.reputation);
            CascadeType.ADAPTER.encodeWithTag(writer, 7, value.cascade_type);
            URLDeviceResponse.ADAPTER.encodeWithTag(writer, 8, value.device_response);
            DeviceResponseContext.ADAPTER.encodeWithTag(writer, 9, value.device_response_context);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UrlCategorizationResponse decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                try {
                    switch (tag) {
                        case 1: builder.status_code = RequestStatus.ADAPTER.decode(reader); break;
                        case 2: builder.categories.add(INT64.decode(reader)); break;
                        case 3: builder.cascade = BOOL.decode(reader); break;
                        case 4: builder.cache_url = STRING.decode(reader); break;
                        case 5: builder.status_message = STRING.decode(reader); break;
                        case 6: builder.reputation = DOUBLE.decode(reader); break;
                        case 7: builder.cascade_type = CascadeType.ADAPTER.decode(reader); break;
                        case 8: builder.device_response = URLDeviceResponse.ADAPTER.decode(reader); break;
                        case 9: builder.device_response_context = DeviceResponseContext.ADAPTER.decode(reader); break;
                        default: reader.readUnknownField(tag);
                    }
                } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                    builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public UrlCategorizationResponse redact(UrlCategorizationResponse value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
