package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How the card number is checked (CheckoutRequest.validationMode). It travels in a parcel by its name.
 */
public enum CardType implements Parcelable {
    REGEX;

    public static final Parcelable.Creator<CardType> CREATOR = new Parcelable.Creator<CardType>() {
        @Override
        public CardType createFromParcel(Parcel parcel) {
            return CardType.valueOf(parcel.readString());
        }

        @Override
        public CardType[] newArray(int size) {
            return new CardType[size];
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
