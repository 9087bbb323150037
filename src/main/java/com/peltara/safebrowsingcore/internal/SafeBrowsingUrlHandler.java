/*
 * Handles unsafe urls: it throttles repeats, remembers which urls have been notified, and passes
 * the rest to the registered UnsafeUrlListener. Urls pushed into urlObservable go through
 * distinctUntilChanged with isThrottled as the comparer, then cacheUrl records each url that
 * passes, and notifyUnsafeUrl forwards it. Throttle entries live in an in-memory map keyed by the
 * normalized url. Only urls that carry a positive notification timeout are also stored in the
 * cache's DAO under an encrypted key, and isThrottled only looks the url up there when the map has
 * no entry. An entry throttles a url only while it has not expired and the url's response and
 * reason match the stored ones.
 */
package com.peltara.safebrowsingcore.internal;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.LookoutException;
import com.peltara.androidcommons.wrappers.SystemWrapper;
import com.peltara.commonclient.application.ApplicationScope;
import com.peltara.commonplatform.Components;
import com.peltara.safebrowsingcore.CategorizedUrl;
import com.peltara.safebrowsingcore.SafeBrowsingCoreComponent;
import com.peltara.safebrowsingcore.SafeBrowsingInitializer2;
import com.peltara.safebrowsingcore.UnsafeUrlListener;
import com.peltara.safebrowsingcore.UrlNormalizer;
import com.peltara.safebrowsingcore.cache.SafeBrowsingCache;
import com.peltara.safebrowsingcore.internal.notificationthrottle.NotificationThrottleEntity;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import registry.LazySingleton;
import rx.Observable;
import rx.Scheduler;
import schedulers.SchedulerProvider;
import app.strings.NativeCore;
import rx.subjects.PublishSubject;
import app.parcel.StringUtils2;

/** 
 * Responsible for handling the url, e.g. caching and notifying.
 */
@ApplicationScope
public final class SafeBrowsingUrlHandler implements SafeBrowsingInitializer2 {
    public static final Logger log = LoggerFactory.getLogger(com.peltara.safebrowsingcore.internal.SafeBrowsingUrlHandler.class);
    /**
     * May be null; notifyUnsafeUrl then logs a warning and drops the url.
     */
    public final UnsafeUrlListener listener;

    public static SafeBrowsingUrlHandler instance;
    
    /**
     * Items pushed here only take effect after initialize has built the subscription.
     */
    public final PublishSubject<CategorizedUrl> urlObservable;
    public final UrlNormalizer urlFilter;
    /**
     * Shared singleton; its map, DAO, cipher and clock are used directly by isThrottled and
     * cacheUrl.
     */
    public final SafeBrowsingCache urlCache;
    
    public final SystemWrapper systemWrapper;

    public final Scheduler scheduler;

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized SafeBrowsingUrlHandler getInstance() {
        if (instance == null) {
            instance = new SafeBrowsingUrlHandler();
        }
        return instance;
    }
    
    public SafeBrowsingUrlHandler() {
        scheduler = SchedulerProvider.get();
        // make sure the shared LazySingleton instance exists
        AtomicReference<LazySingleton> ref = LazySingleton.ref;
        if (ref.get() == null) {
            LazySingleton created = new LazySingleton();
            // The loop ends once this thread's compareAndSet succeeds or another thread has set a
            // value; either way ref is non-null afterwards.
            while (!ref.compareAndSet(null, created) && ref.get() == null) {
                // retry until an instance is set
            }
        }
        urlFilter = new UrlNormalizer();
        systemWrapper = Components.from(AndroidCommonsComponent.class).systemWrapper();
        SafeBrowsingCache cache;
        // Same double-checked pattern as the other singletons here, with the lock on
        // SafeBrowsingCache.class, so only one cache is ever created.
        synchronized (SafeBrowsingCache.class) {
            if (SafeBrowsingCache.instance == null) {
                SafeBrowsingCache.instance = new SafeBrowsingCache();
            }
            cache = SafeBrowsingCache.instance;
        }
        urlCache = cache;
        listener = Components.from(SafeBrowsingCoreComponent.class).unsafeUrlListener();

        urlObservable = PublishSubject.create();
    }
    
    public final void notifyUnsafeUrl(CategorizedUrl url) {
        if (listener != null) {
            listener.onUnsafeUrlDetected(url);
        }
        else {
            log.warn(NativeCore.decode(538229182),
                    NativeCore.decode(100609549));
        }
    }

