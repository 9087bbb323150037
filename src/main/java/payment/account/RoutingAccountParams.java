/*
 * Request parameters for accounts identified by an account number and a routing number, built by
 * AccountParams.createRoutingAccount, which stores the routing number in the inherited bankCode
 * field. buildParams converts holder name, account number, bank code and country code to strings
 * and hands each one that is not null to a consumer built around the same map.
 */
package payment.account;

import app.parcel.DataUtils;

import app.checkout.model.ConsumerAdapter;

import app.collect.CollectionFiller;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentero.mobile.connect.checkout.dialog.HolderNameParamWriter;
import com.zentero.mobile.connect.checkout.dialog.CountryCodeParamWriter;

import app.payment2.ErrorDetailsException;

import java.util.HashMap;
import java.util.Optional;

public final class RoutingAccountParams extends AccountParams {
    public static final Parcelable.Creator<RoutingAccountParams> CREATOR = new Parcelable.Creator<RoutingAccountParams>() {
        public RoutingAccountParams createFromParcel(Parcel parcel) {
            return new RoutingAccountParams(parcel);
        }

        public RoutingAccountParams[] newArray(int i) {
            return new RoutingAccountParams[i];
        }
    };

    @Override
    public final HashMap buildParams() {
        HashMap buildParams = super.buildParams();
        // Optional.ofNullable skips the consumer when the conversion yields null, so a missing
        // field never reaches the map writer.
        Optional.ofNullable(DataUtils.bytesToString(this.holderName)).ifPresent(new HolderNameParamWriter(buildParams, 1));
        Optional.ofNullable(DataUtils.bytesToString(this.accountNumber)).ifPresent(new ConsumerAdapter(buildParams, 1));
        // bankCode here holds the routing number passed to createRoutingAccount.
        Optional.ofNullable(DataUtils.bytesToString(this.bankCode)).ifPresent(new CollectionFiller(buildParams, 1));
        Optional.ofNullable(DataUtils.bytesToString(this.countryCode)).ifPresent(new CountryCodeParamWriter(buildParams, 1));
        return buildParams;
    }

    public RoutingAccountParams(Parcel parcel) {
        super(parcel);
    }

    public RoutingAccountParams(String paymentBrand, String accountType, String holderName, String iban, String accountNumber, String bic, String bankCode, String countryCode, String bankName) throws ErrorDetailsException {
        super(paymentBrand, accountType, holderName, iban, accountNumber, bic, bankCode, countryCode, bankName);
    }
}
