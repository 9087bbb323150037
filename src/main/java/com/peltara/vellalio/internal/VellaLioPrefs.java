/*
 * Persists risky-config state to the private SharedPreferences file risky_config_prefs. saveState
 * stores a SettingState as text, and saveTimestamp stores the current time from the shared
 * SystemWrapper. Both use apply(), which queues the disk write and returns before it finishes.
 */
package com.peltara.vellalio.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.wrappers.SystemWrapper;
import com.peltara.bluffdale.enums.SettingState;
import com.peltara.commonplatform.Components;

import app.strings.NativeCore;

public final class VellaLioPrefs {

    public final SharedPreferences prefs;
    public final SystemWrapper clock;

    public VellaLioPrefs() {
        prefs = Components.from(AndroidCommonsComponent.class).context().getSharedPreferences("risky_config_prefs", Context.MODE_PRIVATE);
        clock = Components.from((AndroidCommonsComponent.class)).systemWrapper();
    }

    public void saveState(SettingState settingState) {
        // String.valueOf turns a null state into the text null instead of removing the key.
        prefs.edit()
                .putString(NativeCore.decode(1581635271), String.valueOf(settingState))
                .apply();
    }

    public void saveTimestamp() {
        prefs.edit().putLong(NativeCore.decode(1760818530), clock.currentTimeMillis()).apply();
    }

}
