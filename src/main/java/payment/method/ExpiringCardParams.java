/*
 * Validates a card number, an expiry month and year, and an optional verification code, and
 * rejects cards whose expiry has already passed. It reuses the static validators of CardParams and
 * throws ErrorDetailsException with a specific error code on the first check that fails. Accepted
 * values are stored as byte arrays, then turned into request parameters by buildParams or written
 * to a Parcel, and read back by the Parcel constructor in the same order.
 */
package payment.method;

import regex.PatternCache;

import app.interop.HashCombiner;
import app.parcel.DataUtils;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.payment3.PaymentRequest;
import app.payment2.ErrorCode;
import app.payment2.ErrorDetails;
import app.payment2.ErrorDetailsException;

import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Pattern;

import app.strings.NativeCore;

public final class ExpiringCardParams extends PaymentRequest {

    public static final Parcelable.Creator<ExpiringCardParams> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new ExpiringCardParams(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            return new ExpiringCardParams[i];
        }
    };
    /**
     * The validating constructor stores the raw card number in addressLine, the month in
     * addressExtra and the year in expiryYear.
     */
    public final byte[] addressLine;
    public final byte[] addressExtra;
    public final byte[] expiryYear;
    public final byte[] verification;

    /**
     * The number goes under one key, and the month and year are joined with a fixed separator
     * under another. The verification entry is added only when non-empty, so a null or empty code
     * sends nothing.
     */
    @Override
    public final HashMap buildParams() {
        HashMap buildParams = super.buildParams();
        buildParams.put(NativeCore.decode(1402321431), DataUtils.bytesToString(this.addressLine));
        buildParams.put(NativeCore.decode(226042289), DataUtils.bytesToString(this.addressExtra) + NativeCore.decode(1834159985) + DataUtils.bytesToString(this.expiryYear));
        String bytesToString = DataUtils.bytesToString(this.verification);
        if (!TextUtils.isEmpty(bytesToString)) {
            buildParams.put(NativeCore.decode(556660665), bytesToString);
        }
        return buildParams;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Requires the exact same class and an equal superclass state, then compares all four byte
     * arrays by content.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || ExpiringCardParams.class != obj.getClass()) return false;
        if (!super.equals(obj)) return false;
        ExpiringCardParams expiringCardParams = (ExpiringCardParams) obj;
        return Arrays.equals(this.addressLine, expiringCardParams.addressLine) && Arrays.equals(this.addressExtra, expiringCardParams.addressExtra) && Arrays.equals(this.expiryYear, expiringCardParams.expiryYear) && Arrays.equals(this.verification, expiringCardParams.verification);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.verification) + HashCombiner.appendArray(HashCombiner.appendArray(HashCombiner.appendArray(super.hashCode() * 31, 31, this.addressLine), 31, this.addressExtra), 31, this.expiryYear);
    }

    /**
     * Superclass fields come first; these four arrays must stay in the order the Parcel
     * constructor reads them.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        DataUtils.writeNullableBytes(parcel, this.addressLine);
        DataUtils.writeNullableBytes(parcel, this.addressExtra);
        DataUtils.writeNullableBytes(parcel, this.expiryYear);
        DataUtils.writeNullableBytes(parcel, this.verification);
    }

    public ExpiringCardParams(Parcel parcel) {
        super(parcel);
        this.addressLine = DataUtils.readByteArray(parcel);
        this.addressExtra = DataUtils.readByteArray(parcel);
        this.expiryYear = DataUtils.readByteArray(parcel);
        this.verification = DataUtils.readByteArray(parcel);
    }

    /**
     * Unlike CardParams, month and year are required here, because the validators reject null, and
     * the expiry check runs only after both have passed. The number is checked without the Luhn
     * test and stored unsanitized.
     */
    public ExpiringCardParams(String requestId, String number, String month, String year, String verificationCode) throws ErrorDetailsException {
        super(requestId, NativeCore.decode(225398051));
        if (!CardParams.isValidCardNumber(number, false)) {
            throw new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_CARD_NUMBER_INVALID, NativeCore.decode(1192140181)));
        } else if (!CardParams.isValidMonth(month)) {
            throw new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_CARD_MONTH_INVALID, NativeCore.decode(2088842776)));
        } else if (!CardParams.isValidYear(year)) {
            throw new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_CARD_YEAR_INVALID, NativeCore.decode(1738094335)));
        } else if (CardParams.isExpired(month, year)) {
            throw new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_CARD_EXPIRED, NativeCore.decode(1166888188)));
        }
        // The verification code is optional, but must match the pattern when given
        if (!TextUtils.isEmpty(verificationCode)) {
            Pattern compiled = PatternCache.softCache7 == null ? null : PatternCache.softCache7.get();
            if (compiled == null) {
                compiled = Pattern.compile(NativeCore.decode(588319546));
                PatternCache.softCache7 = new SoftReference<>(compiled);
            }
            if (!compiled.matcher(verificationCode).matches()) {
                throw new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_ACCOUNT_VERIFICATION_INVALID, NativeCore.decode(881535325)));
            }
        }
        this.addressLine = DataUtils.toBytes(number);
        this.addressExtra = DataUtils.toBytes(month);
        this.expiryYear = DataUtils.toBytes(year);
        this.verification = DataUtils.toBytes(verificationCode);
    }
}
