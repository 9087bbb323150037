package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Whether the card form offers to store the card (CheckoutRequest.saveCardMode): never, on the shopper's choice, or always. It travels in a parcel by its name.
 */
public enum LockView implements Parcelable {
    NEVER,
    PROMPT,
    ALWAYS;

    public static final Parcelable.Creator<LockView> CREATOR = new Parcelable.Creator<LockView>() {
        @Override
        public LockView createFromParcel(Parcel parcel) {
            return LockView.valueOf(parcel.readString());
        }

        @Override
        public LockView[] newArray(int size) {
            return new LockView[size];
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
