package model2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How the payer confirms an AuthenticationRequest; its ordinal picks the parameters the request
 * sends, so MOBILE_PHONE stays first.
 */
public enum LoginMethod implements Parcelable {
    MOBILE_PHONE,
    QR_CODE;

    public static final Parcelable.Creator<LoginMethod> CREATOR = new Parcelable.Creator<LoginMethod>() {
        @Override
        public LoginMethod createFromParcel(Parcel parcel) {
            return LoginMethod.valueOf(parcel.readString());
        }

        @Override
        public LoginMethod[] newArray(int size) {
            return new LoginMethod[size];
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
