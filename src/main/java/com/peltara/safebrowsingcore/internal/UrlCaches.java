/*
 * Holds a static field for one shared instance; the constructor requests the system wrapper and
 * creates two LRU caches of capacity 1000.
 */
package com.peltara.safebrowsingcore.internal;

import android.util.LruCache;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.commonplatform.Components;

public final class UrlCaches {
    public static UrlCaches instance;

    public UrlCaches() {
        Components.from(AndroidCommonsComponent.class).systemWrapper();

        new LruCache<>(1000);
        new LruCache<>(1000);
    }


}
