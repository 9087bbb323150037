/*
 * Keeps up to 2500 CategorizedUrl entries keyed by string in an LRU cache, with one shared
 * instance created lazily through the nested holder. Callers read and write the public urls cache
 * directly, and the time constants are exposed as fields beside it.
 */
package com.peltara.safebrowsingcore.cache

import com.peltara.androidcommons.AndroidCommonsComponent
import com.peltara.androidcommons.wrappers.SystemWrapper
import com.peltara.commonclient.application.ApplicationScope
import com.peltara.commonplatform.Components
import com.peltara.safebrowsingcore.CategorizedUrl
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import androidx.collection.LruCache

/**
 * Holds categorized URLs in a size-bounded cache.
 */
@ApplicationScope
class CategorizedUrlCache {

    val systemWrapper: SystemWrapper = Components.from(AndroidCommonsComponent::class.java).systemWrapper()

    /**
     * 43200000 ms is 12 hours.
     */
    val ttlMillis = 43200000L

    //15m
    val refreshIntervalMillis = 900000L

    private val logger: Logger = LoggerFactory.getLogger(CategorizedUrlCache::class.java)

    /**
     * max size
     */
    private val CACHE_SIZE = 2500

    /**
     * LruCache counts each entry as one unless sizeOf is overridden, so CACHE_SIZE caps the entry
     * count, and adding the 2501st entry evicts the least recently used one.
     */
    val urls = LruCache<String, CategorizedUrl>(CACHE_SIZE)

    companion object {
        val holder = CategorizedUrlCacheHolder()
        var instance: CategorizedUrlCache? = null
    }

    class CategorizedUrlCacheHolder {
        @Synchronized
        fun getInstance(): CategorizedUrlCache? {
            // Runs synchronized on the holder, so two threads calling at once cannot both see null
            // and build separate caches.
            return if (instance == null) CategorizedUrlCache().also { instance = it } else instance
        }
    }
}
