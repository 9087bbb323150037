/*
 * Parcelable carrying a merchant id, a SamsungPaySheetInfo wrapper around the Samsung Pay SDK's
 * CustomSheetPaymentInfo, and optional PaymentExtras. The parcel constructor reads the id, wraps
 * the CustomSheetPaymentInfo it reads, and then reads the extras. writeToParcel takes paymentInfo
 * out of the wrapper and writes the same three items in the same order.
 */
package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.strings.NativeCore;

import com.samsung.android.sdk.samsungpay.v2.payment.CustomSheetPaymentInfo;

import java.util.Objects;

public final class SamsungPayRequest implements Parcelable {
    public static final Parcelable.Creator<SamsungPayRequest> CREATOR = new Parcelable.Creator() {
        @Override
        public SamsungPayRequest createFromParcel(Parcel parcel) {
            return new SamsungPayRequest(parcel);
        }

        @Override
        public SamsungPayRequest[] newArray(int size) {
            return new SamsungPayRequest[size];
        }
    };
    public final PaymentExtras extras;
    public final SamsungPaySheetInfo paymentDetails;
    public final String merchantId;

    public SamsungPayRequest(Parcel parcel) {
        this.merchantId = parcel.readString();
        // The parcel holds only the SDK object, so a new wrapper is built around it each time the
        // request is read.
        this.paymentDetails = new SamsungPaySheetInfo((CustomSheetPaymentInfo) parcel.readParcelable(CustomSheetPaymentInfo.class.getClassLoader()));
        this.extras = (PaymentExtras) parcel.readParcelable(PaymentExtras.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            SamsungPayRequest other = (SamsungPayRequest) o;
            // extras takes no part in equality or the hash, so requests that differ only in extras
            // are equal. merchantId must be non-null, because equals is called on it directly.
            return this.merchantId.equals(other.merchantId) && this.paymentDetails.equals(other.paymentDetails);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.merchantId, this.paymentDetails);
    }

    @Override
    public String toString() {
        return (new StringBuilder(NativeCore.decode(650737252))).append(this.merchantId).append(NativeCore.decode(632890311)).append(this.paymentDetails).append(NativeCore.decode(1797811905)).append(this.extras).append('}').toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.merchantId);
        // Only the wrapped CustomSheetPaymentInfo is written; the reading constructor rebuilds the
        // wrapper from it.
        parcel.writeParcelable(this.paymentDetails.paymentInfo, 0);
        parcel.writeParcelable(this.extras, 0);
    }

    /**
     * Any Parcelable can serve as extras; it is read back with this interface's class loader.
     */
    public interface PaymentExtras extends Parcelable {
    }
}
