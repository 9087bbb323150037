package com.peltara.safebrowsingcore.cache;

import app.parcel.StringUtils2;

import android.util.LruCache;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.wrappers.SystemWrapper;
import com.peltara.commonclient.application.ApplicationScope;
import com.peltara.commonplatform.Components;
import com.peltara.safebrowsingcore.UrlNormalizer;

/**
 * This holds an in-memory cache of recently seen URLs and the time
 * each one was recorded. It clears automatically using an LRU policy.
 *
 * NOTE: The cache is not persisted upon android process death!
 */
@ApplicationScope
public final class RecentUrlCache {

    public static RecentUrlCache INSTANCE = null;

    private static final int MAX_CACHE_SIZE = 1000;

    public final UrlNormalizer normalizer;

    public final SystemWrapper systemWrapper;

    public final LruCache<String, Long> cache;

    public static final class LruCacheFactory {
        public static LruCache<String, Long> create() {
            // LruCache counts entries by default, so at most 1000 URLs are kept and the least
            // recently used is evicted first.
            return new LruCache<>(MAX_CACHE_SIZE);
        }
    }

    /**
     * Components must be set up before construction, since the system wrapper is read from them.
     */
    public RecentUrlCache() {
        systemWrapper = Components.from(AndroidCommonsComponent.class).systemWrapper();
        this.cache = LruCacheFactory.create();
        normalizer = new UrlNormalizer();
    }

    /**
     * Re-adding a URL overwrites its timestamp and marks it most recently used. A URL that
     * normalizes to null or empty is never stored.
     */
    public final void add(String url) {
        String normalizedUrl = normalizer.normalize(url);
        if (StringUtils2.isEmpty(normalizedUrl)) {
            return;
        }
        cache.put(normalizedUrl, systemWrapper.currentTimeMillis());
    }

    /**
     * Lookup uses the same normalization as add(), so inputs that normalize alike share one entry.
     */
    public final boolean wasSeenRecently(String url) {
        String normalizedUrl = normalizer.normalize(url);
        if (StringUtils2.isEmpty(normalizedUrl)) {
            return false;
        }
        Long recordedAt = cache.get(normalizedUrl);
        // recorded within the last 24 hours
        return recordedAt != null && systemWrapper.currentTimeMillis() - recordedAt <= 86400000L;
    }
}
