/*
 * Keeps the enrolled breaches in a Room database in step with incoming lists and mirrors their
 * names in an in-memory id list. The DAO is built lazily from the process-wide database in
 * BreachDatabaseHolder, so the first DAO use opens it. syncWithDatabase inserts, updates and
 * deletes rows and reports which names changed, while the view-status, timestamp and delete calls
 * act on single rows. Expiry is a millisecond time kept in BreachPreferences.
 */
package com.peltara.identityprotectionhostedcore.internal.breach

import androidx.room.Room
import app.strings.NativeCore
import com.peltara.androidcommons.wrappers.SystemWrapper
import com.peltara.identityprotectionhostedcore.internal.breach.db.BreachDao
import com.peltara.identityprotectionhostedcore.internal.breach.db.BreachDatabase
import com.peltara.identityprotectionhostedcore.internal.breach.db.BreachDatabaseHolder
import com.peltara.identityprotectionhostedcore.internal.breach.db.BreachDetail
import com.peltara.identityprotectionhostedcore.internal.breach.db.BreachSummary
import com.peltara.identityprotectionhostedcore.internal.breach.db.ContextHolder
import org.slf4j.LoggerFactory
import java.util.concurrent.TimeUnit

internal class BreachRepository(
    private val databaseHolder: ContextHolder,
    private val expiryStore: BreachPreferences,
    private val system: SystemWrapper
) {

    /**
     * Breach names: syncWithDatabase replaces them wholesale, and breachIds refills them from the
     * database when empty.
     */
    private val cachedIds = ArrayList<String>()
    private val logger by lazy { LoggerFactory.getLogger(BreachRepository::class.java) }
    private val dao: BreachDao by lazy {
        val context = databaseHolder.context
        // Build the shared database once, guarded by the holder's lock
        val database = BreachDatabaseHolder.database ?: synchronized(BreachDatabaseHolder.INSTANCE) {
            // Second null check inside the lock, so a thread that waited while another built the
            // database reuses that one instead of building a second.
            BreachDatabaseHolder.database ?: run {
                val builder = Room.databaseBuilder(context, BreachDatabase::class.java, BreachDatabase::class.java.name)
                builder.addMigrations(BreachDatabase.MIGRATION_1_2, BreachDatabase.MIGRATION_2_3)
                builder.build().also { BreachDatabaseHolder.database = it }
            }
        }
        database.getBreachDao()
    }

    /**
     * Example: the database holds A(value x), B(empty value) and C, and the incoming list is A(y),
     * B(z), D. D is inserted with timestamp 0, A gets value y and is disabled, B gets value z and
     * keeps its enabled flag, C is deleted, and [A, B, C] is returned.
     */
    fun syncWithDatabase(items: ArrayList<BreachDetail>): ArrayList<String> {
        val newlyEnrolledBreaches = items.map { it.name }
        cachedIds.clear()
        cachedIds.addAll(newlyEnrolledBreaches)
        val databaseBreaches = dao.getAll()
        val databaseIds = databaseBreaches.map { it.name }
        val isDirty = arrayListOf<String>()
        val disabledBreaches = arrayListOf<String>()
        val breachesReadyToEnable = arrayListOf<BreachSummary>()
        val newBreachesToEnroll = arrayListOf<BreachDetail>()
        // Incoming items whose value equals the stored value cause no write and are not reported.
        items.forEach { incomingBreach ->
            val breach = databaseBreaches.find { it.name == incomingBreach.name }
            if (breach == null) {
                newBreachesToEnroll.add(
                    BreachDetail(
                        name = incomingBreach.name,
                        timestamp = 0,
                        value = incomingBreach.value
                    )
                )
            } else {
                // A stored empty value takes the incoming value but keeps the row's enabled flag,
                // and the name is still reported as changed.
                if (breach.value.isEmpty()) {
                    breachesReadyToEnable.add(
                        BreachSummary(
                            name = breach.name,
                            enabled = breach.enabled,
                            timestamp = breach.timestamp,
                            value = incomingBreach.value
                        )
                    )
                    disabledBreaches.add(breach.name)
                } else if (incomingBreach.value != breach.value) {
                    breachesReadyToEnable.add(
                        BreachSummary(
                            name = breach.name,
                            enabled = false,
                            timestamp = breach.timestamp,
                            value = incomingBreach.value
                        )
                    )
                    disabledBreaches.add(breach.name)
                }
            }
        }

        if (newBreachesToEnroll.isNotEmpty()) {
            dao.insert(newBreachesToEnroll)
        }

        if (breachesReadyToEnable.isNotEmpty()) {
            dao.update(breachesReadyToEnable)
        }

        // Deletions are only computed when the table had rows, so an empty table removes nothing.
        val guidsToDelete = if (databaseBreaches.isNotEmpty() && databaseIds.isNotEmpty()) {
            // Find the guids in the database that are missing from the incoming items and mark those for deletion
            databaseIds.minus(newlyEnrolledBreaches.toSet())
        } else {
            listOf()
        }

        if (guidsToDelete.isNotEmpty()) {
            val deleteMeFast = databaseBreaches.filter { it.name in guidsToDelete }
            dao.delete(ArrayList(deleteMeFast))
        }

        if (disabledBreaches.isNotEmpty()) {
            isDirty.addAll(disabledBreaches)
        }

        if (guidsToDelete.isNotEmpty()) {
            isDirty.addAll(guidsToDelete)
        }
        // Changed names come first, then deleted names; the two never overlap, because deleted
        // names are absent from items.
        return isDirty
    }

    /**
     * Returns the live cachedIds list rather than a copy, so changes made by a caller alter the
     * cache; an empty table is queried again on every read.
     */
    val breachIds: ArrayList<String>
        get() {
            if (cachedIds.isEmpty()) {
                logger.info(NativeCore.d(89538674))
                val breachIds = dao.getAll().map { it.name }
                cachedIds.addAll(breachIds)
            }
            return cachedIds
        }

    /**
     * The stored breach ids whose detail was never viewed.
     */
    fun getUnviewedBreachIds(): List<String> = breachIds.filter { getViewStatus(it) != true }

    /**
     * Whether the breach's detail was viewed; null when the breach is not stored.
     */
    fun getViewStatus(guid: String): Boolean? = dao.isFlagged(guid)

    /**
     * Records that the breach's detail was viewed, with the version of the detail delivered.
     */
    fun updateViewStatus(guid: String, version: Long) {
        dao.updateStatus(guid, version)
    }

    fun getBreachDetail(guid: String): BreachDetail? = dao.getById(guid)

    /**
     * True when the stored time is 0 (never set or reset) or has already passed.
     */
    fun isExpired(): Boolean {
        val key = NativeCore.d(1610793084)
        return expiryStore.preferences.getLong(key, 0) == 0L ||
            system.currentTimeMillis() > expiryStore.preferences.getLong(key, 0)
    }

    fun updateTimestamps(list: ArrayList<BreachDetail>) {
        list.forEach {
            var timestamp = it.timestamp
            // Negative timestamps are stored as 0, so -5 becomes 0.
            if (timestamp < 0) {
                timestamp = 0
            }

            dao.updateTimestamp(it.name, timestamp)
        }
    }

    fun deleteBreaches(guids: List<String>) {
        // The rows are built from names alone, and the ids are then dropped from the in-memory
        // list as well.
        dao.delete(ArrayList(guids.map { BreachDetail(name = it) }))
        cachedIds.removeAll(guids)
    }

    /**
     * Stores the current time plus the TTL, so a ttl of 30 adds 1,800,000 ms.
     */
    fun setExpiry(ttl: Long) {
        val now = system.currentTimeMillis()
        val expiry = now + TimeUnit.MINUTES.toMillis(ttl)
        expiryStore.setLastFetchTime(expiry)
    }

    /**
     * Empties the id list and every row, and stores 0 as the fetch time.
     */
    fun clear() {
        cachedIds.clear()
        dao.deleteAll()
        expiryStore.setLastFetchTime(0L)
    }

}
