package com.peltara.androidcommons.util;

import android.content.Context;

import java.io.File;

/**
 * Loads a native library that System.loadLibrary did not find, from its path under the app's
 * install folder.
 */
public final class NativeLibraryLoaderHelper {
    private final Context context;

    public NativeLibraryLoaderHelper(Context context) {
        this.context = context;
    }

    /**
     * Tries the library path first; when that fails, loads the file at relativePath (such as
     * "/lib/libfsm.so") under the app's data folder. A library found in neither throws
     * UnsatisfiedLinkError.
     */
    public void loadLibrary(String name, String relativePath) {
        try {
            System.loadLibrary(name);
        } catch (UnsatisfiedLinkError e) {
            System.load(new File(context.getApplicationInfo().dataDir, relativePath).getAbsolutePath());
        }
    }
}
