/*
 * Declares an empty final class that has no fields or methods.
 */
package com.peltara.safebrowsingcore.internal.doh.rtt.db;

public final class RttDatabaseConstants {
}
