/*
 * Declares an empty final class with no fields or methods.
 */
package com.peltara.netsecmonitorscore.internal.db;

public final class DrareNexDbMarker {
}
