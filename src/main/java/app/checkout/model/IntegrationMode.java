package app.checkout.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How the gateway's settings say the checkout is shown: with the SDK's own screens (NATIVE) or
 * through the gateway's web page (HYBRID). It travels in a parcel by its name.
 */
public enum IntegrationMode implements Parcelable {
    NATIVE,
    HYBRID;

    public static final Parcelable.Creator<IntegrationMode> CREATOR = new Parcelable.Creator<IntegrationMode>() {
        @Override
        public IntegrationMode createFromParcel(Parcel parcel) {
            return IntegrationMode.valueOf(parcel.readString());
        }

        @Override
        public IntegrationMode[] newArray(int size) {
            return new IntegrationMode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name());
    }
}
