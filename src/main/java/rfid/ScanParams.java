package rfid;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parameters handed to the RFID reading screen with its start intent. ignoreEMV is passed on to
 * the chip tag; -1 means not set.
 */
public final class ScanParams implements Parcelable {
    public float ignoreEMV = -1f;

    public ScanParams() {
    }

    ScanParams(Parcel in) {
        ignoreEMV = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(ignoreEMV);
    }

    public static final Creator<ScanParams> CREATOR = new Creator<ScanParams>() {
        @Override
        public ScanParams createFromParcel(Parcel in) {
            return new ScanParams(in);
        }

        @Override
        public ScanParams[] newArray(int size) {
            return new ScanParams[size];
        }
    };
}
