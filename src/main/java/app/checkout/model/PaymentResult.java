/*
 * Carries the outcome of a checkout: a transaction, a token typed ErrorDetails, a reference string
 * and a recurring flag. Instances come either from a mutable Builder, which CheckoutContract fills
 * field by field, or from a Parcel, and their fields are final afterwards. Parcel field order is
 * provider, token, reference, then the flag as one byte.
 */
package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.payment2.ErrorDetails;

import java.util.Objects;

public final class PaymentResult implements Parcelable {
    public static final Parcelable.Creator<PaymentResult> CREATOR = new Parcelable.Creator<PaymentResult>() {
        @Override // android.os.Parcelable.Creator
        public final PaymentResult createFromParcel(Parcel parcel) {
            return new PaymentResult(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final PaymentResult[] newArray(int i2) {
            return new PaymentResult[i2];
        }
    };
    public final com.zentero.mobile.connect.provider.Transaction provider;
    public final ErrorDetails paymentToken;
    public final String reference;
    public final boolean recurring;

    /**
     * Public mutable fields with null and false defaults; the constructor copies them once, so
     * later builder changes do not affect a built result.
     */
    public static final class Builder {
        public com.zentero.mobile.connect.provider.Transaction provider;
        public ErrorDetails paymentToken;
        public String reference;
        public boolean recurring;
    }

    public PaymentResult(Builder builder) {
        this.provider = builder.provider;
        this.paymentToken = builder.paymentToken;
        this.reference = builder.reference;
        this.recurring = builder.recurring;
    }

    public PaymentResult(Parcel in) {
        // Each nested object is read with its own class's loader so the Parcel can instantiate it;
        // a null written by writeParcelable reads back as null.
        this.provider = (com.zentero.mobile.connect.provider.Transaction) in.readParcelable(com.zentero.mobile.connect.provider.Transaction.class.getClassLoader());
        this.paymentToken = (ErrorDetails) in.readParcelable(ErrorDetails.class.getClassLoader());
        this.reference = in.readString();
        // Any non-zero byte counts as true; writeToParcel only writes 1 or 0.
        this.recurring = in.readByte() != 0;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.provider, 0);
        dest.writeParcelable(this.paymentToken, 0);
        dest.writeString(this.reference);
        dest.writeByte(this.recurring ? (byte) 1 : (byte) 0);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj != null && PaymentResult.class == obj.getClass() && this.recurring == ((PaymentResult) obj).recurring && Objects.equals(this.provider, ((PaymentResult) obj).provider) && Objects.equals(this.paymentToken, ((PaymentResult) obj).paymentToken) && Objects.equals(this.reference, ((PaymentResult) obj).reference);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Boxed so the flag can join the Objects.hash varargs; equals and hashCode use the same
        // four fields.
        Boolean valueOf = Boolean.valueOf(this.recurring);
        com.zentero.mobile.connect.provider.Transaction providerValue = this.provider;
        ErrorDetails errorDetails = this.paymentToken;
        return Objects.hash(providerValue, errorDetails, this.reference, valueOf);
    }
}
