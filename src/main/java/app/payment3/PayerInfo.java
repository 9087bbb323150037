/*
 * Mutable set of five payer strings (name, email, phone, street and postal code) that can travel
 * in a parcel. Equality and hashing cover all five with null-aware checks. writeToParcel and
 * CREATOR handle them in the same fixed order.
 */
package app.payment3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class PayerInfo implements Parcelable {
    public String name;
    public String email;
    public String phone;
    public String street;
    public String postalCode;

    public PayerInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || PayerInfo.class != obj.getClass()) {
            return false;
        }

        PayerInfo that = (PayerInfo) obj;

        return Objects.equals(name, that.name) &&
                Objects.equals(email, that.email) &&
                Objects.equals(phone, that.phone) &&
                Objects.equals(street, that.street) &&
                Objects.equals(postalCode, that.postalCode);
    }

    @Override
    public int hashCode() {
        // A 31-multiplier hash over the same five fields that equals compares, so equal objects
        // get equal hashes. Null fields count as 0.
        int hash = name != null ? name.hashCode() : 0;
        hash = 31 * hash + (email != null ? email.hashCode() : 0);
        hash = 31 * hash + (phone != null ? phone.hashCode() : 0);
        hash = 31 * hash + (street != null ? street.hashCode() : 0);
        hash = 31 * hash + (postalCode != null ? postalCode.hashCode() : 0);
        return hash;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in CREATOR; swapping two writes would swap those
        // fields on the receiving side.
        dest.writeString(name);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(street);
        dest.writeString(postalCode);
    }

    /**
     * Leaves every field null, like the no-argument constructor. CREATOR uses it and then sets all
     * five fields from the parcel.
     */
    public PayerInfo(int unused) {
    }

    public static final Parcelable.Creator<PayerInfo> CREATOR = new Parcelable.Creator<PayerInfo>() {
        @Override
        public PayerInfo createFromParcel(Parcel source) {
            PayerInfo info = new PayerInfo(0);

            info.name = source.readString();
            info.email = source.readString();
            info.phone = source.readString();
            info.street = source.readString();
            info.postalCode = source.readString();

            return info;
        }

        @Override
        public PayerInfo[] newArray(int size) {
            return new PayerInfo[size];
        }
    };
}
