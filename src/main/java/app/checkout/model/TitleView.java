package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Element type of CheckoutRequest.allowedTypes (an EnumSet, parcelled one element at a time by
 * ConsumerAdapter). It travels in a parcel by its name.
 */
public enum TitleView implements Parcelable {
    ;

    public static final Parcelable.Creator<TitleView> CREATOR = new Parcelable.Creator<TitleView>() {
        @Override
        public TitleView createFromParcel(Parcel parcel) {
            return TitleView.valueOf(parcel.readString());
        }

        @Override
        public TitleView[] newArray(int size) {
            return new TitleView[size];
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
