/*
 * Declares an empty final class that has no fields or methods.
 */
package com.peltara.safebrowsingcore.internal.notificationthrottle;

public final class NotificationThrottleConstants {
}
