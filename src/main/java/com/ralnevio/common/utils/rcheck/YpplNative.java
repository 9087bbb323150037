/*
 * Declares the native entry points that RootDetector uses for names, paths and checks. It loads
 * their library once, in a static initializer, when the class is first used.
 */
package com.ralnevio.common.utils.rcheck;

import app.strings.NativeCore;

final class YpplNative {
    public final static boolean libraryLoaded;
    static {
        System.loadLibrary(NativeCore.getString(1520258810));
        libraryLoaded = true;
    }
    public static native int m(String path);
    public static native String binS();
    public static native String getMName();
    public static native String[] getPaths();
    public static native int checkRtd(Object[] paths);
    public static native String getTKeysN();
    public static native String wC();
    public static native String[] pathsThatShouldNotBeWritable();
    public static native boolean EmDtc();
    public static native String[] knownRootAppsPackages();
}
