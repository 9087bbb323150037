/*
 * Stores each TaskInfo as Gson JSON in SecureSharedPreferences under its name. The plain
 * SharedPreferences holds the schema version and the data the migration reads. The constructor
 * upgrades from the stored version (default 1) to version 2 before any save or get can run. get
 * returns null when nothing is stored under the name.
 */
package com.peltara.workmanagercore.internal.persistence;

import android.content.SharedPreferences;

import com.peltara.acron.scheduler.task.TaskInfo;
import com.peltara.androidcrypt.secureprefs.SecureSharedPreferences;

import java.util.Map;

import com.google.gson.Gson;

import app.strings.NativeCore;

public class SharedPreferencesTaskInfoStore implements TaskInfoStore {

    public final SharedPreferences preferences;
    public final SecureSharedPreferences securePreferences;
    public final Gson serializer;
    public static final String SHARED_PREFS_FILE = null;

    static {
        NativeCore.register(SharedPreferencesTaskInfoStore.class, 463);
    }

    /** @param preferences preferences instance to use for storing TaskInfo instances. */
    public SharedPreferencesTaskInfoStore(
            SharedPreferences preferences,
            Gson serializer,
            SecureSharedPreferences securePreferences) {

        this.preferences = preferences;
        this.serializer = serializer;
        this.securePreferences = securePreferences;
        // Runs only after all three fields are set, because upgrade reads preferences and writes
        // securePreferences.
        upgrade(getOldVersion(), getNewVersion());
    }

    @Override
    public void save(String name, TaskInfo taskInfo) {

        String serializedTaskInfo = serializer.toJson(taskInfo);
        securePreferences.secureValue(name, serializedTaskInfo);
    }

    @Override
    public TaskInfo get(String name) {

        String serializedTaskInfo = securePreferences.getSecureValue(name, null);
        return serializedTaskInfo != null
                ? (TaskInfo) serializer.fromJson(serializedTaskInfo, TaskInfo.class)
                : null;
    }

    @Override
    public void clearStore() {
        securePreferences.clear();
    }

    @Override
    public void remove(String name) {
        securePreferences.remove(name);
    }

    public int getOldVersion() {
        // Defaults to 1 when no version key is stored, so a fresh store still runs the migration
        // once, copying nothing and writing version 2.
        return preferences.getInt(getVersionKey(), 1);
    }

    public String getVersionKey() {
        return NativeCore.getString(2132338323);
    }

    public int getNewVersion() {
        return 2;
    }

    public void upgrade(int oldVersion, int newVersion) {
        // Steps up one version at a time, and only the step from below 2 does any work. Stored 1
        // with new 2 gives one pass; stored 2 means the loop never runs.
        while (oldVersion < newVersion) {
            if (oldVersion < 2) {
                // move saved SharedPreferences to SecureSharedPreferences
                final Map<String, ?> allSharedPreferences = preferences.getAll();
                for (final Map.Entry<String, ?> entry : allSharedPreferences.entrySet()) {
                    final Object value = entry.getValue();
                    final String name = entry.getKey();
                    // Only String values whose keys do not end with a fixed native suffix are
                    // copied. The plain entries are left in place.
                    if (value instanceof String && !name.endsWith(NativeCore.getString(1078017281))) {
                        securePreferences.secureValue(entry.getKey(), (String) value);
                    }
                }
                final SharedPreferences.Editor editor = preferences.edit();
                // Writing the new version means the next construction reads 2 and skips the copy.
                editor.putInt(getVersionKey(), getNewVersion()).apply();
            }
            oldVersion++;
        }
    }
}
