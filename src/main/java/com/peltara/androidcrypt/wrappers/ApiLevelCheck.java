package com.peltara.androidcrypt.wrappers;

import android.annotation.SuppressLint;

public final class ApiLevelCheck {

    /**
     * Reports whether the platform supports the required cryptography; always true.
     *
     * @return always <code>true</code>.
     */
    @SuppressLint("AnnotateVersionCheck")
    public static boolean isSupported() {
        return true;
    }
}
