package com.peltara.sdkappsecurity.internal;

import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import com.peltara.sdkappsecurity.SdkAppSecurity;
import com.peltara.sdkappsecurity.SdkAppSecurityListener;

/**
 * The app scan that App Security runs when it starts, and the registry that hands the scans the
 * listener the host gave {@link SdkAppSecurity}.
 */
public final class InitialScanner {

    /** The host's listener; the scans read it under this registry's lock. */
    public synchronized SdkAppSecurityListener getListener() {
        return SdkAppSecurity.sSdkAppSecurityListener;
    }

    public synchronized SdkAppSecurityListener getCurrentListener() {
        return getListener();
    }

    /**
     * Scans the installed apps in the calling thread, as the quick scan does: open threats of
     * removed apps are resolved and the remaining apps are assessed.
     */
    public void scan() {
        new AppScanTask(new AppSecurityContext(Components.from(AndroidComponent.class).context())).run();
    }
}
