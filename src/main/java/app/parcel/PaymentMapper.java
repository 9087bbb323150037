/*
 * Converts one input object according to kind: kind 0 returns the string from a StringSupplier,
 * kind 1 calls updateState on a CardInputField and returns its data, and any other kind copies a
 * payment-data address into a new BillingAddress. Each branch casts its input, so the object
 * passed must match kind.
 */
package app.parcel;

import android.text.TextUtils;

import com.zentero.mobile.connect.payment.googlepay.GooglePayPaymentData;

import java.util.function.Function;

import app.payment.model.BillingAddress;
import app.payment.ui.CardInputField;
import app.strings.NativeCore;
import logging.LogMessageBuilder;

public final class PaymentMapper implements Function
{
    /**
     * Set once in the constructor; apply treats only 0 and 1 specially, and any other value,
     * negatives included, takes the address branch.
     */
    public final int kind;

    public PaymentMapper(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public final Object apply(final Object o) {
        switch (this.kind) {
            default: {
                final GooglePayPaymentData.Address address = (GooglePayPaymentData.Address)o;
                final BillingAddress.Builder builder = new BillingAddress.Builder();
                builder.street = address.getAddress1();
                // Address lines 2 and 3 are merged into the second street line
                String street2;
                if (TextUtils.isEmpty(address.getAddress2())) {
                    street2 = null;
                } else {
                    street2 = address.getAddress2();
                    if (!TextUtils.isEmpty(address.getAddress3())) {
                        street2 = LogMessageBuilder.of(street2, NativeCore.d(1620782341)).append(address.getAddress3()).toString();
                    }
                }
                builder.street2 = street2;
                builder.city = address.getLocality();
                builder.state = address.getAdministrativeArea();
                builder.postCode = address.getPostalCode();
                builder.country = address.getCountryCode();
                return new BillingAddress(builder);
            }
            case 1: {
                final CardInputField field = (CardInputField)o;
                field.updateState();
                return field.getData();
            }
            case 0: {
                return ((StringSupplier)o).get();
            }
        }
    }
}
