/*
 * Decides, once per installed app version, whether enough time has passed to check for a policy
 * update, storing the last app version seen in private shared preferences.
 */
package com.peltara.policymanager.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.util.NetworkChecker;
import com.peltara.commonplatform.BuildConfigWrapper;
import com.peltara.commonplatform.Components;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.H_2;

/**
 * Helper class for managing and decide when to check for policy updates
 */
public final class PolicyUpdateHelper {
    public static final Logger LOGGER = LoggerFactory.getLogger(PolicyUpdateHelper.class);

    private static final String  PREF_FILE_NAME           = "policy_helper_shared_preference_file";
    private static final String  LAST_APP_VERSION_CHECKED = "updated_app_version";

    public final SharedPreferences preferences;
    public final BuildConfigWrapper buildConfig;

    public PolicyUpdateHelper(Context context) {
        this.preferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        this.buildConfig = Components.from(AndroidCommonsComponent.class)
            .buildConfigWrapper();
        new NetworkChecker(context);
    }

    public void clearPreference() {
        preferences
            .edit()
            .remove(H_2.d(134915543))
            .apply();
    }

    public void recordCurrentAppVersion() {
        int version = buildConfig.getVersionCode();
        preferences
            .edit()
            .putInt(LAST_APP_VERSION_CHECKED, version)
            .apply();
    }

    /**
     * Returns false unless the app version code grew since the last record.
     */
    public boolean shouldCheckForUpdate(long lastUpdateCheckTime) {
        int version = buildConfig.getVersionCode();
        final int lastRecordedVersion = preferences.getInt(LAST_APP_VERSION_CHECKED, 0);
        if (lastRecordedVersion >= version) {
            return false;
        }

        // The new version is recorded before the time test, so a second call at the same version
        // returns false even if the time test failed.
        recordCurrentAppVersion();
        long lastUpdateTime = System.currentTimeMillis() - lastUpdateCheckTime;
        // 12 days
        if (lastUpdateTime >= 1036800000L) {
            return true;
        }

        return false;
    }
}
