/*
 * Stores a single long JTI in a private SharedPreferences file, reads 0 when no value has been
 * stored, and lets clear() remove every entry in that file.
 */
package com.peltara.evsaza.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltara.evsaza.EvsazaDatastore;

import app.strings.NativeCore;

/**
 * Keeps the last seen JTI in a SharedPreferences file.
 */
public class AndroidEvsazaDatastore implements EvsazaDatastore {
    public final SharedPreferences preferences;

    public AndroidEvsazaDatastore(Context context) {
        preferences = context.getSharedPreferences(NativeCore.getString(892633128), Context.MODE_PRIVATE);
    }

    @Override
    public long getCurrentJti() {
        // Returns 0 when the key has never been written.
        return preferences.getLong(NativeCore.getString(69545214), 0);
    }

    @Override
    public void storeJti(long l) {
        preferences.edit().putLong(NativeCore.getString(2000874049), l).apply();
    }

    @Override
    public void clear() {
        preferences.edit().clear().apply();
    }
}
