package cards;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.DataUtils;
import app.payment2.ErrorDetailsException;

import payment.method.MaskedCardBase;

/**
 * A payment with a stored card: the checkout, the stored card's token and brand, and the security
 * code typed for it (none when the form leaves it out).
 */
public final class MaskedCardPayment extends MaskedCardBase {
    public static final Parcelable.Creator<MaskedCardPayment> CREATOR = new Parcelable.Creator<MaskedCardPayment>() {
        @Override
        public MaskedCardPayment createFromParcel(Parcel parcel) {
            return new MaskedCardPayment(parcel);
        }

        @Override
        public MaskedCardPayment[] newArray(int size) {
            return new MaskedCardPayment[size];
        }
    };

    public MaskedCardPayment(String checkoutId, String tokenId, String brand, String cvv) throws ErrorDetailsException {
        super(checkoutId, brand);
        this.token = tokenId;
        this.cvv = cvv != null ? DataUtils.toBytes(cvv) : null;
    }

    public MaskedCardPayment(Parcel parcel) {
        super(parcel);
    }
}
