/*
 * Bundles an Android Context with a newly built AndroidVersionUtils, so callers can pass both
 * together in one holder with final fields.
 */
package com.peltara.networksecurity.android;

import android.content.Context;

import com.peltara.androidcommons.util.AndroidVersionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AndroidSecurityContext {
    public static final Logger LOG = LoggerFactory.getLogger(AndroidSecurityContext.class);

    public final Context context;

    public final AndroidVersionUtils androidVersionUtils;

    /**
     * The context is stored as given, with no null check, and each instance creates its own
     * AndroidVersionUtils.
     */
    public AndroidSecurityContext(Context context) {
        this.context = context;
        this.androidVersionUtils = new AndroidVersionUtils();
    }
}
