package com.peltara.appssecurity.db

import android.database.sqlite.SQLiteDatabase
import com.peltara.androidcommons.util.UuidUtils
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.strings.NativeCore

class SecurityDBMigrator {
    private val uuidUtils = UuidUtils()

    /**
     * Upgrade the security db from old version to new version.
     *
     * @param db                    database
     * @param oldVersion            old version
     * @param newVersion            new version
     */
    fun migrate(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Runs only when the upgrade crosses version 11, for example 10→11 or 9→12. Upgrading
        // 11→12 skips it because oldVersion + 1 is 12.
        if (oldVersion + 1 <= VERSION_INJECT_GUID && VERSION_INJECT_GUID <= newVersion) {
            logger.info(NativeCore.decode(1616950372))
            // get the list of guids from ResourceDataTable
            val rdt1Data = ResourceDataTable.getAllResourceDatas(db)
            val rdt1Guids = rdt1Data.map { it.guid }
            // iterate over the entries in ResourceDataTable2, and if the guid is not in the
            // list of guids from ResourceDataTable, generate a new one and put it in ResourceDataTable2
            for (resourceData in ResourceDataTable2.loadAll(db)) {
                // Rows whose guid already appears in ResourceDataTable keep it. All others get a
                // fresh random UUID and are written back individually.
                if (!rdt1Guids.contains(resourceData.guid)) {
                    resourceData.guid = uuidUtils.randomUuid
                    ResourceDataTable2.upsert(db, resourceData)
                }
            }
        } else
            logger.info(NativeCore.decode(746035837))
    }

    companion object {
        private const val VERSION_INJECT_GUID = 11
        private val logger: Logger = LoggerFactory.getLogger(SecurityDBMigrator::class.java)
    }
}
