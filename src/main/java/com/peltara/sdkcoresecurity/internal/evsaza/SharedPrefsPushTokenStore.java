/*
 * Keeps the push token, certificate identifier and timestamp in a private SharedPreferences file,
 * and serves as the Evsaza token datastore. Preference keys come from RC.decode. getToken
 * reconciles the in-memory token on the shared component with the stored one: it restores the
 * component from storage when the component is empty, and flags a change when the two differ.
 */
package com.peltara.sdkcoresecurity.internal.evsaza;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltara.commonplatform.Components;
import com.peltara.micropushmanagercore.EvsazaTokenDatastore;
import com.peltara.micropushmanagercore.PushToken;
import com.peltara.sdkcoresecurity.internal.SdkCoreSecurityComponentImpl;

import strings.RC;

/**
 * Preference store for the push token, certificate identifier and timestamp.
 */
public final class SharedPrefsPushTokenStore implements EvsazaTokenDatastore {
    private static final String PREFS_KEY = "sdk_evsaza_sharedprefs";

    public final SharedPreferences preferences;

    public SharedPrefsPushTokenStore(Context applicationContext) {
        this.preferences = applicationContext.getSharedPreferences(PREFS_KEY, Context
                .MODE_PRIVATE);
    }

    @Override
    public PushToken getToken() {
        // token currently held by the SDK component
        String token = Components.from(SdkCoreSecurityComponentImpl.class).sdkSecret;
        // Reads the stored token, with a decoded default returned when nothing is stored under the
        // key.
        String oldToken = preferences.getString(RC.decode(1913624939), RC.decode(1652587759));
        boolean hasChanged = false;
        // fall back to the stored token when the component has none
        if (token == null  && oldToken != null) {
            // Writing the stored token back into the component means later component readers also
            // see it, without another preference read.
            Components.from(SdkCoreSecurityComponentImpl.class).sdkSecret = oldToken;
            token = oldToken;
        } else if (token != null && !token.equals(oldToken)) {
            hasChanged = true;
        }
        return new PushToken(token, hasChanged);
    }

    public void storeToken(String token) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit().putString(RC.decode(725202832), token).apply();
    }

    @Override
    public String getCertificateIdentifier() {
        // Returns null when no identifier has been stored.
        return preferences.getString(RC.decode(1782865425), null);
    }

    public void storeCertificateIdentifier(String certificateIdentifier) {
        preferences.edit().putString(RC.decode(469498881), certificateIdentifier).apply();
    }

    public void storeTimestamp(long timestamp) {
        preferences.edit().putLong(RC.decode(1737552473), timestamp).apply();
    }

    public void clearAll() {
        // Removes every entry in this preferences file, not only the token, identifier and
        // timestamp written by this class.
        preferences.edit().clear().apply();
    }
}