    /**
     * distinctUntilChanged emits the first url without calling the comparer, so the first url
     * after initialize is never throttled. Each later url is dropped when isThrottled returns
     * true. Urls that pass are cached before the listener is called, so a repeat that arrives
     * during the listener call is already throttled.
     */
    @Override public final void initialize() {
        // Urls throttled against the previous one are skipped; the rest are cached
        // and passed to the listener.
        Observable<CategorizedUrl> observable = urlObservable;
        observable.distinctUntilChanged((previous, current) ->
                        isThrottled(previous, current))
        .subscribeOn(scheduler)
            .onBackpressureBuffer()
            .observeOn(scheduler)
        .doOnNext(this::cacheUrl)
            .subscribe(url -> notifyUnsafeUrl(url),
                error -> logError(error));
        }

    /**
     * Only newUrl is used; the previous url supplied by distinctUntilChanged is ignored and the
     * decision rests on the cache alone.
     */
    public final Boolean isThrottled(CategorizedUrl cachedUrl, CategorizedUrl newUrl) {
        SafeBrowsingCache cache = urlCache;
        String newUrlName = urlFilter.normalize(newUrl.getUrl());
        // excluded urls are never throttled
        for (String excluded : SafeBrowsingCache.ignoredUrls) {
            // This is a substring match on the normalized url, so any url that contains an ignored
            // fragment always passes.
            if (newUrlName.contains(excluded)) {
                return false;
            }
        }
        Long timeout = newUrl.getEndUserNotificationTimeout();
        boolean hasTimeout = timeout != null && timeout > 0L;
        NotificationThrottleEntity entry = cache.cache.get(newUrlName);
        // The DAO is only queried for urls with a positive timeout, since cacheUrl only stores
        // those; a lookup failure is logged and the url is treated as having no entry.
        if (entry == null && hasTimeout) {
            try {
                entry = cache.notificationThrottleDao.findByKey(cache.cipher.encrypt(newUrlName));
            } catch (LookoutException e) {
                cache.logger.error(NativeCore.decode(1432276168),
                        NativeCore.decode(2033979978), newUrlName, e);
            }
        }
        if (entry != null && entry.timestamp != 0L) {
            // an entry stays valid for the url's own timeout, or three minutes without one
            long expiry = entry.timestamp + (hasTimeout
                    ? TimeUnit.SECONDS.toMillis(newUrl.getEndUserNotificationTimeout().longValue()) : 180000L);
            if (cache.systemWrapper.currentTimeMillis() < expiry) {
                // A url whose response or reason has changed is not throttled, so a change in
                // verdict is always notified.
                if (newUrl.getResponse() == entry.response && newUrl.getReason() == entry.reason) {
                    return true;
                }
                // Only the in-memory entry is removed; a stored DAO row stays, and cacheUrl writes
                // a new entry when this url passes.
                cache.cache.remove(newUrlName);
            } else {
                cache.cache.remove(newUrlName);
            }
        }
        return false;
    }

    /**
     * Reached through doOnNext for every url that survives throttling, so the entry's timestamp
     * marks the last notification.
     */
    public final void cacheUrl(CategorizedUrl url) {
        SafeBrowsingCache cache = urlCache;
        long currentTimeMillis = systemWrapper.currentTimeMillis();
        String urlName = urlFilter.normalize(url.getUrl());
        // A zero clock, a missing reason or an empty normalized url leaves the cache untouched.
        if (currentTimeMillis != 0L && url.getReason() != null && !StringUtils2.isEmpty(urlName)) {
            for (String excluded : SafeBrowsingCache.ignoredUrls) {
                if (urlName.contains(excluded)) {
                    return;
                }
            }
            NotificationThrottleEntity entry = new NotificationThrottleEntity(urlName,
                    currentTimeMillis, url.getReason(), url.getResponse());
            // The in-memory map is keyed by the plain normalized url and overwrites any earlier
            // entry for it.
            cache.cache.put(urlName, entry);
            Long timeout = url.getEndUserNotificationTimeout();
            // The encrypted copy is written only when the url has a positive timeout, which
            // matches the condition isThrottled uses before reading it back.
            if (timeout != null && timeout > 0L) {
                try {
                    NotificationThrottleEntity storedEntry = new NotificationThrottleEntity(
                            cache.cipher.encrypt(urlName),
                            currentTimeMillis, url.getReason(), url.getResponse());
                    cache.notificationThrottleDao.insert(storedEntry);
                } catch (LookoutException e) {
                    // A failed insert is logged, and the in-memory entry added above still
                    // throttles the url.
                    cache.logger.error(NativeCore.decode(1279727692),
                            NativeCore.decode(242877162), urlName, e);
                }
            }
        }
    }


    public final void logError(Throwable e) {
        log.error(NativeCore.decode(1226742724),
                NativeCore.decode(1610865609), e);
    }
}
