package app.payment.details;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A stored payment token as the gateway's settings list it: its id and brand, and the details of
 * the one kind it is (card, bank account or email); the other two stay null.
 */
public final class BrandInfo implements Parcelable {
    public static final Parcelable.Creator<BrandInfo> CREATOR = new Parcelable.Creator<BrandInfo>() {
        @Override
        public BrandInfo createFromParcel(Parcel parcel) {
            return new BrandInfo(parcel);
        }

        @Override
        public BrandInfo[] newArray(int size) {
            return new BrandInfo[size];
        }
    };

    public final String id;
    public final String brand;
    public final CardDetails card;
    public final BankDetails bank;
    public final EmailDetails email;

    private BrandInfo(String id, String brand, CardDetails card, BankDetails bank, EmailDetails email) {
        this.id = id;
        this.brand = brand;
        this.card = card;
        this.bank = bank;
        this.email = email;
    }

    public BrandInfo(String id, String brand, CardDetails card) {
        this(id, brand, card, null, null);
    }

    public BrandInfo(String id, String brand, BankDetails bank) {
        this(id, brand, null, bank, null);
    }

    public BrandInfo(String id, String brand, EmailDetails email) {
        this(id, brand, null, null, email);
    }

    public BrandInfo(BrandInfo other) {
        this(other.id, other.brand, other.card, other.bank, other.email);
    }

    private BrandInfo(Parcel parcel) {
        this.id = parcel.readString();
        this.brand = parcel.readString();
        this.card = parcel.readParcelable(CardDetails.class.getClassLoader());
        this.bank = parcel.readByte() != 0 ? new BankDetails(parcel.readString(), parcel.readString()) : null;
        this.email = parcel.readByte() != 0 ? new EmailDetails(parcel.readString(), parcel.readString()) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(brand);
        parcel.writeParcelable(card, flags);
        parcel.writeByte((byte) (bank != null ? 1 : 0));
        if (bank != null) {
            parcel.writeString(bank.holder);
            parcel.writeString(bank.iban);
        }
        parcel.writeByte((byte) (email != null ? 1 : 0));
        if (email != null) {
            parcel.writeString(email.holder);
            parcel.writeString(email.email);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BrandInfo)) {
            return false;
        }
        BrandInfo other = (BrandInfo) o;
        return Objects.equals(id, other.id) && Objects.equals(brand, other.brand)
                && Objects.equals(card, other.card) && Objects.equals(bank, other.bank)
                && Objects.equals(email, other.email);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, brand, card, bank, email);
    }
}
