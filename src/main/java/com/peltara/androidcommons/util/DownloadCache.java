package com.peltara.androidcommons.util;

import org.slf4j.LoggerFactory;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.strings.NativeCore;
import text.StringFormatter;

/**
 * DownloadCache is a simple utility (abstract class) to cache downloaded content.
 *
 * @param <KEY>
 *            Key object used to identify the downloadable
 * @param <DATA>
 *            Data object that gets associated with the KEY when downloaded.
 */
public abstract class DownloadCache<KEY, DATA> {

    protected static final boolean VERBOSE = false;
    /**
     * Soft references let the collector drop cached data under memory pressure, so any entry can
     * disappear. The cache and requests maps each serve as their own lock, and the code never
     * holds both at once.
     */
    public final HashMap<KEY, SoftReference<DATA>> cache = new HashMap<KEY, SoftReference<DATA>>();
    public final HashMap<KEY, DownloadRequest> requests = new HashMap<KEY, DownloadRequest>();

    static {
        // Runs once at class initialization. The logger it creates is not kept.
        NativeCore.a(DownloadCache.class, 534);
        LoggerFactory.getLogger(DownloadCache.class);
    }

    /**
     * Callback used by DownloadCache to alert the requester of the new data..
     * Depending on the type of DATA, the requester can operate appropriately.
     *
     */
    public static interface DownloadCacheCallback {
    }

    /**
     * DownloadCache Request class. A list of callbacks are maintained.
     */
    public class DownloadRequest {
        /**
         * Callbacks are only added or iterated while the requests lock is held.
         */
        public final ArrayList<DownloadCacheCallback> callbacks = new ArrayList<DownloadCacheCallback>();
        public final KEY key;

        public DownloadRequest(KEY key, DownloadCacheCallback callback) {
            if (callback != null) {
                callbacks.add(callback);
            }
            this.key = key;
        }

        public void addCallback(DownloadCacheCallback callback) {
            if (callback != null) {
                callbacks.add(callback);
            }
        }
    }

    public DownloadCache() {
    }

    /**
     * @param key KEY
     * @return previously downloaded content or null
     */
    public DATA checkCache(KEY key) {
        synchronized (cache) {
            SoftReference<DATA> ref = cache.get(key);
            if (ref != null) {
                DATA obj = ref.get();
                if (obj != null) {
                    return obj;
                }
                cache.remove(key); // The referent was collected; drop the stale entry
            }
            return null;
        }
    }

    /**
     * Abstract method requesters must implement to obtain data.
     * 
     * @param key KEY
     * @return
     *            Data obtained or null if data could not be obtained.
     */
    public abstract DATA download(KEY key);

    /**
     * After the requested data has been downloaded, DownloadCache calls this
     * method once for each registered callback.
     *
     * @param key
     *            Key of the download.
     * @param data
     *            Data obtained.
     * @param callback
     *            Callback to call.
     */
    public abstract void onDownloadComplete(KEY key, DATA data, DownloadCacheCallback callback);

    /**
     * One thread per key, named from the key. download runs on this thread, never on the caller's.
     */
    public void createDownloadThread(final KEY key) {
        new Thread(StringFormatter.format(key, NativeCore.d(971969780))) {
            @Override
            public final void run() {
                // Checks the cache again because another download may have filled it after
                // request() checked.
                DATA data = checkCache(key);
                /*
                 * only download if not already in the cache
                 */
                if (data == null) {
                    data = download(key);
                }
                synchronized (cache) {
                    // A failed download leaves no entry, so the next request for the key tries
                    // again.
                    if (data == null) {
                        cache.remove(key);
                    } else {
                        // Cache data
                        cache.put(key, new SoftReference<DATA>(data));
                    }
                }
                // The request is removed before its callbacks run. A later request therefore
                // starts a new download instead of joining one that has finished. Callbacks run on
                // this thread while holding the requests lock, and get null when the download
                // failed.
                synchronized (requests) {
                    DownloadRequest dlr = requests.get(key);
                    if (dlr != null) {
                        requests.remove(key);

                        Iterator<DownloadCacheCallback> i = dlr.callbacks.iterator();
                        while (i.hasNext()) {
                            DownloadCacheCallback callback = i.next();
                            onDownloadComplete(key, data, callback);
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Make a request for an object.
     * This method supports multiple requests(callbacks) for the same key.
     *
     * The requested object is handed over through onDownloadComplete.
     * If it is not cached yet, it is downloaded on a background thread; so you must be aware of this when performing UI updates.
     *
     * @param key Key of the requested object(content)
     * @param callback Callback object to call after content is downloaded.
     */
    public void request(KEY key, DownloadCacheCallback callback) {
        // A cache hit calls back at once on the caller's thread. A miss calls back later on the
        // download thread.
        DATA data = checkCache(key);
        if (data != null) {
            onDownloadComplete(key, data, callback);
        } else {
            synchronized (requests) {
                // Only the first request for a key starts a thread; later ones join its callback
                // list. If a download finished after checkCache missed, a new thread starts, but
                // its cache check skips the download.
                if (requests.containsKey(key)) {
                    requests.get(key).addCallback(callback);
                } else {
                    DownloadRequest dlr = new DownloadRequest(key, callback);
                    requests.put(key, dlr);
                    createDownloadThread(key);
                }
            }
        }
    }

}
