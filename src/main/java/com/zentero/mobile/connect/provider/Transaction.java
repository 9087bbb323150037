package com.zentero.mobile.connect.provider;

import android.os.Parcel;
import android.os.Parcelable;

import app.payment3.PaymentRequest;

import java.util.HashMap;

/**
 * A transaction: the payment request it is made for (a), how it completes (b) and the values the
 * gateway gave for its brand (g: such as the addresses a payment page returns to). The checkout
 * screens hand it on in fragment results and in PaymentResult.
 */
public final class Transaction implements Parcelable {
    public static final Parcelable.Creator<Transaction> CREATOR = new Parcelable.Creator<Transaction>() {
        @Override
        public Transaction createFromParcel(Parcel parcel) {
            Transaction transaction = new Transaction((PaymentRequest) parcel.readParcelable(PaymentRequest.class.getClassLoader()));
            String type = parcel.readString();
            transaction.b = type != null ? TransactionType.valueOf(type) : null;
            transaction.g = (HashMap<String, String>) parcel.readSerializable();
            return transaction;
        }

        @Override
        public Transaction[] newArray(int size) {
            return new Transaction[size];
        }
    };
    public final PaymentRequest a;
    public TransactionType b;
    public HashMap<String, String> g = new HashMap<>();

    public Transaction(PaymentRequest request) {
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
        parcel.writeSerializable(this.g);
    }
}
