/*
 * Base for card payment methods that carry a CVV, a key version and a token on top of
 * PaymentRequest. It adds these fields to the parameter map and the Parcel, and masks the CVV on
 * release. Subclasses call super first in buildParams, writeToParcel and the Parcel constructor,
 * so these fields sit right after PaymentRequest's in the parcel.
 */
package payment.method;

import app.interop.HashCombiner;
import app.parcel.DataUtils;

import android.os.Parcel;

import app.payment2.ErrorDetailsException;
import app.payment3.PaymentRequest;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Objects;

import app.strings.NativeCore;

public abstract class MaskedCardBase extends PaymentRequest {

    public byte[] cvv;

    /**
     * keyVersion and token are never set by the string constructor; they stay null unless assigned
     * directly or read from a parcel.
     */
    public Integer keyVersion;

    public String token;

    /**
     * Reads cvv, keyVersion and token in the order writeToParcel writes them; readValue lets the
     * key version come back as null.
     */
    public MaskedCardBase(Parcel parcel) {
        super(parcel);
        cvv = DataUtils.readByteArray(parcel);
        keyVersion = (Integer) parcel.readValue(Integer.class.getClassLoader());
        token = parcel.readString();
    }

    public MaskedCardBase(String requestId, String methodType) throws ErrorDetailsException {
        super(requestId, methodType);
    }

    /**
     * Each nullable field is added only when set, and one fixed key/value pair is always added
     * last.
     */
    @Override
    public HashMap buildParams() {
        HashMap buildParams = super.buildParams();
        if (cvv != null) {
            buildParams.put(NativeCore.decode(1720740004), DataUtils.bytesToString(cvv));
        }
        if (keyVersion != null) {
            buildParams.put(NativeCore.decode(2097331929), keyVersion.toString());
        }
        if (token != null) {
            buildParams.put(NativeCore.decode(120653901), token);
        }
        buildParams.put(NativeCore.decode(539076100), NativeCore.decode(715524038));
        return buildParams;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Example: a CVV of 123 becomes ***, keeping its length, while a null CVV stays null.
     * keyVersion and token are left unchanged.
     */
    @Override
    public void release() {
        byte[] cvvBytes = cvv;
        if (cvvBytes != null) {
            // Replace the CVV with asterisks of the same length
            cvv = DataUtils.toBytes(new String(new char[DataUtils.bytesToString(cvvBytes).length()]).replace('\0', '*'));
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Comparing with getClass means an object never equals an instance of a different
        // subclass.
        if (obj == null || getClass() != obj.getClass()) return false;
        if (!super.equals(obj)) return false;
        MaskedCardBase maskedCardBase = (MaskedCardBase) obj;
        return Arrays.equals(cvv, maskedCardBase.cvv) && Objects.equals(keyVersion, maskedCardBase.keyVersion) && Objects.equals(token, maskedCardBase.token);
    }

    @Override
    public int hashCode() {
        int combined = HashCombiner.appendArray(super.hashCode() * 31, 31, cvv);
        Integer num = keyVersion;
        int hashCode = (combined + (num != null ? num.hashCode() : 0)) * 31;
        String str = token;
        return hashCode + (str != null ? str.hashCode() : 0);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        DataUtils.writeNullableBytes(parcel, cvv);
        parcel.writeValue(keyVersion);
        parcel.writeString(token);
    }
}
