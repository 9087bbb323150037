/*
 * Counts url checks in a private SharedPreferences file and publishes a fresh snapshot of the
 * counters after each check. initialize seeds the counters with zeros when a marker key is
 * missing, then subscribes to urlObservable so that every posted url is passed to recordUrl.
 * recordUrl raises the running totals, keeps per-day counters that roll over to "previous" values
 * on the first url of a new day, stamps update times, and finally broadcasts a map of the current
 * values through statsCache. putStat and getStat are the single-key helpers that all counter
 * writes and reads go through.
 */
package com.peltara.safebrowsingcore.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.wrappers.DateUtilsWrapper;
import com.peltara.androidcommons.wrappers.SystemWrapper;
import com.peltara.bluffdale.messages.safe_browsing.URLDeviceResponse;
import com.peltara.bluffdale.messages.safe_browsing.URLReportingReason;
import com.peltara.commonclient.application.ApplicationScope;
import com.peltara.commonplatform.Components;
import com.peltara.safebrowsingcore.Broadcaster;
import com.peltara.safebrowsingcore.CategorizedUrl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Scheduler;
import schedulers.SchedulerProvider;
import app.strings.NativeCore;
import rx.subjects.PublishSubject;
import app.parcel.StringUtils2;

/**
 * Keeps the url check counters in shared preferences and publishes a snapshot of them
 * after every recorded check.
 */
@ApplicationScope
public final class SafeBrowsingStats {
    public static final Logger log = LoggerFactory.getLogger(SafeBrowsingStats.class);
    /**
     * Scheduler the url subscription is made on.
     */
    public final Scheduler scheduler;
    /**
     * Receives the map built at the end of each recordUrl call.
     */
    public final Broadcaster<Map<String, Long>> statsCache;

    /**
     * Fed from outside; each item pushed here is counted once for each active subscription created
     * by initialize.
     */
    public final PublishSubject<CategorizedUrl> urlObservable;

    public static SafeBrowsingStats instance;
    
    public final SharedPreferences prefs;
    public final DateUtilsWrapper dateUtils;
    public final SystemWrapper systemWrapper;
    
    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized SafeBrowsingStats getInstance() {
        if (instance == null) {
            instance = new SafeBrowsingStats();
        }
        return instance;
    }
    
    public SafeBrowsingStats() {
        // The file name comes from a decoded string; MODE_PRIVATE keeps the file to this app.
        prefs = Components.from(AndroidCommonsComponent.class)
                .context()
                .getSharedPreferences(NativeCore.decode(1411867644), Context.MODE_PRIVATE);
        scheduler = SchedulerProvider.get();
        systemWrapper = Components.from(AndroidCommonsComponent.class).systemWrapper();
        dateUtils = new DateUtilsWrapper();
        // The double cast takes the shared notifier from its holder and types it for maps of
        // counters.
        statsCache = (Broadcaster<Map<String, Long>>) (Broadcaster<?>) MapNotifier.holder.getInstance();
        urlObservable = PublishSubject.create();
    }
    
    /**
     * Calling initialize a second time adds another subscription, and every url would then be
     * recorded twice.
     */
    public final synchronized void initialize() {
        // Seeding runs only while this key is absent; once the marker exists, later calls go
        // straight to the subscription.
        if ( !prefs.contains(NativeCore.decode(834417138))) {
            // when counters were initialized
            SharedPreferences.Editor editor = prefs.edit();
            // The initialization time is written and applied before the counters are seeded.
            editor.putLong(NativeCore.decode(867502895), systemWrapper.currentTimeMillis());
            editor.apply();
            // Each putStat applies its own edit, so the zeros become visible one key at a time.
            putStat(NativeCore.decode(1303257773), 0L);
            putStat(NativeCore.decode(2007105484), 0L);
            putStat(NativeCore.decode(110940800), 0L);
            putStat(NativeCore.decode(2083105875), 0L);

            editor = prefs.edit();
            // These two longs are written in a single edit, so they become visible together.
            editor.putLong(NativeCore.decode(530549110), 0L);
            editor.putLong(NativeCore.decode(1407690397), 0L);
            editor.apply();
            putStat(NativeCore.decode(52319272), 0L);
            putStat(NativeCore.decode(239963229), 0L);
            putStat(NativeCore.decode(1307495576), 0L);
            putStat(NativeCore.decode(2065676565), 0L);
            putStat(NativeCore.decode(484315810), 0L);
            putStat(NativeCore.decode(1041094589), 0L);
            putStat(NativeCore.decode(573224307), 0L);
        }
        // record every url posted to the observable
        Observable<CategorizedUrl> observable = urlObservable;
        // Urls posted faster than recordUrl can handle are buffered; an error is logged through
        // logError and ends the subscription.
        observable.onBackpressureBuffer().subscribeOn(scheduler)
            .subscribe(url -> recordUrl(url),
            error -> logError(error));
    }
 
    /**
     * Static so the subscription can refer to it without holding an instance.
     */
    public static void logError(Throwable e) {
        log.error(NativeCore.decode(2029586297), e);
    }
                    
