/*
 * Lazily builds one FilesystemScanManagerImpl that every factory shares through a static volatile
 * field, so the Context passed to the first factory that calls create() is the one the instance
 * keeps.
 */
package com.peltara.filesecurity;

import android.content.Context;

import com.peltara.filesecurity.internal.FilesystemScanManagerImpl;

public class FilesystemScanManagerFactory {
    public final Context                 context;
    public volatile static FilesystemScanManagerImpl instance;

    public FilesystemScanManagerFactory(Context context) {
        this.context = context;
    }

    public FilesystemScanManager create() {
        // This is double-checked locking. The volatile read skips the lock once the instance
        // exists, and the second check inside the lock stops two threads from both constructing
        // one.
        if (instance == null) {
            synchronized (FilesystemScanManagerFactory.class) {
                if (instance == null) {
                    instance = new FilesystemScanManagerImpl(context);
                }
            }
        }
        return instance;
    }
}
