/*
 * Looks up a class and two methods by names returned from NativeCore.d, invokes them to reach the
 * running Application, and hands back its application context, or null when any reflective step
 * fails.
 */
package app.camera;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import java.lang.reflect.InvocationTargetException;

import app.strings.NativeCore;

public final class ApplicationContextFinder {

    // Obtains the running Application through reflection; returns null when that fails.
    @SuppressLint("PrivateApi")
    public static Context findApplicationContext() {
        Application application = null;
        try {
            // A missing class lands in the catch block and leaves application null.
            Class<?> reflectedClass = Class.forName(NativeCore.d(1912447771));
            // The first method is invoked with a null receiver, so it must be static; its result
            // is the receiver for the second lookup.
            Object instance = reflectedClass.getMethod(NativeCore.d(136314292)).invoke(null);
            application = (Application) reflectedClass.getMethod(NativeCore.d(1624100817)).invoke(instance);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | IllegalArgumentException |
                 InvocationTargetException ignore) {
        }
        // Also reached after any caught failure, with application still null.
        if (application != null) {
            return application.getApplicationContext();
        }
        return null;
    }
}
