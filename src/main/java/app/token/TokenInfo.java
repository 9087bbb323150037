package app.token;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Token details carried in CheckoutRequest.tokenInfo (read back by MappingFunction). Nothing reads a field of it; it travels in a parcel empty.
 */
public final class TokenInfo implements Parcelable {
    public static final Parcelable.Creator<TokenInfo> CREATOR = new Parcelable.Creator<TokenInfo>() {
        @Override
        public TokenInfo createFromParcel(Parcel parcel) {
            return new TokenInfo();
        }

        @Override
        public TokenInfo[] newArray(int size) {
            return new TokenInfo[size];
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
