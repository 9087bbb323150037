/*
 * Accepts a JTI only when it is strictly greater than a long kept in a private SharedPreferences
 * file, which reads as 0 when absent.
 */
package com.peltara.evsaza.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltara.evsaza.JtiVerifier;

import app.strings.NativeCore;

public final class SharedPreferencesJtiVerifier implements JtiVerifier {
    public final SharedPreferences preferences;

    public SharedPreferencesJtiVerifier(Context context) {
        preferences = context.getSharedPreferences(NativeCore.getString(738523209), Context.MODE_PRIVATE);
    }

    @Override
    public final boolean isValid(long jti) {
        // Example: with nothing stored, jti 1 passes, while jti 0 or any negative value fails.
        return jti > preferences.getLong(NativeCore.getString(778130038), 0);
    }
}
