/*
 * Holds the pieces of an application-scoped safe-browsing cache. The constructor pulls a clock
 * wrapper from the shared component registry and opens the notification throttle DAO through the
 * throttle database holder, using the application context. It also takes the shared URL cipher,
 * creates a logger and allocates an in-memory LRU cache of throttle entities keyed by string.
 * Every field is final, so each is assigned once during construction.
 */
package com.peltara.safebrowsingcore.cache;

import androidx.collection.LruCache;
import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.wrappers.SystemWrapper;
import com.peltara.commonclient.application.ApplicationScope;
import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import com.peltara.safebrowsingcore.UrlCipher;
import com.peltara.safebrowsingcore.internal.DeterministicUrlCipher;
import com.peltara.safebrowsingcore.internal.notificationthrottle.NotificationThrottleDao;
import com.peltara.safebrowsingcore.internal.notificationthrottle.NotificationThrottleEntity;
import com.peltara.safebrowsingcore.internal.notificationthrottle.UrlNotificationThrottleDatabaseHolder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Arrays;
import java.util.List;

import app.strings.NativeCore;

@ApplicationScope
public final class SafeBrowsingCache {

    /**
     * Built once at class load; Arrays.asList returns a fixed-size list, so add or remove calls on
     * it throw UnsupportedOperationException.
     */
    public static final List<String> ignoredUrls = Arrays.asList(NativeCore.decode(1655173330), NativeCore.decode(1788706734));
    public static SafeBrowsingCache instance = null;
    public final Logger logger;
    public final UrlCipher cipher;
    public final LruCache<String, NotificationThrottleEntity> cache;
    public final NotificationThrottleDao notificationThrottleDao;
    public final SystemWrapper systemWrapper;

    public SafeBrowsingCache() {
        systemWrapper = Components.from(AndroidCommonsComponent.class).systemWrapper();
        notificationThrottleDao = UrlNotificationThrottleDatabaseHolder.INSTANCE.getFactory().getDatabase(Components.from(AndroidComponent.class).context()).notificationThrottleDao();
        cipher = DeterministicUrlCipher.Companion.getInstance();
        logger = LoggerFactory.getLogger(SafeBrowsingCache.class);
        // androidx LruCache counts each entry as size 1 unless sizeOf is overridden, so this keeps
        // at most 2500 entries before evicting the least recently used.
        cache = new LruCache<>(2500);
    }

}
