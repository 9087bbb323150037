/*
 * Room database whose only accessor hands out the paused-reason DAO.
 */
package com.peltara.safebrowsingcore.internal.db

import androidx.room.RoomDatabase

abstract class SafeBrowsingPausedReasonDetailsDatabase : RoomDatabase() {
    abstract fun getDao(): PausedReasonDao
}
