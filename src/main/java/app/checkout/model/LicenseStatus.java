package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A custom parameter's value in CheckoutRequest (customParams, paymentInfo): a text value, parcelled as one string.
 */
public final class LicenseStatus implements Parcelable {
    public static final Parcelable.Creator<LicenseStatus> CREATOR = new Parcelable.Creator<LicenseStatus>() {
        @Override
        public LicenseStatus createFromParcel(Parcel parcel) {
            return new LicenseStatus(parcel.readString());
        }

        @Override
        public LicenseStatus[] newArray(int size) {
            return new LicenseStatus[size];
        }
    };
    public final String value;

    public LicenseStatus(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LicenseStatus && Objects.equals(this.value, ((LicenseStatus) o).value);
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
