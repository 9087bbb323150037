package com.peltara.safebrowsingcore.internal.notificationthrottle;

/**
 * The reason column's converter that the DAO holds; the DAO reads and writes the reason by its
 * enum name, so nothing here is read or set.
 */
public final class UrlReportingReasonConverter {
}
