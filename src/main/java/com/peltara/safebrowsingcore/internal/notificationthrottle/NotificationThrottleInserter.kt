/*
 * Binds a NotificationThrottleEntity to the decoded insert statement for
 * NotificationThrottleDaoImpl.insert, filling positions 1 to 4 with key, timestamp, reason and
 * response.
 */
package com.peltara.safebrowsingcore.internal.notificationthrottle

import androidx.room.EntityInsertionAdapter
import app.strings.NativeCore
import androidx.sqlite.db.SupportSQLiteStatement

class NotificationThrottleInserter(
    private val dao: NotificationThrottleDaoImpl,
    database: UrlNotificationThrottleDatabase_Impl,
) : EntityInsertionAdapter<NotificationThrottleEntity>(database) {
    override fun createQuery(): String =
        NativeCore.decode(1124407061)

    public override fun bind(
        statement: SupportSQLiteStatement,
        entity: NotificationThrottleEntity,
    ) {
        val key: String? = entity.key
        if (key == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, key)
        }
        statement.bindLong(2, entity.timestamp)
        // Reason and response are stored as their toString text, and findByKey reads them back
        // with valueOf, so a row loads only if that text is the constant's name.
        val reasonName: String? = entity.reason.toString()
        if (reasonName == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, reasonName)
        }
        val responseName: String? = entity.response.toString()
        if (responseName == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, responseName)
        }
    }
}
