/*
 * Wraps the app-private newsroom SharedPreferences with a flag setter, a version setter and a full
 * clear.
 */
package com.peltara.newsroom.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.strings.NativeCore;

public final class NewsroomPrefs {
    public final SharedPreferences prefs;

    public NewsroomPrefs(Context context) {
        this.prefs = context.getSharedPreferences("newsroom", Context.MODE_PRIVATE);
    }

    public final void clearAll() {
        // apply updates memory at once and writes to disk in the background. Clearing also removes
        // the done flag and the version.
        this.prefs.edit().clear().apply();
    }

    public final void markDone() {
        this.prefs.edit().putBoolean(NativeCore.d(1496427801), true).apply();
    }

    public final void setVersion(int version) {
        this.prefs.edit().putInt(NativeCore.d(16740076), version).apply();
    }
}
