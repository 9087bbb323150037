/*
 * Loads a native crash library once per class and, when that works, passes the app's key/value
 * user data into native code. The constructor captures the files directory, package name and
 * installed version, then subscribes itself to KeyValue events on the event bus. Each event, and
 * each entry of a bulk snapshot, becomes a type-coded key and a string value handed to
 * setUserData. The public fields are what CrashReportScanner reads when it publishes crashes.
 */
package com.appdynamics.eumagent.runtime.crashes;

import app.util2.AppUtils;
import app.strings.StringTable;
import report.EventBus;
import app.report.KeyValue;
import app.report.NetworkReporter;
import app.report.PersistentIdSequence;
import app.report.TypedValueStore;
import config.ReportSettings;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Date;
import java.util.Map;
import java.util.Objects;

/**
 * Supports native crash reporting.
 *
 */
public class NativeCrashHandler implements EventBus.EventSubscriber
{

    /**
     * Set once by the static block. The constructor, recordUserDataMap and onEvent return early
     * when it is false.
     */
    public static boolean NATIVE_LOADED;

    // load the native library once for the class
    static
    {
        try
        {
            System.loadLibrary(StringTable.get(22568));
            NATIVE_LOADED = true;
        }
        catch (Throwable ex)
        {
            // Any Throwable, such as UnsatisfiedLinkError, leaves the class usable with native
            // features off.
            NATIVE_LOADED = false;
        }
    }

    // the files directory
    public final String filesDir;
    public final String appKey;
    public final EventBus reporter;
    public final String packageName;
    public final int flags;

    public final ReportSettings callbacks;

    /**
     * Assigned from outside after construction and may stay null; the scanner checks both before
     * use.
     */
    public PersistentIdSequence idGenerator;
    public NetworkReporter dataProvider;

    /**
     * Keeps its table default, and versionCode stays 0, if the package lookup fails or the library
     * did not load.
     */
    public String versionName = StringTable.get(22569);
    public int versionCode = 0;

    public NativeCrashHandler(Context context, String appKey, EventBus reporter, int flags, ReportSettings callbacks) {

        // These fields are set before the NATIVE_LOADED check, so the files directory and event
        // bus stay available even without native support.
        filesDir = context.getFilesDir().getAbsolutePath();
        this.appKey = appKey;
        this.reporter = reporter;
        this.packageName = context.getPackageName();
        this.flags = flags;
        this.callbacks = callbacks;

        // if the native library is not loaded, then there is no point in
        // continuing initialization
        if (!NATIVE_LOADED)
        {
            return;
        }

        // subscribe to key/value updates
        reporter.subscribers.subscribe(KeyValue.class, this);

        // retrieve the current version name and code
        try
        {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        }
        catch (PackageManager.NameNotFoundException ex)
        {
            AppUtils.logError(StringTable.get(22570), ex);
        }
    }

    public native int setupSignalHandler(String filesDir, String appKey, String versionName, String packageName,
            String appInstallId, String id, String adId, String installUrl, int flags, int versionCode, int sdkVersion);

    /**
     * Replays a whole store. The snapshot is grouped by value class, and each key under a class is
     * recorded with that class as its type.
     */
    public final void recordUserDataMap(TypedValueStore userData) {

        if (!NATIVE_LOADED)
        {
            return;
        }

        for (Map.Entry<Class, Map<String, Object>> entry : userData.snapshot().entrySet()) {

            final Class type = entry.getKey();
            for (Map.Entry<String, Object> value : entry.getValue().entrySet()) {
                final String key = value.getKey();
                recordUserData(value.getValue(), type, key);
            }
        }
    }

    private native int setUserData(String key, String value);

    /**
     * Maps the value class to a type code from 0 to 4 (String, Long, Boolean, Double, Date). Any
     * other class returns without reaching native code.
     */
    public final void recordUserData(Object value, Class type, String key)
    {
        int regKeyType = -1;

        if (type.equals(String.class))
        {
            regKeyType = 0;
        }
        else if (type.equals(Long.class))
        {
            regKeyType = 1;
        }
        else if (type.equals(Boolean.class))
        {
            regKeyType = 2;
        }
        else if (type.equals(Double.class))
        {
            regKeyType = 3;
        }
        else if (type.equals(Date.class))
        {
            regKeyType = 4;
        }
        else
        {
            StringTable.get(22571).concat(String.valueOf(type));
            return;
        }

        // The native key puts the type code ahead of the name. For example, a Long under score
        // becomes 1, then the separator, then score.
        final String k = regKeyType + StringTable.get(22572) + key;
        // A null value is passed on as a null string rather than skipped.
        final String v = (value != null ? value.toString() : null);
        // This method does not check NATIVE_LOADED itself, so a direct call without the library
        // lands in the catch instead of throwing.
        try
        {
            int result = setUserData(k, v);
            if (result != 0)
            {
                Objects.toString(value);
            }
        }
        catch (UnsatisfiedLinkError ex)
        {
            // native library was not loaded
        }
    }

    @Override
    public final void onEvent(Object event)
    {
        if (!NATIVE_LOADED)
        {
            return;
        }

        // Only KeyValue events are handled; anything else delivered to this subscriber is ignored.
        if (event instanceof KeyValue) {
            KeyValue userData = (KeyValue) event;
            recordUserData(userData.value, userData.valueType, userData.key);
        }
    }
}
