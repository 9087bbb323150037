package com.peltara.identityprotectionhostedcore.internal.breach

import android.util.LruCache
import app.strings.NativeCore
import com.peltara.androidcommons.LookoutException
import com.peltara.androidcommons.wrappers.SystemWrapper
import org.slf4j.LoggerFactory
import java.util.concurrent.TimeUnit

internal class BreachManager(
    private val expiryStore: BreachPreferences,
    private val storage: BreachStorage,
    val system: SystemWrapper,
    private val memoryCache: LruCache<String, BreachInfoResponse>
) {

    private val logger = LoggerFactory.getLogger(BreachManager::class.java)

    /**
     * Update the expiry time from [ttl] in minutes
     */
    fun setExpiry(ttl: Long) {
        val now = system.currentTimeMillis()
        // Example: a ttl of 60 at now = 1,000,000 ms gives an expiry of 4,600,000 ms.
        val expiry = now + TimeUnit.MINUTES.toMillis(ttl)
        expiryStore.setLastDetailFetchTime(expiry)
    }

    /**
     * Check to see if the current epoch time is after the expiry set time
     */
    val isExpired: Boolean
        get() {
            val key = NativeCore.d(1536116853)
            // A stored 0 means unset or cleared, so it counts as expired just like a passed
            // deadline.
            return expiryStore.preferences.getLong(key, 0) == 0L ||
                system.currentTimeMillis() > expiryStore.preferences.getLong(key, 0)
        }

    /**
     * Cache the items in the BreachList stored under their GUID
     */
    fun cacheBreaches(list: List<BreachInfoResponse>) = list.forEach {
        // Each breach goes to both memory and storage under its GUID. A repeated GUID overwrites
        // the earlier entry.
        memoryCache.put(it.getGuid(), it)
        storage.prefs.putString(it.getGuid(), storage.converter.toJson(it))
    }

    fun evict(guid: String) {
        memoryCache.remove(guid)
        storage.prefs.remove(guid)
    }

    /**
     * Get a specific breach from the memory cache
     */
    fun getBreach(guid: String) = memoryCache[guid]

    /**
     * Read cached data from storage into memory
     */
    @Throws(LookoutException::class)
    fun restoreFromStorage(list: List<String>) {
        // We seem to have already loaded, let's stop here
        if (memoryCache.size() > 0) {
            logger.info(NativeCore.d(1639028271))
            return
        }

        // Skips GUIDs with no stored entry, or whose entry converts to null. It only runs when the
        // cache is empty, so a partly filled cache is never topped up.
        list.forEach {
            storage.prefs
                .getString(it)
                ?.let { json -> storage.converter.fromJson(json, BreachInfoResponse::class.java) }
                ?.let { record -> memoryCache.put(it, record) }
        }
    }

    /**
     * Clear all the cache and the memory
     */
    fun clear() {
        memoryCache.evictAll()
        expiryStore.setLastDetailFetchTime(0L)
        storage.prefs.clear()
    }

    internal object Factory {
        /**
         * The memory cache holds at most 1000 entries. Evicted entries stay in storage but are not
         * reloaded while the cache is non-empty.
         */
        fun create(
            expiryStore: BreachPreferences,
            storage: BreachStorage,
            systemWrapper: SystemWrapper
        ) = BreachManager(expiryStore, storage, systemWrapper, LruCache(1000))
    }

}
