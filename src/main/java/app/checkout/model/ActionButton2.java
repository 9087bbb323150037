package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How the payment brands are listed (CheckoutRequest.displayMode). It travels in a parcel by its name.
 */
public enum ActionButton2 implements Parcelable {
    GROUPED;

    public static final Parcelable.Creator<ActionButton2> CREATOR = new Parcelable.Creator<ActionButton2>() {
        @Override
        public ActionButton2 createFromParcel(Parcel parcel) {
            return ActionButton2.valueOf(parcel.readString());
        }

        @Override
        public ActionButton2[] newArray(int size) {
            return new ActionButton2[size];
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
