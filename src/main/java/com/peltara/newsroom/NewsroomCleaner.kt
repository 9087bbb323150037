/*
 * Wipes this module's local data: it opens a database helper and preferences, closes the helper,
 * deletes a database by its decoded name and then clears all preferences.
 */
package com.peltara.newsroom

import android.content.Context
import com.peltara.androidcommons.util.DbUtils
import com.peltara.newsroom.storage.NewsroomDbHelper
import com.peltara.newsroom.storage.NewsroomPrefs
import app.strings.NativeCore

class NewsroomCleaner(context: Context) {

    val context: Context

    init {
        this.context = context
    }

    fun clean() {
        var db = NewsroomDbHelper(context)
        var prefs = NewsroomPrefs(context)
        // The helper is closed before the delete so this object holds no open handle on the
        // database.
        db.close()
        DbUtils.deleteDb(context, NativeCore.decode(1304459649))
        prefs.clearAll()
    }
}
