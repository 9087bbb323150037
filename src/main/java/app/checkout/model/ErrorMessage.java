package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * An error message in CheckoutRequest.errorMessages: a text value, parcelled as one string.
 */
public final class ErrorMessage implements Parcelable {
    public static final Parcelable.Creator<ErrorMessage> CREATOR = new Parcelable.Creator<ErrorMessage>() {
        @Override
        public ErrorMessage createFromParcel(Parcel parcel) {
            return new ErrorMessage(parcel.readString());
        }

        @Override
        public ErrorMessage[] newArray(int size) {
            return new ErrorMessage[size];
        }
    };
    public final String value;

    public ErrorMessage(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ErrorMessage && Objects.equals(this.value, ((ErrorMessage) o).value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.value);
    }

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.value);
    }
}
