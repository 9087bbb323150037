/*
 * Records in SQLite that a threat id has been synced for a given SyncType. recordSync first
 * queries for a matching row and skips the insert when one is found; otherwise it inserts the type
 * name and id. Failures are logged, not thrown. SchemaUpgrader runs a single SQL statement inside
 * a transaction.
 */
package com.peltara.threatcore.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import org.slf4j.LoggerFactory
import app.strings.NativeCore

class ThreatSyncStore(val database: SQLiteDatabase) {

    fun recordSync(threatId: String?, threatType: SyncType) {
        // A null or empty id is rejected with an error log, and nothing is queried or written.
        if (threatId.isNullOrEmpty()) {
            LOG.error(NativeCore.d(608748722))
            return
        }

        // checks if an entry in the database already exists for threatId and returns if that's the case
        val threatIdColumn = NativeCore.d(1859692184)
        val columns = arrayOf(threatIdColumn)
        val selection = NativeCore.d(1526813453)
        // The two arguments are bound in this order, id then enum name, so the selection's
        // placeholders must follow the same order.
        val selectionArgs = arrayOf(threatId, threatType.name)
        val cursor = database.query(
            NativeCore.d(855250927),
            columns,
            selection,
            selectionArgs,
            null,
            null,
            null,
        )
        // Only whether any row matches is used, so the cursor is closed right after counting.
        val threatExists = cursor.count > 0
        cursor.close()

        if (threatExists) {
            LOG.warn("${NativeCore.d(962138962)}$threatId${NativeCore.d(980594460)}")
            return
        }

        // at this point, the entry does not exist in the database, so we can safely insert in a new entry
        val values =
            ContentValues().apply {
                put(NativeCore.d(814069538), threatType.name)
                put(threatIdColumn, threatId)
            }

        val insertResult = database.insert(NativeCore.d(1233973912), null, values)
        // SQLiteDatabase.insert returns -1 on failure; this is only logged, so callers cannot tell
        // a failed insert from a success.
        if (insertResult == -1L) {
            LOG.warn(NativeCore.d(354727316))
        }
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(ThreatSyncStore::class.java)
    }

    internal class SchemaUpgrader {
        companion object {
            fun runUpgrade(database: SQLiteDatabase) {
                try {
                    // If execSQL throws, setTransactionSuccessful is skipped, so the
                    // endTransaction call in finally rolls the work back; the error is logged, not
                    // rethrown.
                    database.beginTransaction()
                    database.execSQL(NativeCore.d(1374364270))
                    database.setTransactionSuccessful()
                } catch (ex: SQLiteException) {
                    LOG.error("${NativeCore.d(1216425193)}$ex")
                } finally {
                    database.endTransaction()
                }
            }
        }
    }
}
