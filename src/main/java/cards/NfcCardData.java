package cards;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A payment card read over NFC: its number and expiry month and year (null when the card gives
 * none). The NFC card reader screen returns it as its result, and shows the number and expiry.
 */
public final class NfcCardData implements Parcelable {
    public final String number;
    public final String expiryMonth;
    public final String expiryYear;

    public NfcCardData(String number, String expiryMonth, String expiryYear) {
        this.number = number;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
    }

    public static final Parcelable.Creator<NfcCardData> CREATOR = new Parcelable.Creator<NfcCardData>() {
        @Override
        public NfcCardData createFromParcel(Parcel parcel) {
            return new NfcCardData(parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public NfcCardData[] newArray(int size) {
            return new NfcCardData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(number);
        parcel.writeString(expiryMonth);
        parcel.writeString(expiryYear);
    }
}
