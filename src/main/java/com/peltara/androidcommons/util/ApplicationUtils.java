package com.peltara.androidcommons.util;

import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.UserManager;

import app.strings.NativeCore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;

/**
 *  Useful routines that you'd like to throw into a central location.
 */
public class ApplicationUtils {
    public final Context context;
    public final Logger logger = LoggerFactory.getLogger(ApplicationUtils.class);

    /**
     * Create a new Utils object with a context object
     * @param context context to get resources from
     */
    public ApplicationUtils(Context context) {
        this.context = context;
    }

    /**
     * Detect if this process is in an isolated process. A process is an isolated process if
     * - The UID falls within the range 99000 to 99999
     * - A security exception is thrown when attempting to call getRunningAppProcesses
     */
    public boolean isIsolatedProcess() {
        // Stays false unless the process query below throws SecurityException.
        boolean processQueryFailed = false;

        int uid = android.os.Process.myUid();

        // Inclusive on both ends. Either this or a failed query is enough to report an isolated
        // process.
        boolean isIsolatedUid = (uid >= 99000 && uid <= 99999);

        try {
            // We'll catch this security exception and avoid a crash.
            ActivityManager am = (ActivityManager)context.getSystemService(NativeCore.decode(1175518089));
            // The result is discarded. The call is made only to see whether it throws.
            am.getRunningAppProcesses();
        } catch (SecurityException ex) {
            processQueryFailed = true;
        }

        return isIsolatedUid || processQueryFailed;
    }

    /**
     * @return true if the application currently runs in a user locked environment.
     * For pre-N versions, the answer is always false.
     */
    public boolean isUserLocked() {
        final UserManager um = (UserManager)this.context
            .getSystemService(NativeCore.decode(579405971));
        boolean userAwareVersion = new AndroidVersionUtils().isNougatAndAbove();

        // The version check comes first, so isUserUnlocked is never reached below N. A null
        // manager also yields false.
        return userAwareVersion
            && um != null
            && !um.isUserUnlocked();
    }

    /**
     * Figure out whether we are currently running in a Work profile. In a Work profile there is a
     * profile owner app.
     *
     * @return true if lookout is running in the Work profile, false otherwise.
     */
    public boolean isWorkProfile() {
        // On Android R and above, there is an easy way to tell.
        if (new AndroidVersionUtils().isVersionAndAbove(android.os.Build.VERSION_CODES.R)) {
            final UserManager userManager = (UserManager) context.getSystemService(NativeCore.decode(1598820757));
            // A null manager is logged and falls through to the active-admin scan instead of
            // returning.
            if (userManager != null) {
                return userManager.isManagedProfile();
            }
            logger.error(NativeCore.decode(1115509979));
        }

        // Otherwise, on N and above, iterate over active admins to see if there is one that's
        // a profile owner.
        if (new AndroidVersionUtils().isVersionAndAbove(android.os.Build.VERSION_CODES.N)) {
            final DevicePolicyManager devicePolicyManager =
                (DevicePolicyManager) context.getSystemService(NativeCore.decode(1588209029));

            List<ComponentName> activeAdmins = devicePolicyManager.getActiveAdmins();
            // Null means there are no active admins, which is treated as not a work profile.
            if (activeAdmins != null) {
                for (ComponentName admin : activeAdmins) {
                    String activeAdminPackageName = admin.getPackageName();
                    // Returns on the first active admin whose package is a profile owner.
                    if (devicePolicyManager.isProfileOwnerApp(activeAdminPackageName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
