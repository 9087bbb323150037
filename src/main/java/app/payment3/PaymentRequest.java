/*
 * Base payment request holding a required checkout id, an optional channel and nonce, and a map of
 * extra parameters. buildParams turns these into the argument map sent with the request. addParam
 * filters extra parameters by a name pattern and a length limit. buildParams merges fixed entries,
 * device details and those parameters. writeToParcel and the Parcel constructor carry the same
 * four fields, and subclasses extend both.
 */
package app.payment3;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.payment2.ErrorCode;
import app.payment2.ErrorDetails;
import app.payment2.ErrorDetailsException;
import app.strings.NativeCore;

public class PaymentRequest implements Parcelable {
    public String checkoutId;
    public final String channel;
    public String nonce;
    public HashMap<String, String> params;

    /**
     * Compiled lazily in addParam and held through a soft reference, so it may be dropped under
     * memory pressure and recompiled on the next call. It is shared by all instances.
     */
    public static SoftReference<Pattern> pattern;

    /**
     * A null or empty checkout id throws ErrorDetailsException before any field is set.
     */
    public PaymentRequest(String checkoutId, String channel) throws ErrorDetailsException {
        if (TextUtils.isEmpty(checkoutId)) {
            throw new ErrorDetailsException(new ErrorDetails(ErrorCode.ERROR_CODE_PAYMENT_PARAMS_CHECKOUT_ID_INVALID, NativeCore.d(1816695205)));
        }

        this.checkoutId = checkoutId;
        this.channel = channel;

        this.params = new HashMap<String, String>();
    }

    /**
     * Skips null values, so this helper never puts a null into the map. An existing key is
     * overwritten.
     */
    public static void putIfNotNull(final String key, final String value, HashMap<String, String> map) {
        if (value == null) {
            return;
        }

        map.put(key, value);
    }

    public final void addParam(String name, String value) {
        // Reads the static field once into a local, so a clear that happens between the null check
        // and the use cannot hand back null.
        SoftReference<Pattern> ref = pattern;
        Pattern compiled = ref == null ? null : ref.get();
        if (compiled == null) {
            compiled = Pattern.compile(NativeCore.d(349353507));
            pattern = new SoftReference<Pattern>(compiled);
        }

        Matcher matcher = compiled.matcher(name);

        // The name must match the whole pattern, not just part of it. A name that does not match,
        // or a value longer than 2048 characters, is dropped without notice.
        if (matcher.matches()) {
            if (value.length() <= 2048) {
                params.put(name, value);
            }
        }
    }

    public HashMap<String, String> buildParams() {
        HashMap<String, String> args = new HashMap<String, String>();

        if (channel != null) {
            args.put(NativeCore.d(371058871), channel);
        }

        args.put(NativeCore.d(1471620134), NativeCore.d(112215539));
        putIfNotNull(NativeCore.d(2139026008), nonce, args);
        // Passes null when params already holds this key, so the default is skipped and the
        // caller's value is copied in by the loop below.
        putIfNotNull(NativeCore.d(817693270),
                params.containsKey(NativeCore.d(817693270)) ? null : NativeCore.d(703041755), args);

        String version = NativeCore.d(241538129) + Build.VERSION.RELEASE;
        args.put(NativeCore.d(744730504), version);

        // The same NativeCore separator joins manufacturer, brand and model.
        String device = Build.MANUFACTURER + NativeCore.d(673933564) + Build.BRAND + NativeCore.d(673933564) + Build.MODEL;
        args.put(NativeCore.d(464879514), device);

        args.put(NativeCore.d(486428242), NativeCore.d(270146072));

        Set<String> keys = params.keySet();

        // This loop runs last, so an extra parameter with the same name as a fixed entry replaces
        // that entry.
        for (String key : keys) {
            putIfNotNull(key, params.get(key), args);
        }

        return args;
    }

    public void release() {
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

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        PaymentRequest that = (PaymentRequest) obj;

        return params.equals(that.params) &&
                checkoutId.equals(that.checkoutId) &&
                Objects.equals(channel, that.channel) &&
                Objects.equals(nonce, that.nonce);
    }

    @Override
    public int hashCode() {
        return Objects.hash(params, checkoutId, channel, nonce);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.checkoutId);
        dest.writeString(this.channel);
        dest.writeString(this.nonce);

        int len = this.params.size();

        dest.writeInt(len);

        // The count is written even when it is zero, so the reader always knows how many pairs
        // follow.
        if (!this.params.isEmpty()) {
            Set<String> keys = this.params.keySet();

            for (String key : keys) {
                dest.writeString(key);
                dest.writeString(this.params.get(key));
            }
        }
    }

    public PaymentRequest(Parcel parcel) {
        this.checkoutId = parcel.readString();
        this.channel = parcel.readString();
        this.nonce = parcel.readString();

        int len = parcel.readInt();

        this.params = new HashMap<String, String>();

        if (len > 0) {
            // Sized to the count read from the parcel; this replaces the empty map created just
            // above.
            this.params = new HashMap<String, String>(len);

            for (int i = 0; i < len; i++) {
                String key = parcel.readString();
                String value = parcel.readString();

                this.params.put(key, value);
            }
        }
    }

    public static final Creator<PaymentRequest> CREATOR = new Creator<PaymentRequest>() {
        @Override
        public PaymentRequest createFromParcel(Parcel source) {
            return new PaymentRequest(source);
        }

        @Override
        public PaymentRequest[] newArray(int size) {
            return new PaymentRequest[size];
        }
    };
}
