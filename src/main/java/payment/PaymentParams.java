/*
 * Builds the request parameters for a payment that carries a token and a gateway id, on top of
 * ExtendedRequest. The constructor rejects an empty token or gateway id by throwing
 * ErrorDetailsException, so a built object has both. buildParams extends the parent's map with two
 * fixed entries and with the string fields of the optional FieldOptions and AuthData objects,
 * using keys fetched from NativeCore.getString by numeric id. Equality, hashing and Parcel writing
 * and reading each cover the parent's state plus gatewayId, billingInfo and shippingInfo.
 */
package payment;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.payment2.ErrorCode;
import app.payment2.ErrorDetails;
import app.payment2.ErrorDetailsException;
import app.payment3.AuthData;
import app.payment3.ExtendedRequest;
import app.payment3.FieldOptions;
import app.payment3.PaymentRequest;

import java.util.HashMap;
import java.util.Objects;

import app.strings.NativeCore;

public final class PaymentParams extends ExtendedRequest {
    public final String gatewayId;

    public final FieldOptions billingInfo;

    public final AuthData shippingInfo;

    public PaymentParams(String channel, String token, String gatewayId, FieldOptions billingInfo, AuthData shippingInfo) throws ErrorDetailsException {
        // The second parent argument is the same NativeCore string that the token check below
        // compares this.channel against.
        super(channel, NativeCore.getString(367470938));
        this.token = token;

        // TextUtils.isEmpty is true for both null and empty text. For example, an empty token with
        // this.channel equal to NativeCore string 367470938 gives ERROR_CODE_GOOGLEPAY. With any
        // other channel it gives ERROR_CODE_PAYMENT_PARAMS_PAYMENT_TOKEN_MISSING.
        if (TextUtils.isEmpty(token)) {
            if (TextUtils.equals(this.channel, NativeCore.getString(367470938))) {
                throw new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_GOOGLEPAY, NativeCore.getString(2087966431)));
            } else {
                throw new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_PAYMENT_TOKEN_MISSING, NativeCore.getString(184645357)));
            }
        }

        // This runs after the token check, so a request missing both reports the token error.
        if (TextUtils.isEmpty(gatewayId)) {
            throw new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_INVALID, NativeCore.getString(1019713984)));
        }
        this.gatewayId = gatewayId;
        this.billingInfo = billingInfo;
        this.shippingInfo = shippingInfo;
    }

    @Override
    public final HashMap buildParams() {
        HashMap paramsMap = super.buildParams();
        // These two fixed entries are put after the parent's entries, so any matching key from the
        // parent map is replaced.
        paramsMap.put(NativeCore.getString(48678811), NativeCore.getString(684557073));
        paramsMap.put(NativeCore.getString(88345989), NativeCore.getString(1284210215));
        // Billing fields are added only when billingInfo is non-null. Each of its six strings goes
        // to PaymentRequest.putIfNotNull under its own key.
        if (this.billingInfo != null) {
            FieldOptions billingInfo = this.billingInfo;
            String str = billingInfo.footer;
            PaymentRequest.putIfNotNull(NativeCore.getString(365968951), str, paramsMap);
            String str2 = billingInfo.url;
            PaymentRequest.putIfNotNull(NativeCore.getString(538359062), str2, paramsMap);
            String str3 = billingInfo.summary;
            PaymentRequest.putIfNotNull(NativeCore.getString(184137245), str3, paramsMap);
            String str4 = billingInfo.subtitle;
            PaymentRequest.putIfNotNull(NativeCore.getString(810815064), str4, paramsMap);
            String str5 = billingInfo.caption;
            PaymentRequest.putIfNotNull(NativeCore.getString(690088239), str5, paramsMap);
            String str6 = billingInfo.title;
            PaymentRequest.putIfNotNull(NativeCore.getString(1561352849), str6, paramsMap);
        }
        // Likewise, the four AuthData strings are added only when shippingInfo is non-null, each
        // under its own key.
        if (this.shippingInfo != null) {
            AuthData shippingInfo = this.shippingInfo;
            String str7 = shippingInfo.clientId;
            PaymentRequest.putIfNotNull(NativeCore.getString(46883553), str7, paramsMap);
            String str8 = shippingInfo.clientSecret;
            PaymentRequest.putIfNotNull(NativeCore.getString(1138348800), str8, paramsMap);
            String str9 = shippingInfo.accessToken;
            PaymentRequest.putIfNotNull(NativeCore.getString(1512693488), str9, paramsMap);
            String str10 = shippingInfo.refreshToken;
            PaymentRequest.putIfNotNull(NativeCore.getString(286504087), str10, paramsMap);
        }
        return paramsMap;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares with getClass rather than instanceof, and requires super.equals as well, so the
        // parent's state is part of equality.
        if (obj == null || getClass() != obj.getClass() || !super.equals(obj)) {
            return false;
        }
        PaymentParams paymentParams = (PaymentParams) obj;
        return Objects.equals(this.gatewayId, paymentParams.gatewayId) && Objects.equals(this.billingInfo, paymentParams.billingInfo) && Objects.equals(this.shippingInfo, paymentParams.shippingInfo);
    }

    @Override
    public final int hashCode() {
        // Hashes super.hashCode and the same three fields that equals compares, so equal objects
        // get equal hashes.
        return Objects.hash(super.hashCode(), this.gatewayId, this.billingInfo, this.shippingInfo);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The parent's state is written first, matching the Parcel constructor, which calls
        // super(parcel) before reading the fields here.
        super.writeToParcel(parcel, i);
        parcel.writeString(this.gatewayId);
        // The nested objects are written with flags 0, not with the incoming i.
        parcel.writeParcelable(this.billingInfo, 0);
        parcel.writeParcelable(this.shippingInfo, 0);
    }

    public PaymentParams(Parcel parcel) {
        super(parcel);
        this.token = parcel.readString();
        // gatewayId, billingInfo and shippingInfo are read in the same relative order that
        // writeToParcel writes them, so changing one side alone misaligns the parcel.
        this.gatewayId = parcel.readString();
        // The class loaders of FieldOptions and AuthData let readParcelable locate and rebuild
        // those types.
        this.billingInfo = (FieldOptions) parcel.readParcelable(FieldOptions.class.getClassLoader());
        this.shippingInfo = (AuthData) parcel.readParcelable(AuthData.class.getClassLoader());
    }

    /**
     * Android rebuilds a PaymentParams from a Parcel through this static CREATOR. newArray returns
     * an array of length i whose slots are null.
     */
    public static final Parcelable.Creator<PaymentParams> CREATOR = new Parcelable.Creator<PaymentParams>() {
        @Override
        public final PaymentParams createFromParcel(Parcel parcel) {
            return new PaymentParams(parcel);
        }

        @Override
        public final PaymentParams[] newArray(int i) {
            return new PaymentParams[i];
        }
    };
}
