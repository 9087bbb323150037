/*
 * Adds a token parameter to the base PaymentRequest. The parameter name is one of three, picked by
 * comparing channel with two values from NativeCore. token is also folded into equality, hashing
 * and parcel writing, after the base fields.
 */
package app.payment3;

import android.os.Parcel;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Objects;

import app.payment2.ErrorDetailsException;
import app.strings.NativeCore;

public abstract class ExtendedRequest extends PaymentRequest {
    public String token;

    public ExtendedRequest(String checkoutId, String channel) throws ErrorDetailsException {
        super(checkoutId, channel);
    }

    @Override
    public HashMap<String, String> buildParams() {
        HashMap<String, String> map = super.buildParams();

        String tokenKey = NativeCore.d(1978307045);

        String key;

        // TextUtils.equals is null-safe, so a null channel does not throw. It falls through to the
        // last key unless a compared value is also null.
        if (TextUtils.equals(channel, tokenKey)) {
            key = NativeCore.d(560183407);
        } else if (TextUtils.equals(channel, NativeCore.d(1289119271))) {
            key = NativeCore.d(110401566);
        } else {
            key = NativeCore.d(1218995251);
        }

        // token is put as is, even when null, unlike the base class's putIfNotNull entries.
        map.put(key, token);
        return map;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        if (!super.equals(obj)) {
            return false;
        }

        ExtendedRequest that = (ExtendedRequest) obj;

        return Objects.equals(token, that.token);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), token);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.token);
    }

    public ExtendedRequest(Parcel parcel) {
        super(parcel);
    }
}
