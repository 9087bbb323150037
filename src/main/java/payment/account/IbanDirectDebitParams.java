/*
 * Request parameters for an IBAN payment with an optional direct-debit mandate, built by
 * AccountParams.createIbanDirectDebit after the holder name and the IBAN checksum are validated.
 * buildParams always adds the holder name and IBAN, and adds one more fixed pair only when
 * directDebit is true.
 */
package payment.account;

import app.parcel.DataUtils;

import android.os.Parcel;
import android.os.Parcelable;

import app.payment2.ErrorDetailsException;

import java.util.HashMap;

import app.strings.NativeCore;

public final class IbanDirectDebitParams extends AccountParams {
    public static final Parcelable.Creator<IbanDirectDebitParams> CREATOR = new Parcelable.Creator<IbanDirectDebitParams>() {
        public IbanDirectDebitParams createFromParcel(Parcel parcel) {
            return new IbanDirectDebitParams(parcel);
        }

        public IbanDirectDebitParams[] newArray(int i) {
            return new IbanDirectDebitParams[i];
        }
    };

    @Override
    public final HashMap buildParams() {
        HashMap buildParams = super.buildParams();
        // Holder name and IBAN are added without a null check, unlike the per-field checks in
        // BicAccountParams.
        String holderNameString = DataUtils.bytesToString(this.holderName);
        buildParams.put(NativeCore.getString(476223921), holderNameString);
        String ibanString = DataUtils.bytesToString(this.iban);
        buildParams.put(NativeCore.getString(965557907), ibanString);
        // When directDebit is false no entry is written at all, rather than a false value.
        if (this.directDebit) {
            buildParams.put(NativeCore.getString(1357556165), NativeCore.getString(48257979));
        }
        return buildParams;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public IbanDirectDebitParams(Parcel parcel) {
        super(parcel);
    }

    public IbanDirectDebitParams(String paymentBrand, String accountType, String holderName, String iban, String accountNumber, String bic, String bankCode, String countryCode, String bankName) throws ErrorDetailsException {
        super(paymentBrand, accountType, holderName, iban, accountNumber, bic, bankCode, countryCode, bankName);
    }
}
