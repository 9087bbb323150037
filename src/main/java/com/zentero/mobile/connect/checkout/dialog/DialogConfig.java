package com.zentero.mobile.connect.checkout.dialog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Dialog settings carried in CheckoutRequest.dialogConfig. Nothing reads a field of it; it travels in a parcel empty.
 */
public final class DialogConfig implements Parcelable {
    public static final Parcelable.Creator<DialogConfig> CREATOR = new Parcelable.Creator<DialogConfig>() {
        @Override
        public DialogConfig createFromParcel(Parcel parcel) {
            return new DialogConfig();
        }

        @Override
        public DialogConfig[] newArray(int size) {
            return new DialogConfig[size];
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
