package com.zentero.mobile.connect.provider;

import android.os.Parcel;
import android.os.Parcelable;

import app.payment3.PaymentRequest;

/**
 * A transaction: the payment request it is made for (a) and how it completes (b). The checkout
 * screens hand it on in fragment results and in PaymentResult.
 */
public final class q_2 implements Parcelable {
    public static final Parcelable.Creator<q_2> CREATOR = new Parcelable.Creator<q_2>() {
        @Override
        public q_2 createFromParcel(Parcel parcel) {
            q_2 transaction = new q_2((PaymentRequest) parcel.readParcelable(PaymentRequest.class.getClassLoader()));
            String type = parcel.readString();
            transaction.b = type != null ? r_2.valueOf(type) : null;
            return transaction;
        }

        @Override
        public q_2[] newArray(int size) {
            return new q_2[size];
        }
    };
    public final PaymentRequest a;
    public r_2 b;

    public q_2(PaymentRequest request) {
        this.a = request;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.a, flags);
        parcel.writeString(this.b != null ? this.b.name() : null);
    }
}
