/*
 * Tracks why safe browsing was paused and for how long, combining a Room table of per-type records
 * with SharedPreferences that hold the start time of each active pause under the reason type's
 * name. recordPause bumps a type's count and writes its start time; storePauseDuration later turns
 * that start time into elapsed seconds appended to the record's list. The resolve methods store
 * durations first and only then delete the start times they read. A separately stored reason type,
 * read by getStoredReasonType, can hand its own start time over to a type's entry.
 */
package com.peltara.safebrowsingcore.internal.db

import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.room.Room
import com.peltara.androidcommons.AndroidCommonsComponent
import com.peltara.androidcommons.factory.SingletonHolderWithoutArgs
import com.peltara.androidcommons.wrappers.SystemWrapper
import com.peltara.commonplatform.Components
import com.peltara.safebrowsingcore.SafeBrowsingConfigurationProvider
import com.peltara.safebrowsingcore.SafeBrowsingCoreComponent
import com.peltara.safebrowsingcore.db.SafeBrowsingPausedReasonModel
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import metrics.SafeBrowsingPausedReason
import metrics.SafeBrowsingPausedReason.SafeBrowsingPausedReasonType
import metrics.SafeBrowsingPausedReason.SafeBrowsingPausedReasonType.SB_PAUSED_ANOTHER_LOOKOUT_VPN_RUNNING
import metrics.SafeBrowsingPausedReason.SafeBrowsingPausedReasonType.SB_PAUSED_ANOTHER_VPN_RUNNING
import metrics.SafeBrowsingPausedReason.SafeBrowsingPausedReasonType.SB_PAUSED_UNKNOWN_REASON
import app.strings.NativeCore

class SafeBrowsingPausedReasonModelImpl : SafeBrowsingPausedReasonModel {
    private val dao: PausedReasonDao
    private val prefs: SharedPreferences
    private val systemWrapper: SystemWrapper
    private val configProvider: SafeBrowsingConfigurationProvider

    init {
        val context =
            Components.from(AndroidCommonsComponent::class.java).context()
        // lazily build the shared database instance (double-checked locking)
        var database: SafeBrowsingPausedReasonDetailsDatabase? = SafeBrowsingPausedReasonDatabaseHolder.INSTANCE
        if (database == null) {
            synchronized(SafeBrowsingPausedReasonDatabaseHolder::class.java) {
                // Re-read under the lock so a thread that waited here does not build a second
                // database.
                database = SafeBrowsingPausedReasonDatabaseHolder.INSTANCE
                if (database == null) {
                    val builder = Room.databaseBuilder(
                        context,
                        SafeBrowsingPausedReasonDetailsDatabase::class.java,
                        SafeBrowsingPausedReasonDetailsDatabase::class.java.name
                    )
                    builder.addMigrations(SafeBrowsingPausedReasonDatabaseHolder.MIGRATION_1_2)
                    database = builder.build()
                    SafeBrowsingPausedReasonDatabaseHolder.INSTANCE = database
                }
            }
        }
        dao = database!!.getDao()
        prefs = context.getSharedPreferences(
            NativeCore.d(1307866967),
            MODE_PRIVATE
        )
        systemWrapper = Components.from(AndroidCommonsComponent::class.java)
            .systemWrapper()
        configProvider =
            Components.from(SafeBrowsingCoreComponent::class.java)
                .safeBrowsingConfigurationProvider()
    }

