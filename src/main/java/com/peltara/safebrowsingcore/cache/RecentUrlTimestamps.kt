/*
 * Records, for each normalized URL, the wall-clock time it was last recorded, keeping at most 2000
 * URLs in LRU order. recordUrl normalizes the input, ignores URLs that normalize to nothing, and
 * overwrites any earlier time stored for the same key. A shared instance is reached through the
 * holder in the companion.
 */
package com.peltara.safebrowsingcore.cache

import org.apache.commons.lang3.StringUtils
import com.peltara.androidcommons.AndroidCommonsComponent
import com.peltara.androidcommons.factory.SingletonHolderWithoutArgs
import com.peltara.androidcommons.wrappers.SystemWrapper
import com.peltara.commonclient.application.ApplicationScope
import com.peltara.commonplatform.Components
import com.peltara.safebrowsingcore.UrlNormalizer
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import androidx.collection.LruCache

@ApplicationScope
class RecentUrlTimestamps {
    val systemWrapper: SystemWrapper = Components.from(AndroidCommonsComponent::class.java).systemWrapper()
    val urlNormalizer = UrlNormalizer()
    private val logger: Logger = LoggerFactory.getLogger(SafeBrowsingCache::class.java)
    /**
     * Recording a URL already present replaces its time and marks it most recently used, so
     * repeated URLs take no extra slots.
     */
    val timestamps = LruCache<String, Long>(2000)

    companion object {
        val holder = RecentUrlTimestamps.RecentUrlTimestampsHolder()
    }

    /**
     * Synchronized on the instance so that normalizing and storing happen as one step for each
     * caller.
     */
    @Synchronized
    fun recordUrl(url: String) {
        val normalizedUrl = urlNormalizer.normalize(url)
        // StringUtils.isEmpty is true for null or a zero-length string, so no empty key ever gets
        // a timestamp.
        if (StringUtils.isEmpty(normalizedUrl)) {
            return
        }
        timestamps.put(normalizedUrl, systemWrapper.currentTimeMillis())
    }

    /** Singleton access */
    class RecentUrlTimestampsHolder :
        SingletonHolderWithoutArgs<RecentUrlTimestamps>(::RecentUrlTimestamps)
}
