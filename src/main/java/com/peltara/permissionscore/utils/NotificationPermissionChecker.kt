/*
 * Reports whether the app may currently post notifications, asking NotificationManagerCompat for
 * the given context.
 */
package com.peltara.permissionscore.utils

import android.content.Context
import androidx.core.app.NotificationManagerCompat

class NotificationPermissionChecker(
    val context: Context
) {

    fun canPostNotifications(): Boolean =
        NotificationManagerCompat.from(context)
            .areNotificationsEnabled()
}
