package com.peltara.androidcommons.wrappers;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class SettingsWrapper {

    /**
     * Returns null for an absent key instead of throwing.
     */
    public String secureGetString(ContentResolver cr, String key) {
        return Settings.Secure.getString(cr, key);
    }

    public boolean securePutInt(ContentResolver cr, String key, int value) {
        return Settings.Secure.putInt(cr, key, value);
    }

    public boolean securePutString(ContentResolver cr, String key, String value) {
        return Settings.Secure.putString(cr, key, value);
    }

    /**
     * Throws SettingNotFoundException for an absent key, unlike secureGetString, which returns
     * null.
     */
    public int secureGetInt(ContentResolver cr, String key) throws Settings.SettingNotFoundException {
        return Settings.Secure.getInt(cr, key);
    }

    public Uri secureGetUriFor(String name) {
        return Settings.NameValueTable.getUriFor(Settings.Secure.CONTENT_URI, name);
    }


    /**
     * Global settings exist only from JELLY_BEAN_MR1, so callers must check the level before
     * calling.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public Uri globalGetUriFor(String name) {
        return Settings.NameValueTable.getUriFor(Settings.Global.CONTENT_URI, name);
    }
}
