package app.choice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A payment item the shopper has stored: its brand code and, for a card, its details (detail:
 * expiry month in third and year in fourth).
 */
public final class CompositeParcel implements Parcelable {
    public static final Parcelable.Creator<CompositeParcel> CREATOR = new Parcelable.Creator<CompositeParcel>() {
        @Override
        public CompositeParcel createFromParcel(Parcel parcel) {
            CompositeParcel item = new CompositeParcel();
            item.code = parcel.readString();
            if (parcel.readByte() != 0) {
                item.detail = new Detail(parcel.readString(), parcel.readString());
            }
            return item;
        }

        @Override
        public CompositeParcel[] newArray(int size) {
            return new CompositeParcel[size];
        }
    };
    public String code;
    public Detail detail;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.code);
        parcel.writeByte((byte) (this.detail != null ? 1 : 0));
        if (this.detail != null) {
            parcel.writeString(this.detail.third);
            parcel.writeString(this.detail.fourth);
        }
    }

    /** A stored card's expiry month (third) and year (fourth). */
    public static final class Detail {
        public final String third;
        public final String fourth;

        public Detail(String third, String fourth) {
            this.third = third;
            this.fourth = fourth;
        }
    }
}
