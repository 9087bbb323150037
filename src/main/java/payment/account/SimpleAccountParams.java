/*
 * Account parameters whose request adds only the country code to the parent's map. The constructor
 * forwards every argument to AccountParams unchanged and adds no validation, so any checks must
 * happen before it is called.
 */
package payment.account;

import app.parcel.DataUtils;

import android.os.Parcel;
import android.os.Parcelable;

import app.payment2.ErrorDetailsException;

import java.util.HashMap;

import app.strings.NativeCore;

public final class SimpleAccountParams extends AccountParams {
    public static final Parcelable.Creator<SimpleAccountParams> CREATOR = new Parcelable.Creator<SimpleAccountParams>() {
        @Override
        public SimpleAccountParams createFromParcel(Parcel parcel) {
            return new SimpleAccountParams(parcel);
        }

        @Override
        public SimpleAccountParams[] newArray(int i) {
            return new SimpleAccountParams[i];
        }
    };

    @Override
    public final HashMap buildParams() {
        HashMap buildParams = super.buildParams();
        String bytesToString = DataUtils.bytesToString(this.countryCode);
        // The country code entry is added under its key whether or not a country code was stored.
        buildParams.put(NativeCore.getString(296984992), bytesToString);
        return buildParams;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public SimpleAccountParams(Parcel parcel) {
        super(parcel);
    }

    public SimpleAccountParams(String paymentBrand, String accountType, String holderName, String iban, String accountNumber, String bic, String bankCode, String countryCode, String bankName) throws ErrorDetailsException {
        super(paymentBrand, accountType, holderName, iban, accountNumber, bic, bankCode, countryCode, bankName);
    }
}
