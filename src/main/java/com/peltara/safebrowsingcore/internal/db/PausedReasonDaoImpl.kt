/*
 * Implements PausedReasonDao with hand-written Room queries against
 * SafeBrowsingPausedReasonDetailsDatabase_Impl. Writes (insert and deleteAll) run inside a
 * transaction that is committed only when the statement succeeds. Reads acquire a RoomSQLiteQuery,
 * bind the reason type by its toString name, run it, and always close the cursor and release the
 * statement in a finally block. Stored timestamp lists come back as text and are turned into
 * LongIdList through PauseTimestampsParser.
 */
package com.peltara.safebrowsingcore.internal.db

import androidx.room.RoomSQLiteQuery
import metrics.SafeBrowsingPausedReason.SafeBrowsingPausedReasonType
import androidx.room.util.query
import app.strings.NativeCore

class PausedReasonDaoImpl(private val database: SafeBrowsingPausedReasonDetailsDatabase_Impl) : PausedReasonDao {
    private val insertionAdapter: PausedReasonRecordInsertAdapter = PausedReasonRecordInsertAdapter(database)
    private val clearStatement: PausedReasonClearQuery = PausedReasonClearQuery(database)

    override fun insert(record: PausedReasonRecord): Long {
        // Room check that this blocking call is not made from inside a suspending transaction.
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // Returns the row id reported by the insertion adapter; if this throws,
            // setTransactionSuccessful is never reached, so endTransaction in the finally does not
            // commit.
            val insertId = insertionAdapter.insertAndReturnId(record)
            database.setTransactionSuccessful()
            return insertId
        } finally {
            database.endTransaction()
        }
    }

    override fun findByType(reasonType: SafeBrowsingPausedReasonType): LongIdList? {
        val _statement = RoomSQLiteQuery.acquire(NativeCore.d(732457628), 1)
        _statement.bindString(
            1,
            reasonType.toString())
        database.assertNotSuspendingTransaction()
        val _result = query(
            database,
            _statement,
            false
        )
        try {
            // Only the first row's first column is read; no row gives null rather than an empty
            // list, which callers such as recordPause replace with their own empty list.
            return if (_result.moveToFirst()) PauseTimestampsParser.parseTimestamps(_result.getString(0))
            else null
        } finally {
            _result.close()
            _statement.release()
        }
    }

    override fun getAll(): List<PausedReasonRecord> {
        val _statement = RoomSQLiteQuery.acquire(NativeCore.d(1611009153), 0)
        database.assertNotSuspendingTransaction()
        val _result = query(
            database,
            _statement,
            false
        )
        try {
            val _resultList = ArrayList<PausedReasonRecord>(
                _result.count
            )
            while (_result.moveToNext()) {
                val _tmpReasonType: SafeBrowsingPausedReasonType
                // Columns are read by position: 0 is the reason type name, 1 the count and 2 the
                // timestamp text.
                val _tmp = (if (_result.isNull(0)) null else _result.getString(0))
                _tmpReasonType = SafeBrowsingPausedReasonType.valueOf(_tmp!!)
                val _tmpCount = _result.getInt(1)
                val _tmp_1: String? = if (_result.isNull(2)) null else _result.getString(2)
                val _tmpIds = PauseTimestampsParser.parseTimestamps(_tmp_1!!)
                _resultList.add(
                    PausedReasonRecord(
                        _tmpReasonType,
                        _tmpCount,
                        _tmpIds
                    )
                )
            }
            return _resultList
        } finally {
            _result.close()
            _statement.release()
        }
    }

    override fun deleteAll() {
        database.assertNotSuspendingTransaction()
        // The statement is acquired before the transaction starts and handed back to
        // clearStatement in the finally, after endTransaction.
        val _stmt = clearStatement.acquire()
        database.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            clearStatement.release(_stmt)
        }
    }

    override fun countByType(reasonType: SafeBrowsingPausedReasonType): Int {
        val _statement = RoomSQLiteQuery.acquire(NativeCore.d(1831045154), 1)
        _statement.bindString(
            1,
            reasonType.toString())
        database.assertNotSuspendingTransaction()
        val _result = query(
            database,
            _statement,
            false
        )
        try {
            // An empty result counts as 0, so a type with no row yields a count of zero.
            return if (_result.moveToFirst()) _result.getInt(0) else 0
        } finally {
            _result.close()
            _statement.release()
        }
    }
}
