/*
 * Carries a bank name and a country code for bank-name payments and turns them into request
 * parameters. The constructor fixes the account type and validates only the country code;
 * AccountParams.createBankNameAccount checks the bank name after construction.
 */
package payment.account;

import app.parcel.DataUtils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import app.strings.NativeCore;

import app.payment2.ErrorCode;
import app.payment2.ErrorDetails;
import app.payment2.ErrorDetailsException;

public final class BankNameParams extends AccountParams {
    public static final Parcelable.Creator<BankNameParams> CREATOR = new Parcelable.Creator<BankNameParams>() {
        public BankNameParams createFromParcel(Parcel parcel) {
            return new BankNameParams(parcel);
        }

        public BankNameParams[] newArray(int i) {
            return new BankNameParams[i];
        }
    };

    @Override
    public final HashMap buildParams() {
        // Starts from the parent's map and adds entries to it.
        HashMap buildParams = super.buildParams();
        String bytesToString = DataUtils.bytesToString(this.bankName);
        // When no bank name is stored, a different fixed key and value pair is added instead.
        if (bytesToString != null) {
            buildParams.put(NativeCore.getString(1359137041), bytesToString);
        } else {
            buildParams.put(NativeCore.getString(1642260092), NativeCore.getString(1874984605));
        }
        String countryCodeString = DataUtils.bytesToString(this.countryCode);
        // The country code entry is added whether or not a country code was stored.
        buildParams.put(NativeCore.getString(1843356738), countryCodeString);
        return buildParams;
    }

    public BankNameParams(Parcel parcel) {
        super(parcel);
    }

    public BankNameParams(String paymentBrand, String bankName, String countryCode) throws ErrorDetailsException {
        super(paymentBrand, NativeCore.getString(40132788), null, null, null, null, null, countryCode, bankName);
        // Runs after the parent constructor has stored the values, so a failure throws away an
        // object that is already filled in.
        if (!isValidCountryCode(countryCode)) {
            throw new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_COUNTRY_CODE_INVALID, NativeCore.getString(1547881161)));
        }
    }
}
