/*
 * Describes one payment configuration that is parsed from a JSON payload and carried between
 * components as a Parcelable. fromJson reads top-level strings and an amount, then a required
 * settings object. That object holds optional integration, options, tags and verified entries,
 * plus an array of entries that become BrandInfo items with card, bank or email details. The
 * no-argument constructor sets defaults that fromJson keeps when keys are absent. The int
 * constructor leaves Java defaults so CREATOR can fill every field. writeToParcel and CREATOR must
 * handle the thirteen fields in the same order.
 */
package app.payment3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.checkout.model.IntegrationMode;
import app.parcel.JsonUtils;
import app.payment.details.BankDetails;
import app.payment.details.BrandInfo;
import app.payment.details.CardDetails;
import app.payment.details.EmailDetails;
import app.strings.NativeCore;

public final class GatewayConfig implements Parcelable {
    public String id;
    public String label;
    public IntegrationMode integration;
    /**
     * Parsed from a string with Double.parseDouble, and stays 0.0 when the key is missing.
     */
    public double amount;
    public String url;
    public String token;

    public boolean enabled;
    public boolean testMode;

    /**
     * Starts as an empty array. fromJson replaces it with the result of
     * JsonUtils.getStringArrayOrNull only when the options object is present.
     */
    public String[] options;
    /**
     * Null rather than empty when no entry produced a BrandInfo, so readers must check for null.
     */
    public BrandInfo[] items;

    public String[] tags;
    public boolean verified;

    /**
     * The second string read from the integration object; it is set only when that object is
     * present.
     */
    public String mode2;

    /**
     * Defaults are empty options, all three flags false and NATIVE integration. fromJson relies on
     * these when the matching keys are absent.
     */
    public GatewayConfig() {
        options = new String[0];

        enabled = false;
        testMode = false;
        verified = false;

        integration = IntegrationMode.NATIVE;
    }

    // Leaves every field unset; used when all fields are read from a parcel.
    public GatewayConfig(int unused) {
    }

    public static GatewayConfig fromJson(JSONObject payload) throws JSONException {
        GatewayConfig config = new GatewayConfig();

        if (payload.has(NativeCore.d(708571879))) {
            // A non-numeric string makes Double.parseDouble throw NumberFormatException, which
            // escapes as an unchecked exception rather than a JSONException.
            config.amount = Double.parseDouble(payload.getString(NativeCore.d(708571879)));
        }

        config.id = JsonUtils.getStringOrNull(payload, NativeCore.d(1739676936));
        config.label = JsonUtils.getStringOrNull(payload, NativeCore.d(268631882));

        config.url = JsonUtils.getStringOrNull(payload, NativeCore.d(248323838));
        config.token = JsonUtils.getStringOrNull(payload, NativeCore.d(1048663660));

        // getJSONObject throws JSONException when this key is missing, so a payload without
        // settings fails as a whole.
        JSONObject settings = payload.getJSONObject(NativeCore.d(1728724446));

        if (settings.has(NativeCore.d(1672729930))) {
            JSONObject integration = settings.getJSONObject(NativeCore.d(1672729930));

            // optString returns an empty string for a missing key, so any value other than the
            // exact match gives NATIVE, and equals never runs on null.
            config.integration = integration.optString(NativeCore.d(2065570439)).equals(NativeCore.d(1737356110))
                    ? IntegrationMode.HYBRID : IntegrationMode.NATIVE;
            config.mode2 = JsonUtils.getStringOrNull(integration, NativeCore.d(1995328402));
        }

        if (settings.has(NativeCore.d(1769177463))) {
            JSONObject options = settings.getJSONObject(NativeCore.d(1769177463));

            // A missing key gives false. A present value that getBoolean cannot convert throws
            // JSONException and aborts the parse.
            config.enabled = options.has(NativeCore.d(245017360)) ? options.getBoolean(NativeCore.d(245017360)) : Boolean.FALSE;
            config.testMode = options.has(NativeCore.d(1957860805)) ? options.getBoolean(NativeCore.d(1957860805)) : Boolean.FALSE;

            config.options = JsonUtils.getStringArrayOrNull(options, NativeCore.d(1050048415));
        }

        // Tags are read from settings itself, not from the options object, so they are set even
        // when options is absent.
        config.tags = JsonUtils.getStringArrayOrNull(settings, NativeCore.d(702476432));

        config.verified = settings.has(NativeCore.d(1269670179))
                ? settings.getBoolean(NativeCore.d(1269670179))
                : Boolean.FALSE;

        List<BrandInfo> items = new ArrayList<>();

        if (settings.has(NativeCore.d(1330234272))) {
            JSONArray array = settings.getJSONArray(NativeCore.d(1330234272));

            for (int position = 0; position < array.length(); position++) {
                JSONObject entry = array.getJSONObject(position);

                // Both strings are required. A missing one throws JSONException and aborts the
                // whole parse, not just this entry.
                String value = entry.getString(NativeCore.d(889667554));
                String key = entry.getString(NativeCore.d(262575607));

                BrandInfo item = null;

                // The checks run in order (card, then bank, then email). An entry holding more
                // than one kind uses only the first found, and an entry holding none leaves item
                // null and is dropped.
                if (entry.has(NativeCore.d(549627914))) {
                    JSONObject card = entry.getJSONObject(NativeCore.d(549627914));

                    String brand = JsonUtils.getStringOrNull(card,
                            NativeCore.d(1317793880));
                    String expiryMonth = JsonUtils.getStringOrNull(card,
                            NativeCore.d(533245210));
                    String expiryYear = JsonUtils.getStringOrNull(card,
                            NativeCore.d(2076574901));
                    String last4 = JsonUtils.getStringOrNull(card, NativeCore.d(1616833926));

                    CardDetails details = new CardDetails(brand, expiryMonth, expiryYear, last4);
                    item = new BrandInfo(value, key, details);
                } else if (entry.has(NativeCore.d(885648518))) {
                    JSONObject bank = entry.getJSONObject(NativeCore.d(885648518));

                    // The bank object is read with the same first key used for the card brand.
                    String band = JsonUtils.getStringOrNull(bank, NativeCore.d(1317793880));
                    String code = JsonUtils.getStringOrNull(bank, NativeCore.d(1775329714));

                    BankDetails details = new BankDetails(band, code);
                    item = new BrandInfo(value, key, details);
                } else if (entry.has(NativeCore.d(513154635))) {
                    JSONObject email = entry.getJSONObject(NativeCore.d(513154635));

                    String otp = JsonUtils.getStringOrNull(email, NativeCore.d(1223572803));
                    String phoneNumber = JsonUtils.getStringOrNull(email, NativeCore.d(1317793880));

                    // The constructor takes phoneNumber first and otp second, the reverse of the
                    // order they were read.
                    EmailDetails details = new EmailDetails(phoneNumber, otp);
                    item = new BrandInfo(value, key, details);
                }

                if (item != null) {
                    items.add(item);
                }
            }
        }

        // For example, three entries none of which has a detail object give null, not an empty
        // array.
        config.items = items.isEmpty() ? null : items.toArray(new BrandInfo[0]);
        return config;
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

        if (obj == null || GatewayConfig.class != obj.getClass()) {
            return false;
        }

        GatewayConfig that = (GatewayConfig) obj;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        return Double.compare(that.amount, amount) == 0 &&
                enabled == that.enabled &&
                verified == that.verified &&
                testMode == that.testMode &&
                Objects.equals(id, that.id) &&
                Objects.equals(label, that.label) &&
                Objects.equals(url, that.url) &&
                Objects.equals(token, that.token) &&
                Objects.equals(integration, that.integration) &&
                Objects.equals(mode2, that.mode2) &&
                Arrays.equals(options, that.options) &&
                Arrays.equals(items, that.items) &&
                Arrays.equals(tags, that.tags);
    }

