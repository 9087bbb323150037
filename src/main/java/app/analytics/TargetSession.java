/*
 * Holds a key and a SessionListener bound to this session, and reports whether the key is switched
 * on in shared preferences. The preference name joins a value from the Analytics instance, a
 * looked-up suffix and the part of the key before a looked-up separator. A missing preference
 * counts as enabled.
 */
package app.analytics;

import com.microsoft.appcenter.analytics.Analytics;

import app.prefs.PreferenceStore;
import app.session.AppConfig;

import java.util.HashMap;
import java.util.regex.Pattern;

import app.strings.NativeCore;

public final class TargetSession {
    public final String key;
    public final SessionListener listener;

    public TargetSession(String key) {
        new HashMap();
        this.key = key;
        this.listener = new SessionListener(this);
    }

    public final boolean isEnabled() {
        var resourceKey = Analytics.getInstance().j() + NativeCore.lookup(1361305573);
        Pattern pattern = AppConfig.keyPattern;
        var separator = NativeCore.lookup(1433580743);
        // String.split treats the separator as a regex and only segment 0 is kept, so keys with
        // the same first segment share one setting.
        var resolvedKey = resourceKey + key.split(separator)[0];

        boolean result = PreferenceStore.preferences.getBoolean(resolvedKey, true);
        return result;
    }
}
