/*
 * Keeps per-task execution data in one SharedPreferences: a long last-run timestamp and an int run
 * count. Each value sits under a key made by joining the task name with a fixed native suffix.
 * Missing values read as 0. Writes use apply(), which updates the in-memory preferences at once
 * and writes to disk asynchronously.
 */
package com.peltara.workmanagercore.internal.persistence;

import app.interop.Strings;

import android.content.SharedPreferences;

import app.strings.NativeCore;

public class SharedPreferenceTaskExecutionInfoStore implements TaskExecutionInfoStore {

    public final SharedPreferences preferences;

    public static final String SHARED_PREFS_FILE = null;

    static {
        // Registers the class with NativeCore when the class loads, before any instance exists.
        NativeCore.register(SharedPreferenceTaskExecutionInfoStore.class, 347);
    }

    /** @param preferences preferences instance to use for storing execution info. */
    public SharedPreferenceTaskExecutionInfoStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public long getLastExecutionTimestamp(String taskName) {
        return preferences.getLong(getLastExecutionTimestampKey(taskName), 0);
    }

    @Override
    public void updateLastExecutionTimestamp(String taskName, long timestamp) {
        preferences.edit().putLong(getLastExecutionTimestampKey(taskName), timestamp).apply();
    }

    @Override
    public void clearStore() {
        // Wipes every key in these preferences, not only the keys this class wrote.
        preferences.edit().clear().apply();
    }

    @Override
    public void remove(String taskName) {
        // Both of the task's keys are removed in one editor, so a single apply commits them
        // together.
        preferences
                .edit()
                .remove(getLastExecutionTimestampKey(taskName))
                .remove(getExecutionCountKey(taskName))
                .apply();
    }

    public String getLastExecutionTimestampKey(String taskName) {
        return Strings.joinNative(taskName, NativeCore.getString(62082779));
    }

    @Override
    public int getExecutionCount(String taskName) {
        return preferences.getInt(getExecutionCountKey(taskName), DEFAULT_EXECUTION_COUNT);
    }

    public String getExecutionCountKey(String taskName) {
        return Strings.joinNative(taskName, NativeCore.getString(1452764947));
    }

    @Override
    public void incrementExecutionCount(String taskName) {
        // A task with no stored count starts from DEFAULT_EXECUTION_COUNT, so the first call
        // stores 1.
        String key = getExecutionCountKey(taskName);
        int count = preferences.getInt(key, DEFAULT_EXECUTION_COUNT) + 1;
        preferences.edit().putInt(getExecutionCountKey(taskName), count).apply();
    }

    @Override
    public void resetExecutionCount(String taskName) {
        preferences.edit().putInt(getExecutionCountKey(taskName), DEFAULT_EXECUTION_COUNT).apply();
    }

    protected static final int DEFAULT_EXECUTION_COUNT = 0;
}