    @Override
    public int hashCode() {
        // Combines the same thirteen fields that equals compares with a 31 multiplier, so equal
        // objects hash alike. Null fields count as 0.
        int hash = id != null ? id.hashCode() : 0;
        hash = 31 * hash + (label != null ? label.hashCode() : 0);
        long temp = Double.doubleToLongBits(amount);
        // Folds the 64 bits of amount into an int by XORing the high half with the low half, the
        // same way Double.hashCode does.
        hash = 31 * hash + (int) (temp ^ (temp >>> 32));
        hash = 31 * hash + (url != null ? url.hashCode() : 0);
        hash = 31 * hash + (token != null ? token.hashCode() : 0);
        hash = 31 * hash + Arrays.hashCode(options);
        hash = 31 * hash + (enabled ? 1 : 0);
        hash = 31 * hash + (testMode ? 1 : 0);
        hash = 31 * hash + Arrays.hashCode(items);
        hash = 31 * hash + Arrays.hashCode(tags);
        hash = 31 * hash + (verified ? 1 : 0);
        hash = 31 * hash + (integration != null ? integration.hashCode() : 0);
        hash = 31 * hash + (mode2 != null ? mode2.hashCode() : 0);
        return hash;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(label);
        // integration is written as a Parcelable, so CREATOR needs IntegrationMode's class loader
        // to read it back.
        dest.writeParcelable(integration, 0);
        dest.writeDouble(amount);
        dest.writeString(url);
        dest.writeString(token);
        // Booleans go out as the bytes 1 or 0 and are read back as non-zero tests.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (testMode ? 1 : 0));
        dest.writeStringArray(options);
        // A null items array is written with a marker that createTypedArray reads back as null,
        // which keeps the null-when-empty rule from fromJson.
        dest.writeTypedArray(items, flags);
        dest.writeStringArray(tags);
        dest.writeByte((byte) (verified ? 1 : 0));
        dest.writeString(mode2);
    }

    public static final Creator<GatewayConfig> CREATOR = new Creator<GatewayConfig>() {
        @Override
        public GatewayConfig createFromParcel(Parcel source) {
            // Uses the int constructor so the no-argument defaults are skipped; every field is
            // then read from the parcel.
            GatewayConfig parcelable = new GatewayConfig(0);

            parcelable.id = source.readString();
            parcelable.label = source.readString();
            parcelable.integration = source.readParcelable(IntegrationMode.class.getClassLoader());
            parcelable.amount = source.readDouble();
            parcelable.url = source.readString();
            parcelable.token = source.readString();
            parcelable.enabled = source.readByte() != 0;
            parcelable.testMode = source.readByte() != 0;
            parcelable.options = source.createStringArray();
            parcelable.items = source.createTypedArray(BrandInfo.CREATOR);
            parcelable.tags = source.createStringArray();
            parcelable.verified = source.readByte() != 0;
            parcelable.mode2 = source.readString();

            return parcelable;
        }

        @Override
        public GatewayConfig[] newArray(int size) {
            return new GatewayConfig[size];
        }
    };
}
