/*
 * Wipes two presence databases named by appending different suffixes to the
 * InstalledPackageDatabase class name: each store is emptied through PresenceStore, then its file
 * is removed through DbUtils.
 */
package com.peltara.acquisition

import android.content.Context
import app.strings.NativeCore
import com.peltara.acquisition.presence.db.InstalledPackageDatabase
import com.peltara.acquisition.presence.db.PresenceStore
import com.peltara.androidcommons.util.DbUtils

class AcquisitionCleaner(private val context: Context) {

    fun deleteDb(): Boolean {
        val installedPackageDbName = InstalledPackageDatabase::class.java.name.plus(NativeCore.d(4081800))
        val otherInstalledPackageDbName = InstalledPackageDatabase::class.java.name.plus(NativeCore.d(847376717))
        val installedPackageStore = PresenceStore(context, installedPackageDbName)
        val otherInstalledPackageStore = PresenceStore(context, otherInstalledPackageDbName)
        // Clear both stores before their database files are deleted
        installedPackageStore.clearAll()
        otherInstalledPackageStore.clearAll()
        // Kotlin's infix or on Boolean does not short-circuit, so both deletions always run; the
        // result is true if either one succeeded.
        return DbUtils.deleteDb(context, installedPackageDbName) or
                DbUtils.deleteDb(context, otherInstalledPackageDbName)
    }
}