	/**
	 * Adds the elapsed pause time, in seconds, of the given
	 * [SafeBrowsingPausedReasonType] to its stored record.
	 */
    @Synchronized
    fun storePauseDuration(type: SafeBrowsingPausedReasonType) {
        // A missing start time reads as 0, and any value not above 0 means no pause is measured.
        var startTime = prefs.getLong(type.toString(), 0L)
        // When this type has no start time of its own but is the type returned by
        // getStoredReasonType, the start time is taken from a separate prefs entry instead.
        val migratedOldStartTime = startTime <= 0L && type == getStoredReasonType()
        if (migratedOldStartTime) {
            startTime = prefs.getLong(NativeCore.d(425761655), 0L)
        }
        if (startTime > 0L) {
            // Milliseconds become whole seconds by integer division; for example, start 10,000 and
            // now 75,900 give 65.
            var duration = (systemWrapper.currentTimeMillis() - startTime) / 1000
            logger.info(
                NativeCore.d(753007866),
                NativeCore.d(1963097371), duration, type
            )
            val count = dao.countByType(type)
            // The new duration is appended to the type's existing list, or to a new list when
            // findByType returns null, and the current count is written back unchanged.
            val timestamps = dao.findByType(type)?.ids?.toMutableList()
                ?: ArrayList()
            timestamps.add(duration)
            try {
                dao.insert(PausedReasonRecord(type, count, LongIdList(timestamps)))
            } catch (e: Exception) {
                logger.error(NativeCore.d(171991288), NativeCore.d(1518837724), type)
            }
        }
    }

    fun recordPause(type: SafeBrowsingPausedReasonType) {
        // Each call increments the stored count by one and keeps the type's existing list; the
        // start time is written to prefs only after the insert returns, so a failed insert leaves
        // prefs as they were.
        val count = dao.countByType(type) + 1
        val timestamps = dao.findByType(type) ?: LongIdList(emptyList())
        try {
            dao.insert(PausedReasonRecord(type, count, timestamps))
            val currentTime = systemWrapper.currentTimeMillis()
            prefs.edit {
                this.putLong(
                    type.toString(),
                    currentTime
                )
            }
        } catch (e: Exception) {
            logger.error(NativeCore.d(554695483), NativeCore.d(1498776253), type)
        }
    }

    override fun clear() {
        // After all rows are deleted, active pauses are re-recorded through recordPause, which
        // then writes a count of 1 and a start time of now. With a stored reason type, only that
        // type is re-recorded and two prefs entries are removed; otherwise every type with a start
        // time in prefs is re-recorded.
        dao.deleteAll()
        val currentStored = getStoredReasonType()
        if (currentStored != null) {
            recordPause(currentStored)
            prefs.edit {
                remove(
                    NativeCore.d(555279577)
                ).remove(
                    NativeCore.d(505762971)
                )
            }
        } else {
            for (type in SafeBrowsingPausedReasonType.values()) {
                if (containsPausedReasonTypeFromPrefs(type)) {
                    logger.javaClass
                    recordPause(type)
                }
            }
        }
    }

    override fun containsPausedReasonTypeFromPrefs(type: SafeBrowsingPausedReasonType): Boolean {
        return prefs.contains(type.toString())
    }

    override fun getAll(): List<SafeBrowsingPausedReason> {
        return dao.getAll().map {
            SafeBrowsingPausedReason(it.reasonType, it.count, it.ids.ids)
        }
    }

    override fun getConflictingPausedReasonType(): SafeBrowsingPausedReasonType {
        val unknownType = SB_PAUSED_UNKNOWN_REASON
        val anotherLookoutVpnType = SB_PAUSED_ANOTHER_LOOKOUT_VPN_RUNNING
        // Checked in priority order: this constant wins over SB_PAUSED_ANOTHER_VPN_RUNNING, and
        // SB_PAUSED_UNKNOWN_REASON is returned when neither has a start time.
        if (containsPausedReasonTypeFromPrefs(anotherLookoutVpnType)) {
            return anotherLookoutVpnType
        }
        val anotherVpnType = SB_PAUSED_ANOTHER_VPN_RUNNING
        return if (containsPausedReasonTypeFromPrefs(anotherVpnType)) anotherVpnType else unknownType
    }

