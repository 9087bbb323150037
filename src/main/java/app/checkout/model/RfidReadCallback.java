package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * State of the card brand selector (CheckoutRequest.status): shown and open, shown with its expand arrow, or not used. It travels in a parcel by its name.
 */
public enum RfidReadCallback implements Parcelable {
    ACTIVE,
    INACTIVE,
    NONE;

    public static final Parcelable.Creator<RfidReadCallback> CREATOR = new Parcelable.Creator<RfidReadCallback>() {
        @Override
        public RfidReadCallback createFromParcel(Parcel parcel) {
            return RfidReadCallback.valueOf(parcel.readString());
        }

        @Override
        public RfidReadCallback[] newArray(int size) {
            return new RfidReadCallback[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name());
    }
}
