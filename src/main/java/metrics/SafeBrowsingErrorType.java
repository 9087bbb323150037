/*
 * Lists the safe-browsing error codes with their protobuf numbers and maps numbers back to
 * constants. ADAPTER reads a varint through EnumAdapter, which calls fromValue. A null result
 * makes decoding throw EnumConstantNotFoundException, which SafeBrowsingError's decoder catches.
 */
package metrics;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public enum SafeBrowsingErrorType implements WireEnum {
    /**
     * No errors
     */
    SB_ERROR_NONE(0),

    SB_ERROR_VENDOR(1000),

    /**
     * Indicates that the config validation failed
     */
    SB_ERROR_CONFIG_INVALID(1004),

    /**
     * Sent when VPN service unreachable
     */
    SB_ERROR_VPN_UNREACHABLE(1005),

    /**
     * Unknown error
     */
    SB_ERROR_UNKNOWN(1006),

    SB_ERROR_HMAC_KEY_RETREIVAL(1007),

    SB_ERROR_DNS_OVER_TLS(1008),

    /**
     * Network failure to reach DOH servers
     */
    SB_ERROR_DOH_UNREACHABLE(1009),

    SB_ERROR_SESSION_RETRIEVAL(1010),

    SB_ERROR_DOH_TXN_FAILURE(1011),

    /**
     * Failure in making an HTTP request.
     */
    SB_ERROR_HTTP_TXN_FAILURE(1012),

    /**
     * Network failure
     */
    SB_ERROR_NETWORK_FAILURE(1013),
    ;

    @Override
    public int getValue() {
        // The adapter writes this number on encode, so renumbering a constant changes the bytes on
        // the wire.
        return value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static SafeBrowsingErrorType fromValue(int value) {
        // The numbers have gaps: 1 to 999, 1001 to 1003, anything above 1013 and any negative
        // number all return null.
        switch (value) {
            case 0:
                return SB_ERROR_NONE;
            case 1000:
                return SB_ERROR_VENDOR;
            case 1004:
                return SB_ERROR_CONFIG_INVALID;
            case 1005:
                return SB_ERROR_VPN_UNREACHABLE;
            case 1006:
                return SB_ERROR_UNKNOWN;
            case 1007:
                return SB_ERROR_HMAC_KEY_RETREIVAL;
            case 1008:
                return SB_ERROR_DNS_OVER_TLS;
            case 1009:
                return SB_ERROR_DOH_UNREACHABLE;
            case 1010:
                return SB_ERROR_SESSION_RETRIEVAL;
            case 1011:
                return SB_ERROR_DOH_TXN_FAILURE;
            case 1012:
                return SB_ERROR_HTTP_TXN_FAILURE;
            case 1013:
                return SB_ERROR_NETWORK_FAILURE;
            default:
                return null;
        }
    }

    public static final ProtoAdapter<SafeBrowsingErrorType> ADAPTER = new ProtoAdapter_SafeBrowsingErrorType();

    public final int value;

    SafeBrowsingErrorType(int value) {
        this.value = value;
    }

    public static final class ProtoAdapter_SafeBrowsingErrorType extends EnumAdapter<SafeBrowsingErrorType> {
        public ProtoAdapter_SafeBrowsingErrorType() {
            // SB_ERROR_NONE, the constant for 0, is passed as the adapter's identity value.
            super(SafeBrowsingErrorType.class, Syntax.PROTO_2, SafeBrowsingErrorType.SB_ERROR_NONE);
        }

        @Override
        public final SafeBrowsingErrorType fromValue(int value) {
            // Keeps the adapter's lookup the same as the static fromValue. A new constant must be
            // added to the switch as well as to the list, or it cannot be decoded.
            return SafeBrowsingErrorType.fromValue(value);
        }
    }
}
