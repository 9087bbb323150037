package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * When the card form may skip the security code (CheckoutRequest.registrationMode): never, for stored cards, or always. It travels in a parcel by its name.
 */
public enum ErrorPanel implements Parcelable {
    NEVER,
    FOR_STORED_CARDS,
    ALWAYS;

    public static final Parcelable.Creator<ErrorPanel> CREATOR = new Parcelable.Creator<ErrorPanel>() {
        @Override
        public ErrorPanel createFromParcel(Parcel parcel) {
            return ErrorPanel.valueOf(parcel.readString());
        }

        @Override
        public ErrorPanel[] newArray(int size) {
            return new ErrorPanel[size];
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
