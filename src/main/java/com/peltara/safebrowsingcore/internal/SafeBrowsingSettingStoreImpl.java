/*
 * Stores the on/off state of safe browsing as one boolean in the app's default SharedPreferences
 * and hands it out as SafeBrowsingSetting values, falling back to enabled when nothing is stored.
 * update writes the new value, records a first-enabled timestamp in the SafeBrowsingStats
 * preferences when none is there yet, and then broadcasts the setting to listeners. get and update
 * are synchronized on the instance, so a read never interleaves with a write made through this
 * class.
 */
package com.peltara.safebrowsingcore.internal;

import android.content.SharedPreferences;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.commonclient.application.ApplicationScope;
import com.peltara.commonplatform.Components;
import com.peltara.safebrowsingcore.Broadcaster;
import com.peltara.safebrowsingcore.SafeBrowsingSetting;
import com.peltara.safebrowsingcore.SafeBrowsingSettingStore;
import org.slf4j.LoggerFactory;

import android.preference.PreferenceManager;
import app.strings.NativeCore;

/**
 * Class which holds the information whether the setting of safe browsing is enabled or not. Provides higher level
 * API to get/update safe browsing setting. Internally it uses the SharedPreferences which holds the single value.
 * This is thread-safe.
 */
@ApplicationScope
public class SafeBrowsingSettingStoreImpl implements SafeBrowsingSettingStore {
    public static final String SAFE_BROWSING_ENABLED_SETTING_KEY = null;
    public static SafeBrowsingSettingStoreImpl instance;
    /**
     * Returned by get() whenever the preference has never been written, so a fresh install reads
     * as enabled.
     */
    public static final Boolean DEFAULT_SAFE_BROWSING_ENABLED;
    public final SharedPreferences prefs;
    /**
     * Shared with SafeBrowsingStats.getInstance(); update writes into its preferences directly.
     */
    public final SafeBrowsingStats statsStore;
    /**
     * Receives every setting passed to update, after the preference write has been applied.
     */
    public final Broadcaster<SafeBrowsingSetting> settingCache;

    static {
        NativeCore.loadStrings(SafeBrowsingSettingStoreImpl.class, 530);
        // Set in the static block, so it is non-null before any instance can call get().
        DEFAULT_SAFE_BROWSING_ENABLED = Boolean.TRUE;
        LoggerFactory.getLogger(SafeBrowsingSettingStoreImpl.class);
    }

    public SafeBrowsingSettingStoreImpl() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                Components.from(AndroidCommonsComponent.class).context());
        statsStore = SafeBrowsingStats.getInstance();

        // Taken from the notifier holder instead of being created, so every store instance
        // broadcasts through the same notifier.
        settingCache = (Broadcaster<SafeBrowsingSetting>) SettingNotifier.holder.getInstance();
        prefs = sharedPreferences;
    }
    
    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized SafeBrowsingSettingStore getInstance() {
        if(instance == null) {
            instance = new SafeBrowsingSettingStoreImpl();
        }
        return instance;
    }

    @Override
    public synchronized SafeBrowsingSetting get(){
        // A new SafeBrowsingSetting is built on each call; it reflects the stored value at the
        // time of the call.
        return SafeBrowsingSetting.builder()
                .enabled(prefs.getBoolean(NativeCore.decode(672779481), DEFAULT_SAFE_BROWSING_ENABLED))
                .build();
    }

    @Override
    public synchronized void update(SafeBrowsingSetting setting) {
        boolean enabled = setting.isEnabled();
        // apply() updates the in-memory preferences at once and writes to disk later, so a get()
        // right after update sees the new value.
        prefs.edit().putBoolean(NativeCore.decode(1276613859),
            enabled).apply();
        // The timestamp is only written while enabling and only if the stats preferences lack the
        // key checked here; disabling and re-enabling later leaves the first value in place.
        if (enabled && !statsStore.prefs.contains(NativeCore.decode(116864971))) {
            // store the current time once, the first time safe browsing is enabled
            SharedPreferences.Editor editor = statsStore.prefs.edit();
            long currentTimeMillis = statsStore.systemWrapper.currentTimeMillis();
            editor.putLong(NativeCore.decode(32855924), currentTimeMillis);
            editor.apply();
        }
        // Listeners are notified only after both preference writes have been queued.
        settingCache.broadcast(setting);
    }
}
