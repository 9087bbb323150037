package app.payment.details;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/** The card of a stored token: its holder, expiry month and year, and its (masked) number. */
public final class CardDetails implements Parcelable {
    public static final Parcelable.Creator<CardDetails> CREATOR = new Parcelable.Creator<CardDetails>() {
        @Override
        public CardDetails createFromParcel(Parcel parcel) {
            return new CardDetails(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public CardDetails[] newArray(int size) {
            return new CardDetails[size];
        }
    };

    public final String holder;
    public final String expiryMonth;
    public final String expiryYear;
    public final String number;

    public CardDetails(String holder, String expiryMonth, String expiryYear, String number) {
        this.holder = holder;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.number = number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(holder);
        parcel.writeString(expiryMonth);
        parcel.writeString(expiryYear);
        parcel.writeString(number);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CardDetails)) {
            return false;
        }
        CardDetails other = (CardDetails) o;
        return Objects.equals(holder, other.holder) && Objects.equals(expiryMonth, other.expiryMonth)
                && Objects.equals(expiryYear, other.expiryYear) && Objects.equals(number, other.number);
    }

    @Override
    public int hashCode() {
        return Objects.hash(holder, expiryMonth, expiryYear, number);
    }
}
