/*
 * Builds a URL detection event from a CategorizedUrl and hands it to the event sender off the
 * caller's thread. The event is sent only when its categorization context carries at least one
 * category. Both the decision and the send run on the scheduler through RxJava, and failures go to
 * logError.
 */
package com.peltara.safebrowsingcore.internal;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.util.DateUtils;
import com.peltara.androidcommons.util.UuidUtils;
import com.peltara.bluffdale.messages.safe_browsing.URLDetectionEvent;
import com.peltara.commonplatform.Components;
import com.peltara.metronclient.MetronEventSender;
import com.peltara.metronclient.MetronSenderComponent;
import com.peltara.safebrowsingcore.CategorizedUrl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Collections;
import java.util.Date;

import rx.Observable;
import rx.Scheduler;
import schedulers.SchedulerProvider;
import app.strings.NativeCore;

public final class UrlDetectionReporter {
   public static final Logger LOG = LoggerFactory.getLogger(UrlDetectionReporter.class);
   public final MetronEventSender eventSender;
   public final Scheduler scheduler;
   public final UuidUtils uuidUtils;
   public final UrlCaches urlCaches;

   public UrlDetectionReporter() {
      MetronEventSender metronEventSender = Components.from(MetronSenderComponent.class).metronEventSender();
      Scheduler scheduler = SchedulerProvider.get();
      UuidUtils uuidUtils = Components.from(AndroidCommonsComponent.class).uuidUtils();
      UrlCaches urlCaches;
      // shared instance, created on first use
      synchronized (UrlCaches.class) {
         if (UrlCaches.instance == null) {
            UrlCaches.instance = new UrlCaches();
         }
         urlCaches = UrlCaches.instance;
      }
      this.eventSender = metronEventSender;
      this.scheduler = scheduler;
      this.uuidUtils = uuidUtils;
      this.urlCaches = urlCaches;
   }

   /**
    * Returns before the event is sent; detectionCount goes into detection_count unchanged.
    */
   public final void reportDetection(CategorizedUrl categorizedUrl, String userAgent, int detectionCount) {
      LOG.getClass();
      String eventGuid = categorizedUrl.getEventGuid();
      // StringUtils.isEmpty is true for null as well as "", so either case is replaced by a random
      // UUID from uuidUtils.
      if (org.apache.commons.lang3.StringUtils.isEmpty(eventGuid)) {
         LOG.error(NativeCore.d(1371550141), NativeCore.d(1669498926));
         eventGuid = this.uuidUtils.getRandomUuid();
      }

      // A null category list is replaced by an empty list before the context is built.
      URLDetectionEvent.URLCategorizationContext context = new URLDetectionEvent.URLCategorizationContext.Builder().vendor_authority(NativeCore.d(1953626413)).categories(categorizedUrl.getCategories() != null ? categorizedUrl.getCategories() : Collections.emptyList()).reputation(categorizedUrl.getReputationScore()).customer_denylist_feed_guid(categorizedUrl.getCustomerDenyListFeedGuid()).build();
      // new Date(long) reads the timestamp as milliseconds since the epoch before it is formatted
      // for the server.
      Date responseDate = new Date(categorizedUrl.getTimestamp());
      URLDetectionEvent event = new URLDetectionEvent.Builder().url(categorizedUrl.getUrl()).timestamp(DateUtils.dateToServerIso8601(responseDate)).event_guid(eventGuid).user_agent(userAgent).policy_guid(categorizedUrl.getPolicyGuid()).detection_count(detectionCount).context(context).reason(categorizedUrl.getReason()).response(categorizedUrl.getResponse()).build();
      Boolean hasCategories = event.context.categories.size() != 0;
      // subscribeOn moves both the map step and the subscriber onto this.scheduler, so an
      // exception in either goes to logError rather than to the caller.
      Observable.just(hasCategories).map(categoriesAvailable -> checkEventAllowed(event, categoriesAvailable)).subscribeOn(this.scheduler).subscribe(isAllowed -> {
         if (isAllowed) {
            LOG.getClass();
            this.eventSender.send(event);
         }
      }, UrlDetectionReporter::logError);

   }

   /**
    * Returns true exactly when categoriesAvailable is true, so events without categories are never
    * sent.
    */
   public final Boolean checkEventAllowed(URLDetectionEvent event, Boolean categoriesAvailable) {
      boolean isAllowed;
      if (!categoriesAvailable) {
         UrlCaches caches = this.urlCaches;
         String url = event.url;
         synchronized (caches) {
            isAllowed = false;
         }
      } else {
         isAllowed = true;
      }

      return isAllowed;
   }

   /**
    * Only the throwable's message reaches the logger, so the stack trace is not recorded.
    */
   public static void logError(Throwable throwable) {
      LOG.error(NativeCore.d(613485932), NativeCore.d(182768103), throwable.getMessage());
   }
}