    override fun getPauseDuration(type: SafeBrowsingPausedReasonType): Long {
        val startTime = prefs.getLong(type.toString(), 0L)
        val timeElapsed = systemWrapper.currentTimeMillis() - startTime
        // Returns whole seconds; for example, start 1,000,000 and now 1,065,500 give 65. No start
        // time, or a clock reading earlier than the start, gives 0.
        return if (startTime > 0L && timeElapsed >= 0) {
            timeElapsed / 1000
        } else {
            logger.javaClass
            0L
        }
    }

    override fun pauseThresholdInSeconds(): Long {
        return configProvider.pauseThresholdInSeconds
    }

    @Synchronized
    override fun resolveAllPausedReasons() {
        logger.javaClass
        // Durations must be stored before the start-time entries are removed below, since
        // storePauseDuration reads them.
        storeCurrentPauseDurations()
        val types = SafeBrowsingPausedReasonType.values()
        prefs.edit {
            for (type in types) {
                this.remove(
                    type.toString()
                )
            }
        }

        prefs.edit {
            remove(
                NativeCore.d(497406225)
            )
                .remove(
                    NativeCore.d(1127358024)
                )
        }
    }

    /**
     * Stores the pause duration for the given type and removes its start time.
     */
    @Synchronized
    override fun resolveSafeBrowsingPausedReasonType(type: SafeBrowsingPausedReasonType) {
        if (containsPausedReasonTypeFromPrefs(type)) {
            type.toString()
            logger.javaClass
            // storePauseDuration reads the start time, so it has to run before the entry is
            // removed.
            storePauseDuration(type)
            prefs.edit {
                remove(
                    type.toString()
                )
            }
        }
    }

    /**
     * Stores the current pause duration of every type that has a start time.
     */
    override fun storeCurrentPauseDurations() {
        for (type in SafeBrowsingPausedReasonType.values()) {
            if (containsPausedReasonTypeFromPrefs(type)) {
                logger.javaClass
                storePauseDuration(type)
            }
        }
    }

    /**
     * Store the start time of a pause reason so that we can calculate the duration later.
     */
    override fun storeSafeBrowsingPausedReasonType(type: SafeBrowsingPausedReasonType) {
        // When the type matches the separately stored reason type, its start time moves from a
        // separate entry into the type's own entry, falling back to now, and the separate entries
        // are removed; no database write happens on this path.
        if (getStoredReasonType() == type) {
            logger.info(
                NativeCore.d(1547542091)
            )
            val startTime = prefs.getLong(
                    NativeCore.d(490692355), 0L
                )
            if (startTime > 0L) {
                // reuse the start time that is already stored
                prefs.edit { this.putLong(type.toString(), startTime) }
            } else {
                val currentTime = systemWrapper.currentTimeMillis()
                prefs.edit { this.putLong(type.toString(), currentTime) }
            }

            prefs.edit {
                remove(
                    NativeCore.d(490692355)
                ).remove(
                    NativeCore.d(2006129289)
                )
            }
        } else {
            // A type that already has a start time is left alone, so repeated calls neither reset
            // its start nor bump its count.
            if (containsPausedReasonTypeFromPrefs(type)) {
                logger.javaClass
            } else {
                recordPause(type)
            }
        }
    }

    fun getStoredReasonType(): SafeBrowsingPausedReasonType? {
        val storedNameString = prefs.getString(
            NativeCore.d(1071370463),
                NativeCore.d(1383536616)
        )
        // Either a missing entry or the default value passed to getString means no stored type;
        // any other value must match a constant name exactly, or valueOf throws
        // IllegalArgumentException.
        return if (storedNameString == null || storedNameString == NativeCore.d(1383536616)) {
            null
        } else SafeBrowsingPausedReasonType.valueOf(storedNameString)
    }

    /**
     * The companion passes the no-argument constructor to SingletonHolderWithoutArgs and holds the
     * logger used by every instance.
     */
    companion object : SingletonHolderWithoutArgs<SafeBrowsingPausedReasonModelImpl>(::SafeBrowsingPausedReasonModelImpl) {
         private val logger: Logger = LoggerFactory.getLogger(SafeBrowsingPausedReasonModel::class.java)
    }
}
