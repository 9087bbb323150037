package com.zentero.mobile.connect.checkout.dialog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An order summary a payment page sends back (the checkout's new intent); shown by OrderSummaryFragment before the payment starts. Nothing reads a field of it; it travels in a parcel empty.
 */
public final class PaymentSummary implements Parcelable {
    public static final Parcelable.Creator<PaymentSummary> CREATOR = new Parcelable.Creator<PaymentSummary>() {
        @Override
        public PaymentSummary createFromParcel(Parcel parcel) {
            return new PaymentSummary();
        }

        @Override
        public PaymentSummary[] newArray(int size) {
            return new PaymentSummary[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
