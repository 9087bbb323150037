/*
 * Request parameters for accounts identified by any mix of IBAN, account number, BIC and bank
 * code, as built by AccountParams.createBicAccount. buildParams writes one fixed entry and then
 * one entry for each field that is present. The constructor only forwards its arguments, so
 * validation happens in createBicAccount.
 */
package payment.account;

import app.parcel.DataUtils;

import android.os.Parcel;
import android.os.Parcelable;

import app.payment2.ErrorDetailsException;

import java.util.HashMap;

import app.strings.NativeCore;

public final class BicAccountParams extends AccountParams {
    public static final Parcelable.Creator<BicAccountParams> CREATOR = new Parcelable.Creator<BicAccountParams>() {
        public BicAccountParams createFromParcel(Parcel parcel) {
            return new BicAccountParams(parcel);
        }

        public BicAccountParams[] newArray(int i) {
            return new BicAccountParams[i];
        }
    };

    @Override
    public final HashMap buildParams() {
        HashMap buildParams = super.buildParams();
        // This fixed pair is added on every call, even when no account field is set.
        buildParams.put(NativeCore.getString(1992421422), NativeCore.getString(2067003321));
        // Each field is added only when non-null, so absent fields leave no key in the map; if
        // release has run, the IBAN sent is only its last four characters.
        if (this.iban != null) {
            String ibanString = DataUtils.bytesToString(this.iban);
            buildParams.put(NativeCore.getString(970015319), ibanString);
        }
        if (this.accountNumber != null) {
            String accountNumberString = DataUtils.bytesToString(this.accountNumber);
            buildParams.put(NativeCore.getString(1731013490), accountNumberString);
        }
        if (this.bic != null) {
            String bicString = DataUtils.bytesToString(this.bic);
            buildParams.put(NativeCore.getString(1908484765), bicString);
        }
        if (this.bankCode != null) {
            String bankCodeString = DataUtils.bytesToString(this.bankCode);
            buildParams.put(NativeCore.getString(1156079559), bankCodeString);
        }
        return buildParams;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public BicAccountParams(Parcel parcel) {
        super(parcel);
    }

    /**
     * Performs no checks of its own and passes every argument straight to AccountParams.
     */
    public BicAccountParams(String paymentBrand, String accountType, String holderName, String iban, String accountNumber, String bic, String bankCode, String countryCode, String bankName) throws ErrorDetailsException {
        super(paymentBrand, accountType, holderName, iban, accountNumber, bic, bankCode, countryCode, bankName);
    }
}
