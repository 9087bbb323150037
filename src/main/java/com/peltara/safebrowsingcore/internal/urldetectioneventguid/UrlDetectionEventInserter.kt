package com.peltara.safebrowsingcore.internal.urldetectioneventguid

import androidx.room.EntityInsertionAdapter
import com.peltara.safebrowsingcore.internal.notificationthrottle.UrlNotificationThrottleDatabase_Impl
import androidx.sqlite.db.SupportSQLiteStatement
import app.strings.NativeCore

public class UrlDetectionEventInserter(
    private val dao: UrlDetectionEventDaoImpl,
    database: UrlNotificationThrottleDatabase_Impl,
) : EntityInsertionAdapter<UrlDetectionEvent>(database) {
    override fun createQuery(): String =
        NativeCore.decode(1411185349)

    /**
     * Binds positions 1 to 6, which must match the placeholder order of the createQuery text.
     */
    public override fun bind(statement: SupportSQLiteStatement, entity: UrlDetectionEvent) {
        val guid: String? = entity.guid
        if (guid == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, guid)
        }
        statement.bindLong(2, entity.detectedAt)
        statement.bindLong(3, entity.sentAt)
        val detectionSource: String? = entity.detectionSource
        if (detectionSource == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, detectionSource)
        }
        // retryCount is widened to Long for binding.
        statement.bindLong(5, entity.retryCount.toLong())
        // A null categorizedUrl throws NullPointerException here. Otherwise its string from
        // dao.resolver.serializer is bound at position 6.
        val _tmp: String = dao.resolver.serializer.i(entity.categorizedUrl!!)
        statement.bindString(6, _tmp)
    }
}
