/*
 * Account parameters whose request adds only the stored country code to the parent's map under one
 * key. The constructors forward to AccountParams without extra checks.
 */
package payment.account;

import app.parcel.DataUtils;

import android.os.Parcel;
import android.os.Parcelable;

import app.payment2.ErrorDetailsException;

import java.util.HashMap;

import app.strings.NativeCore;

public final class SimpleCountryParams extends AccountParams {
    public static final Parcelable.Creator<SimpleCountryParams> CREATOR = new Parcelable.Creator<SimpleCountryParams>() {
        public SimpleCountryParams createFromParcel(Parcel parcel) {
            return new SimpleCountryParams(parcel);
        }

        public SimpleCountryParams[] newArray(int i) {
            return new SimpleCountryParams[i];
        }
    };

    @Override
    public final HashMap buildParams() {
        HashMap buildParams = super.buildParams();
        String bytesToString = DataUtils.bytesToString(this.countryCode);
        // The value is put even when no country code was stored.
        buildParams.put(NativeCore.getString(742761947), bytesToString);
        return buildParams;
    }

    public SimpleCountryParams(Parcel parcel) {
        super(parcel);
    }

    /**
     * Stores all values as given; any validation has to happen before this call.
     */
    public SimpleCountryParams(String paymentBrand, String accountType, String holderName, String iban, String accountNumber, String bic, String bankCode, String countryCode, String bankName) throws ErrorDetailsException {
        super(paymentBrand, accountType, holderName, iban, accountNumber, bic, bankCode, countryCode, bankName);
    }
}
