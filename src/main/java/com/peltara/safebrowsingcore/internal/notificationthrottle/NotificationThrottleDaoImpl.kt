/*
 * Stores and looks up notification throttle entries in UrlNotificationThrottleDatabase_Impl.
 * insert passes the entity to NotificationThrottleInserter inside a transaction and returns the
 * new row id. findByKey runs a one-argument query and maps the first row back into a
 * NotificationThrottleEntity, or returns null when no row matches. Both methods first assert that
 * they are not running inside a suspending transaction.
 */
package com.peltara.safebrowsingcore.internal.notificationthrottle

import android.database.Cursor
import androidx.room.util.query
import androidx.room.RoomSQLiteQuery
import com.peltara.bluffdale.messages.safe_browsing.URLDeviceResponse
import com.peltara.bluffdale.messages.safe_browsing.URLReportingReason
import app.strings.NativeCore

class NotificationThrottleDaoImpl(
    private val database: UrlNotificationThrottleDatabase_Impl,
) : NotificationThrottleDao {
    val reasonConverter = UrlReportingReasonConverter()

    val responseConverter = NotificationThrottleConstants()

    /**
     * Builds the insert statement and binds each entity's fields for insert, keeping a reference
     * back to this DAO.
     */
    private val insertionAdapter: NotificationThrottleInserter = NotificationThrottleInserter(this, database)

    override fun insert(entity: NotificationThrottleEntity): Long {
        database.assertNotSuspendingTransaction()
        // The insert commits only if setTransactionSuccessful is reached; if insertAndReturnId
        // throws, endTransaction in the finally block rolls it back.
        database.beginTransaction()
        try {
            val id = insertionAdapter.insertAndReturnId(entity)
            database.setTransactionSuccessful()
            return id
        } finally {
            database.endTransaction()
        }
    }

    override fun findByKey(key: String?): NotificationThrottleEntity? {
        // Takes a pooled statement with one bind slot, which holds the key below, and returns it
        // to the pool through release in the finally block.
        val _statement: RoomSQLiteQuery =
            RoomSQLiteQuery.acquire(NativeCore.decode(151753383), 1)
        var _argIndex = 1
        if (key == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, key)
        }
        database.assertNotSuspendingTransaction()
        val _cursor: Cursor = androidx.room.util.query(database, _statement, false)
        try {
            val _result: NotificationThrottleEntity?
            if (_cursor.moveToFirst()) {
                val _tmpKey: String?
                if (_cursor.isNull(0)) {
                    _tmpKey = null
                } else {
                    _tmpKey = _cursor.getString(0)
                }
                val _tmpTimestamp: Long
                _tmpTimestamp = _cursor.getLong(1)
                val _tmpUrlReportingReason: URLReportingReason
                val _tmp: String?
                if (_cursor.isNull(2)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getString(2)
                }
                // A null reason column throws NullPointerException here, and a name that is not a
                // URLReportingReason constant makes valueOf throw IllegalArgumentException; column
                // 3 follows the same rule below.
                _tmpUrlReportingReason = URLReportingReason.valueOf(_tmp!!)
                val _tmpUrlDeviceResponse: URLDeviceResponse
                var _tmp_1: String? = null
                if (!_cursor.isNull(3)) {
                    _tmp_1 = _cursor.getString(3)
                }
                _tmpUrlDeviceResponse = URLDeviceResponse.valueOf(_tmp_1!!)
                _result = NotificationThrottleEntity(_tmpKey!!, _tmpTimestamp,
                    _tmpUrlReportingReason, _tmpUrlDeviceResponse)
            } else {
                _result = null
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }
}
