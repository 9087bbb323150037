package com.zentero.mobile.connect.checkout.dialog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Dialog settings carried in CheckoutRequest.dialogConfig. Nothing reads a field of it; it travels in a parcel empty.
 */
public final class p0 implements Parcelable {
    public static final Parcelable.Creator<p0> CREATOR = new Parcelable.Creator<p0>() {
        @Override
        public p0 createFromParcel(Parcel parcel) {
            return new p0();
        }

        @Override
        public p0[] newArray(int size) {
            return new p0[size];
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
