package cards;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A brand's card details, carried in CheckoutRequest.cardDetails and returned by CardPaymentHost.getCardInfo. Nothing reads a field of it; it travels in a parcel empty.
 */
public final class CardDetails implements Parcelable {
    public static final Parcelable.Creator<CardDetails> CREATOR = new Parcelable.Creator<CardDetails>() {
        @Override
        public CardDetails createFromParcel(Parcel parcel) {
            return new CardDetails();
        }

        @Override
        public CardDetails[] newArray(int size) {
            return new CardDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
