/*
 * Immutable holder for four strings (client id, client secret, access token and refresh token)
 * that can be passed between Android components as a Parcelable. Values are set once, either by
 * the four-argument constructor or by reading a parcel. Equality and hashing compare all four
 * fields with null-aware checks.
 */
package app.payment3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class AuthData implements Parcelable {
    public final String clientId;
    public final String clientSecret;
    public final String accessToken;
    public final String refreshToken;

    public AuthData(String clientId, String clientSecret, String accessToken, String refreshToken) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || AuthData.class != obj.getClass()) {
            return false;
        }

        AuthData that = (AuthData) obj;

        return Objects.equals(clientId, that.clientId) &&
                Objects.equals(clientSecret, that.clientSecret) &&
                Objects.equals(accessToken, that.accessToken) &&
                Objects.equals(refreshToken, that.refreshToken);
    }

    @Override
    public int hashCode() {
        return Objects.hash(clientId, clientSecret, accessToken, refreshToken);
    }

    /**
     * Writes the four strings in a fixed order. The Parcel constructor reads them back in the same
     * order, so reordering one side without the other would swap fields on the receiving end.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clientId);
        dest.writeString(clientSecret);
        dest.writeString(accessToken);
        dest.writeString(refreshToken);
    }

    /**
     * Reads the fields in the order writeToParcel writes them. CREATOR calls this constructor.
     */
    public AuthData(Parcel in) {
        this.clientId = in.readString();
        this.clientSecret = in.readString();
        this.accessToken = in.readString();
        this.refreshToken = in.readString();
    }

    public static final Creator<AuthData> CREATOR = new Creator<AuthData>() {
        @Override
        public AuthData createFromParcel(Parcel source) {
            return new AuthData(source);
        }

        @Override
        public AuthData[] newArray(int size) {
            return new AuthData[size];
        }
    };
}
