package app.payment.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentero.mobile.connect.provider.ProviderMode;

import java.util.HashMap;

/**
 * The settings CheckoutActivity is started with: the checkout's id (merchantName), the gateway
 * environment, whether the window is kept out of screenshots (threeDsEnabled), a theme (timeout,
 * 0 for none), a language_COUNTRY locale (sessionToken), drawable ids by brand (integerOptions)
 * and the shopper's country (region).
 */
public final class CheckoutSettings implements Parcelable {
    public static final Parcelable.Creator<CheckoutSettings> CREATOR = new Parcelable.Creator<CheckoutSettings>() {
        @Override
        public CheckoutSettings createFromParcel(Parcel parcel) {
            CheckoutSettings settings = new CheckoutSettings();
            settings.merchantName = parcel.readString();
            String environment = parcel.readString();
            settings.environment = environment != null ? ProviderMode.valueOf(environment) : null;
            settings.threeDsEnabled = parcel.readByte() != 0;
            settings.timeout = parcel.readInt();
            settings.sessionToken = parcel.readString();
            settings.integerOptions = (HashMap) parcel.readSerializable();
            settings.region = parcel.readString();
            return settings;
        }

        @Override
        public CheckoutSettings[] newArray(int size) {
            return new CheckoutSettings[size];
        }
    };
    public String merchantName;
    public ProviderMode environment;
    public boolean threeDsEnabled;
    public int timeout;
    public String sessionToken;
    public HashMap<String, Integer> integerOptions;
    public String region;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "CheckoutSettings{" + merchantName + ", " + environment + ", " + region + "}";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.merchantName);
        parcel.writeString(this.environment != null ? this.environment.name() : null);
        parcel.writeByte((byte) (this.threeDsEnabled ? 1 : 0));
        parcel.writeInt(this.timeout);
        parcel.writeString(this.sessionToken);
        parcel.writeSerializable(this.integerOptions);
        parcel.writeString(this.region);
    }
}
