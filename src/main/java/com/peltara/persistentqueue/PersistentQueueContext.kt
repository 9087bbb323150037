/*
 * Wraps an Android Context in a public field so Java callers can read it directly.
 */
package com.peltara.persistentqueue

import android.content.Context

class PersistentQueueContext(@JvmField val context: Context) {
}
