/*
 * Looks up the Firebase Crashlytics class and its getInstance and recordException methods by
 * reflection once, when this class is first loaded, so the library is only needed at runtime if
 * present. The static fields hold the outcome for other code to check before invoking the methods.
 */
package com.peltara.logmanagercore.internal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.lang.reflect.Method;

public final class CrashlyticsReflection
{
    public static Method getInstanceMethod;
    public static Method recordExceptionMethod;
    /**
     * True only when all lookups succeeded; if only the recordException lookup failed,
     * getInstanceMethod may still be set while this stays false.
     */
    public static boolean crashlyticsAvailable;
    public static final Logger logger = LoggerFactory.getLogger(CrashlyticsReflection.class);

    static
    {
        try
        {
            Class<?> crashlyticsClass =
                Class.forName("com.google.firebase.crashlytics.FirebaseCrashlytics");

            // FirebaseCrashlytics getInstance()
            getInstanceMethod = crashlyticsClass.getDeclaredMethod("getInstance");

            // void recordException(Throwable)
            recordExceptionMethod = crashlyticsClass.getDeclaredMethod("recordException",
                Throwable.class);
            recordExceptionMethod.setAccessible(true);

            crashlyticsAvailable = true;
        }
        catch (Exception e)
        {
            crashlyticsAvailable = false;
            logger.info("Lookout", "Class/Method not found: " + e.getMessage());
        }
    }
}
