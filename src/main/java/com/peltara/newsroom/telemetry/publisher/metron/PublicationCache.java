package com.peltara.newsroom.telemetry.publisher.metron;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;

import com.peltara.androidcommons.wrappers.SystemWrapper;
import com.peltara.appssecurity.security.PackageFlags;
import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import com.peltara.newsroom.telemetry.Telemetry;
import com.peltara.utils.Hex;

import java.text.DateFormat;
import java.util.Date;

import app.strings.NativeCore;

/**
 * A cache for previously published telemetry.
 */
public class PublicationCache {
    public final SharedPreferences prefs;
    public final long appLastUpdate;
    public final SystemWrapper systemWrapper;

    /**
     * Reads the package's last update time once. If the lookup fails, it stays 0, and stringify
     * then formats the epoch start for every entry.
     */
    public PublicationCache() {
        Context context = Components.from(AndroidComponent.class).context();
        prefs = Components.from(AndroidComponent.class).context()
               .getSharedPreferences(NativeCore.decode(125351525), Context.MODE_PRIVATE);
        long pkgLastUpdate = 0L;
        SystemWrapper newSystemWrapper = new SystemWrapper();
        try {
            PackageManager packageManager = context.getPackageManager();
            // From TIRAMISU on, the flags-object overload is used; older releases take the int
            // flags 0.
            PackageInfo packageInfo = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? packageManager.getPackageInfo(context.getPackageName(), PackageFlags.defaultPackageInfoFlags()) : packageManager.getPackageInfo(context.getPackageName(), 0);
            pkgLastUpdate = packageInfo.lastUpdateTime;
        } catch (NameNotFoundException ignored) {
        }
        this.appLastUpdate = pkgLastUpdate;
        this.systemWrapper = newSystemWrapper;
    }

    /**
     * Clear the cache.
     */
    public void clear() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Check if there's a cached value for this {@code telemetry} and {@code bytes}.
     *
     * @param telemetry the telemetry
     * @param bytes the hashed bytes
     * @return true if there is a cache hit
     */
    public boolean isCached(Telemetry telemetry, byte[] bytes) {
        // A hit needs the digest, the last boot date and the app update time all to match, so a
        // reboot or an app update makes every entry miss.
        String stored = prefs.getString(NativeCore.decode(904315603) + telemetry.event(), null);
        return stored != null && stored.equals(stringify(bytes));
    }

    /**
     * Store a pair of {@code telemetry} and {@code bytes}.
     *
     * @param telemetry the telemetry
     * @param bytes the hashed bytes
     * @return the stored string built by {@link #stringify(byte[])}
     */
    public String save(Telemetry telemetry, byte[] bytes) {
        SharedPreferences.Editor editor = prefs.edit();
        String data = stringify(bytes);
        // Each save replaces any earlier value under this key; apply() writes to disk
        // asynchronously.
        editor.putString(NativeCore.decode(1478967484) + telemetry.event(), data);
        editor.apply();

        return data;
    }

    /**
     * Stringify telemetry components.
     *
     * @param bytes The hashed telemetry bytes.
     * @return a string of {@code bytes};{@link SystemWrapper#getLastDeviceBootDateString()};{@link PackageInfo#lastUpdateTime}
     */
    public String stringify(byte[] bytes) {
        // The date text follows the default locale, so a locale change also alters the string and
        // makes earlier entries miss. Two input bytes give four hex digits, then ';' and each
        // date.
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG);
        return Hex.toHexString(bytes) + ';' +
               systemWrapper.getLastDeviceBootDateString() + ';' +
               df.format(new Date(appLastUpdate));
    }
}
