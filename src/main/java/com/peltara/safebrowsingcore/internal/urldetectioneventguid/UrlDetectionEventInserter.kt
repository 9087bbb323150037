package com.peltara.safebrowsingcore.internal.urldetectioneventguid

import androidx.room.j_2
import com.peltara.safebrowsingcore.internal.notificationthrottle.UrlNotificationThrottleDatabase_Impl
import v0.f_2
import app.strings.NativeCore

public class UrlDetectionEventInserter(
    private val dao: UrlDetectionEventDaoImpl,
    database: UrlNotificationThrottleDatabase_Impl,
) : j_2<UrlDetectionEvent>(database) {
    override fun createQuery(): String =
        NativeCore.decode(1411185349)

    /**
     * Binds positions 1 to 6, which must match the placeholder order of the createQuery text.
     */
    public override fun bind(statement: f_2, entity: UrlDetectionEvent) {
        val guid: String? = entity.guid
        if (guid == null) {
            statement.w0(1)
        } else {
            statement.V(1, guid)
        }
        statement.i0(2, entity.detectedAt)
        statement.i0(3, entity.sentAt)
        val detectionSource: String? = entity.detectionSource
        if (detectionSource == null) {
            statement.w0(4)
        } else {
            statement.V(4, detectionSource)
        }
        // retryCount is widened to Long for binding.
        statement.i0(5, entity.retryCount.toLong())
        // A null categorizedUrl throws NullPointerException here. Otherwise its string from
        // dao.resolver.serializer is bound at position 6.
        val _tmp: String = dao.resolver.serializer.i(entity.categorizedUrl!!)
        statement.V(6, _tmp)
    }
}
