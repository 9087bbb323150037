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

    /**
     * Binds the entity to positions 1 to 4, which must follow the placeholder order of the query
     * returned by createQuery.
     */
    public override fun bind(
        statement: SupportSQLiteStatement,
        entity: NotificationThrottleEntity,
    ) {
        val key: String? = entity.key
        if (key == null) {
            statement.w0(1)
        } else {
            statement.V(1, key)
        }
        statement.i0(2, entity.timestamp)
        // Enum values are stored as their toString text.
        val reasonName: String? = entity.urlReportingReason.toString()
        if (reasonName == null) {
            statement.w0(3)
        } else {
            statement.V(3, reasonName)
        }
        val responseName: String? = entity.urlDeviceResponse.toString()
        if (responseName == null) {
            statement.w0(4)
        } else {
            statement.V(4, responseName)
        }
    }
}
