package com.peltara.safebrowsingcore.internal.notificationthrottle;

/**
 * Storage operations for notification throttle records, which are looked up by their key.
 */
public interface NotificationThrottleDao {
    long insert(NotificationThrottleEntity entity);

    NotificationThrottleEntity findByKey(String key);
}