    /**
     * Every counter is read and then written in separate steps without a lock, so it relies on
     * being called from the single subscription created in initialize.
     */
    public final void recordUrl(final CategorizedUrl url) {
        Long zero = 0L;
        URLDeviceResponse response = url.getResponse();
        URLReportingReason reason = url.getReason();

        String queryCountKey = NativeCore.decode(1273571419);
        getStat(queryCountKey);
        // Total number of checks; with a stored value of 7, it becomes 8.
        putStat(queryCountKey, getStat(queryCountKey) + 1);

        String responseCountKey = NativeCore.decode(1115553329);
        // A url with a real response is counted as responded and then as blocked or not blocked. A
        // NONE response is counted as flagged when its reason is one of the four threat reasons
        // and as unflagged otherwise.
        if (response != URLDeviceResponse.NONE) {
            // Read through prefs.getLong with 0 as the default, which gives the same result as
            // getStat.
            putStat(responseCountKey, prefs.getLong(responseCountKey, 0) + 1);
            String respondedCountKey = NativeCore.decode(1516897708);
            putStat(respondedCountKey, getStat(respondedCountKey) + 1);
            if (response == URLDeviceResponse.BLOCKED) {
                String blockedCountKey = NativeCore.decode(77182460);
                putStat(blockedCountKey, getStat(blockedCountKey) + 1);
            } else {
                String notBlockedCountKey = NativeCore.decode(1009181739);
                putStat(notBlockedCountKey, getStat(notBlockedCountKey) + 1);
            }
        } else if (reason != URLReportingReason.PHISHING && reason != URLReportingReason.MALICIOUS
                && reason != URLReportingReason.OBJECTIONABLE_CONTENT && reason != URLReportingReason.BLACKLISTED) {
            String unflaggedNoneCountKey = NativeCore.decode(1775591084);
            putStat(unflaggedNoneCountKey, getStat(unflaggedNoneCountKey) + 1);
        } else {
            String flaggedNoneCountKey = NativeCore.decode(69081883);
            putStat(flaggedNoneCountKey, getStat(flaggedNoneCountKey) + 1);
        }

        String dayStartKey = NativeCore.decode(741868775);
        // Holds the time of the first url of the current day; 0 when it has never been set, which
        // isToday treats as another day.
        long lastUpdatedTime = prefs.getLong(dayStartKey, 0);
        boolean updated = dateUtils.isToday(lastUpdatedTime); 
        String previousNoneKey = NativeCore.decode(1227992845);
        String blacklistedKey = NativeCore.decode(709103861);
        String objectionableKey = NativeCore.decode(775754019);
        String maliciousKey = NativeCore.decode(1759370113);
        String phishingKey = NativeCore.decode(29849916);
        String previousOtherKey = NativeCore.decode(1981657290);
        String todayNoneKey = NativeCore.decode(1368869597);
        String todayOtherKey = NativeCore.decode(161381695);
        // Same day: add one to the today counter for this url's response type and to the counter
        // for its reason. Reasons outside the four listed touch no reason counter.
        if (updated) {
            // The counters were already updated today.
            if (response == URLDeviceResponse.NONE) {    
                putStat(todayNoneKey, getStat(todayNoneKey) + 1);
                // The value read here is not used.
                getStat(todayNoneKey);
            } else {
                // always update the current response other field, when it's not a none
                putStat(todayOtherKey, getStat(todayOtherKey) + 1);
            }
            if (reason == URLReportingReason.PHISHING) {
                putStat(phishingKey,
                    getStat(phishingKey) + 1);
            } else if (reason == URLReportingReason.MALICIOUS) {
                putStat(maliciousKey,
                    getStat(maliciousKey) + 1);
            } else if (reason == URLReportingReason.OBJECTIONABLE_CONTENT) {
                putStat(objectionableKey,
                    getStat(objectionableKey) + 1);
            } else if (reason == URLReportingReason.BLACKLISTED) {
                putStat(blacklistedKey,
                        getStat(blacklistedKey) + 1);
            }
        } else {
            // First update of a new day.
            SharedPreferences.Editor editor = prefs.edit();
            // last update
            editor.putLong(dayStartKey, systemWrapper.currentTimeMillis());
            // Stamping the day start first means the rest of today's urls take the same-day
            // branch.
            editor.apply();
            // copy yesterdays values over to the "previous" counters
            putStat(previousNoneKey,
                prefs.getLong(todayNoneKey, 0));
            // Yesterday's totals move to the previous counters before the today counters are
            // overwritten; for example today none 5 and today other 2 become previous none 5 and
            // previous other 2.
            putStat(previousOtherKey,
                 prefs.getLong(todayOtherKey, 0));            
            // reset current response none, counting this url when it's a none
            putStat(todayNoneKey, response == URLDeviceResponse.NONE ? 1L : 0L);
            // Exactly one of the two today counters starts at 1 for this url; with a NONE url,
            // today none becomes 1 and today other becomes 0.
            if (response == URLDeviceResponse.NONE) {    
                // reset current response other field, when it's none
                putStat(todayOtherKey, 0L);
            } else {
                // always update the current response other field, when it's not a none
                putStat(todayOtherKey, 1L);
            }
            // The counter matching this url's reason starts again at 1.
            if (reason == URLReportingReason.PHISHING) {
                putStat(phishingKey, 1L);
            } else if (reason == URLReportingReason.MALICIOUS) {
                putStat(maliciousKey, 1L);
            } else if (reason == URLReportingReason.OBJECTIONABLE_CONTENT) {
                putStat(objectionableKey, 1L);
            } else if (reason == URLReportingReason.BLACKLISTED) {
                putStat(blacklistedKey, 1L);
            }
        }
        // One clock reading is shared by both timestamps, so after a non-NONE url they hold equal
        // values.
        long updateTime = systemWrapper.currentTimeMillis();
        boolean isResponseNone = (response == URLDeviceResponse.NONE);
        SharedPreferences.Editor editor = prefs.edit();
        String lastUpdateKey = NativeCore.decode(136874399);
        editor.putLong(lastUpdateKey, updateTime);
        String lastResponseKey = NativeCore.decode(532433115);
        // The last-response time only moves forward for urls that got a response.
        if (!isResponseNone) {
            editor.putLong(lastResponseKey, updateTime);
        }
        // Both timestamps are applied in one edit before the snapshot reads them back.
        editor.apply();
        
        // Use a new map instance every time.
        Map<String,Long> entries = null;
        if (prefs == null) {
            entries = null;
        } else {
            // Each call builds a new map, so a receiver of an earlier broadcast never sees it
            // change.
            entries = new HashMap<>();
            entries.put(queryCountKey, prefs.getLong(queryCountKey, 0));
            entries.put(responseCountKey, prefs.getLong(responseCountKey, 0));
            // This value was written a few lines above, so it is normally today's time and the
            // first branch is taken.
            long lastDate = prefs.getLong(lastUpdateKey, 0);
            boolean isToday = dateUtils.isToday(lastDate);
            // Today: publish the stored values of all eight daily counters as they are.
            if(isToday) {
                entries.put(todayNoneKey, prefs.getLong(todayNoneKey, 0));
                entries.put(todayOtherKey, prefs.getLong(todayOtherKey, 0));
                entries.put(phishingKey, 
                        prefs.getLong(phishingKey, 0));
                entries.put(maliciousKey, 
                        prefs.getLong(maliciousKey, 0));
                entries.put(objectionableKey, 
                        prefs.getLong(objectionableKey, 0));
                entries.put(blacklistedKey,
                        prefs.getLong(blacklistedKey, 0));
                entries.put(previousNoneKey, prefs.getLong(previousNoneKey, 0));
                entries.put(previousOtherKey,
                    prefs.getLong(previousOtherKey, 0));
            } else {
                // Not today: the stored today values are published as the previous ones and all
                // today counters are published as zero, while the stored values are left
                // unchanged.
                entries.put(previousNoneKey,
                    prefs.getLong(todayNoneKey, 0));
                // A zero today-other count keeps the stored previous value; for example today
                // other 0 and previous other 4 publish 4, while today other 3 publishes 3.
                entries.put(previousOtherKey,
                    prefs.getLong(todayOtherKey, 0) == 0 
                    ? prefs.getLong(previousOtherKey, 0) 
                    : prefs.getLong(todayOtherKey, 0));
                // The boxed zero from the start of the method is shared by all six zero entries.
                entries.put(todayNoneKey, zero);
                entries.put(todayOtherKey, zero);
                entries.put(phishingKey, zero);
                entries.put(maliciousKey, zero);
                entries.put(objectionableKey, zero);
                entries.put(blacklistedKey, zero);
            }
            entries.put(lastUpdateKey, lastDate);
            entries.put(lastResponseKey,
                    prefs.getLong(lastResponseKey, 0));
            String passThroughKey = NativeCore.decode(775007773);
            // This counter is only read here; it is published with its stored value, or 0 when it
            // is missing.
            entries.put(passThroughKey,
                prefs.getLong(passThroughKey, 0));
        }
        // Called once for each recorded url.
        statsCache.broadcast(entries);
    }

    /**
     * Stores the value under the given key; empty keys are ignored.
     * @param key the key
     * @param value the value
     */
    public final void putStat(String key, long value) {
        // Empty keys are dropped here, so callers may pass any decoded key without checking it
        // first.
        if(StringUtils2.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        // apply() updates the in-memory value at once, so a getStat right afterwards already
        // returns the new value.
        editor.apply();
    }
    
    /**
     * returns the value for the given key, 0 if the preference doesn't exist 
     * @param key the key
     * @return the value, or 0 if doesn't exist.
     */
    public final long getStat(String key) {
        long stat = 0;
        // A missing key gives 0, so the first increment of an unseen counter stores 1.
        if (prefs.contains(key)) {
            stat = prefs.getLong(key, 0);
        }
        return stat;                
   }
}
